package com.welvatro.waimai.model;

import java.util.List;

/**
 * A product in the shop cart; number is how many are in the cart.
 */
public class Product {
    public String title;
    public int number;
    public String price;
    public String product_id;
    /** "1" when the product is sold by spec. */
    public String is_spec;
    public List<Spec> spec;
    public String package_price;
}
