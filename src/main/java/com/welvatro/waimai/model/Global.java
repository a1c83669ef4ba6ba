/*
 * Holds mutable static fields that screens read and write directly to share state. These cover the
 * delivery address, current location, mall and shop carts, red packet and coupon choice, per-order
 * pay deadlines and errand settings. Nothing here synchronizes or resets them, so a value stays
 * until some screen overwrites it.
 */
package com.welvatro.waimai.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App state shared between screens.
 */
public class Global {
    /** One-shot signal between screens ("back", "Note", "isLogin", "isWaiMai", ...). */
    public static String Tag = "";
    public static String Click_Tag = "";
    public static String WX_TAG;

    // 地址
    public static String address;
    public static String house;
    public static String addr_id;
    public static String name;
    public static String mobile;
    public static String addr_lat;
    public static String addr_lng;
    public static String note;
    public static String verifyCode;

    // 定位 (BD-09)
    public static double lat;
    public static double lng;
    public static String cityCode;

    // 商城购物车
    public static Map<String, Integer> found_maps = new HashMap<>();
    public static int number;
    public static float totalprice;
    public static float jifen;
    public static ShareInfos share;

    // 商家购物车
    public static List<ProductCates> productsList = new ArrayList<>();
    /**
     * Count per product id for the shop cart, next to the selected products and totals below it.
     */
    public static Map<String, Integer> shop_maps = new HashMap<>();
    public static List<Product> selectedProduct = new ArrayList<>();
    public static int shop_number;
    public static float shop_totalprice;
    public static String startTime;
    public static String overTime;
    public static Data shopData;
    public static List<String> pics;

    // 红包、优惠券
    public static String hongbao_id;
    public static String amount;
    public static String coupon;
    public static String coupon_id;

    /** First pay deadline seen per order_id. */
    public static Map<String, String> order_maps = new HashMap<>();

    public static boolean isQRImage;
    public static String filePath;

    // 跑腿
    public static JsonElement config;
    public static JsonElement other_cate;
}
