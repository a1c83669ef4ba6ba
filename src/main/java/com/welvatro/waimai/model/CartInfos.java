package com.welvatro.waimai.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A saved cart: count per product id and the totals.
 */
public class CartInfos {
    public Map<String, Integer> maps = new HashMap<>();
    public int number;
    public float totalprice;
    public float jifen;
}
