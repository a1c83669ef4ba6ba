package com.welvatro.waimai.model;

import java.util.List;

/**
 * A list row or a detail: address, order, shop, mall product.
 */
public class Items {
    // address
    public String addr;
    public String house;
    public String addr_id;
    public String contact;
    public String mobile;
    public String lat;
    public String lng;
    /** 0 none, 1 公司, 2 家, 3 学校, 4 其他 */
    public String tag;
    // coupon (min_amount and title above/below serve red packets and coupons too)
    public String cid;
    public String coupon_id;
    public String coupon_amount;
    public String order_amount;
    /** "1" when the user already claimed this shop coupon. */
    public String got;
    // red packet
    public String hongbao_id;
    /** Also an order's amount paid or to pay. */
    public String amount;
    // order
    public String order_id;
    /** The order's shop. */
    public Items shop;
    // shop
    public String shop_id;
    public String title;
    public String phone;
    public String yy_stime;
    public String yy_ltime;
    public String online_pay;
    public String first_amount;
    public String youhui_title;
    public String coupon_title;
    public String coupon_count;
    public String pintuan;
    public String pintuan_count;
    public String weidian;
    public String pics_count;
    public List<String> pics;
    public String agv;
    public String comments;
    public String score_fuwu;
    public String score_kouwei;
    // shop row (ShopItemAdapter)
    public String logo;
    public String score;
    public String orders;
    public String pei_time;
    public String juli;
    public String min_amount;
    public String freight;
    // takeaway order (order/items, order/detail)
    /** "waimai" or "paotui" in a mixed list. */
    public String from;
    /** 0 待付款、1 待接单、2 已接单、3 配送中、4 已送达、8 已完成、-1 已取消 */
    public String order_status;
    public String order_status_label;
    /** Unix seconds. */
    public String dateline;
    /** "3": self-pickup. */
    public String pei_type;
    public String spend_number;
    public String intro;
    /** Goods, package fee and freight before discounts. */
    public String total_price;
    public String package_price;
    public String youhui;
    public String hongbao;
    public String coupon;
    /** The newest progress line. */
    public String tip;
    public List<Product> products;
    // errand order (paotui/detail; title, intro, addr, contact, mobile, freight as above)
    /** Where to buy or fetch. */
    public String from_addr;
    /** The rider's tips. */
    public String reward;
    /** Seconds of the voice note, "0" without one. */
    public String voice_time;
    // message (member/msg; title and dateline above)
    public String content;
    // mall product
    public String product_id;
    public String jifen;
    public String sku;
    public String photo;
    public String price;
    public String info;
}
