package com.welvatro.waimai.model;

/**
 * The coupon order/preinfo offers; cid "0" means none.
 */
public class CouponInfos {
    public String cid;
    public String order_amount;
    public String coupon_amount;
}
