package com.welvatro.waimai.listener;

import com.welvatro.waimai.model.WaiMaiResponse;

/**
 * Answer of HttpRequestUtil.request, on the main thread; as HttpRequestCallback.
 */
public interface WaimaiRequestCallback {
    void onSuccess(WaiMaiResponse response);

    void onFailure(int errorCode, String msg);
}
