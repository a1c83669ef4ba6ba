package com.welvatro.waimai.model;

/**
 * A spec of a Product; number is how many of it are in the cart.
 */
public class Spec {
    public String spec_id;
    public String spec_name;
    public String price;
    public int number;
}
