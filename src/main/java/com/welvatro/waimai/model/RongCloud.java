package com.welvatro.waimai.model;

/**
 * 融云 settings in member/info.
 */
public class RongCloud {
    public String appkey;
}
