package com.welvatro.waimai.model;

/**
 * A row of a WaiMaiResponse list.
 */
public class WaiMaiItems {
    public String order_id;
    // errand order (order/items with from "paotui")
    public String title;
    /** 0 待付款、1 待接单、2 骑手已接单、3 配送中、4 已送达、8 已完成、-1 已取消 */
    public String order_status;
    public String order_status_label;
    public String amount;
    // shop review
    public String nickname;
    public String score;
    public String content;
    public String reply;
    /** Unix seconds. */
    public String dateline;
}
