package com.welvatro.waimai.model;

import java.util.List;

/**
 * A product group of the shop cart (Global.productsList).
 */
public class ProductCates {
    public String title;
    public List<Product> product;
}
