/*
 * Single shared cart cache backed by the "shop_number" preferences file; the private constructor
 * allows no other instance.
 */
package com.welvatro.waimai.model;

/**
 * 商家购物车缓存
 */
public class ShopNumberCache extends CartCache {
    private static final ShopNumberCache INSTANCE = new ShopNumberCache();

    private ShopNumberCache() {
        super("shop_number");
    }

    public static ShopNumberCache getInstance() {
        return INSTANCE;
    }
}
