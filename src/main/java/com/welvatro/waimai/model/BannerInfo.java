package com.welvatro.waimai.model;

/**
 * A home banner: image path under Api.BASE_FILE_URL and its link.
 */
public class BannerInfo {
    public String thumb;
    public String link;
}
