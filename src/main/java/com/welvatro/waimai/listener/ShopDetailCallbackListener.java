package com.welvatro.waimai.listener;

import com.welvatro.waimai.model.Data;

/**
 * Hands the shop detail reply to a page of the shop screen.
 */
public interface ShopDetailCallbackListener {
    void shopDetailResponse(Data data);
}
