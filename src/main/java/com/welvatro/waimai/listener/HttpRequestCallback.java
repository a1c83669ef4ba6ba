package com.welvatro.waimai.listener;

import com.welvatro.waimai.model.JHResponse;

/**
 * Answer of HttpRequestUtil.httpRequest, on the main thread. onSuccess gets every reply that
 * parses, whatever its error; onFailure a transport or parse failure.
 */
public interface HttpRequestCallback {
    void onSuccess(JHResponse response);

    void onFailure(int errorCode, String msg);
}
