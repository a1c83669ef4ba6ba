package com.welvatro.waimai.model;

/**
 * Shop detail.
 */
public class ShopDetail {
}
