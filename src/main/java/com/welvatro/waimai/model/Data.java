package com.welvatro.waimai.model;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * The data of a JHResponse; also the account record AccountInfo keeps.
 */
public class Data {
    public List<Items> items;
    public String token;
    public String trade_no;
    public Items detail;
    public ShareInfos share;
    public List<BannerInfo> advs;
    public List<ShopCates> cates;
    /** Run configuration (paotui/cfg), kept as it came. */
    public JsonElement cfg;
    public JsonElement other_cate;
    public HongbaoInfos hongbao;
    public AddrInfos address;
    public CouponInfos coupon;
    public AddrInfos shopinfo;
    /** 配送费 */
    public String freight_stage;
    public String youhui;
    public String first_amount;
    public String coupon_count;
    public String hongbao_count;
    public String order_id;
    /** Unix seconds. */
    public String dateline;
    public String nickname;
    public String face;
    public String mobile;
    public String money;
    public String jifen;
    public String msg_new_count;
    public String order_comment_count;
    public RongCloud rongcloud;
    public String wx_openid;
    public String wx_nickname;
    public String wx_face;
    public String wxtype;
    public CommentArray comment_array;
    public ShopLink link;
    /** An order's progress, newest first (order/log). */
    public List<LogInfos> logs;
    /** shop/detail: the menu, by category. */
    public List<ProductCates> products;
}
