package com.welvatro.waimai.model;

/**
 * Reply of api.php read as a list of WaiMaiItems (run orders, shop comments).
 */
public class WaiMaiResponse {
    public WaiMaiData data;
}
