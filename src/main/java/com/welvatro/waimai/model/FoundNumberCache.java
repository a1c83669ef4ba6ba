/*
 * Single shared cart cache backed by the "found_number" preferences file; the private constructor
 * allows no other instance.
 */
package com.welvatro.waimai.model;

/**
 * 商城购物车缓存
 */
public class FoundNumberCache extends CartCache {
    private static final FoundNumberCache INSTANCE = new FoundNumberCache();

    private FoundNumberCache() {
        super("found_number");
    }

    public static FoundNumberCache getInstance() {
        return INSTANCE;
    }
}
