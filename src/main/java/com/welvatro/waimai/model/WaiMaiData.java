package com.welvatro.waimai.model;

import java.util.List;

/**
 * The data of a WaiMaiResponse.
 */
public class WaiMaiData {
    public List<WaiMaiItems> items;
}
