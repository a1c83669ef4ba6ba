/*
 * Gson-filled record of one home category, every field kept as a string.
 */
package com.welvatro.waimai.model;

/**
 * A home category.
 */
public class ShopCates {
    public String type;
    public String title;
    public String cate_id;
    public String link;
    public String icon;
}
