package com.welvatro.waimai.model;

/**
 * A shop's group-buy and micro-shop pages.
 */
public class ShopLink {
    public String pintuan_link;
    public String widian_link;
}
