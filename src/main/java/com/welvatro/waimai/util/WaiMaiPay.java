package com.welvatro.waimai.util;

import android.app.Activity;

import pay.PayClient;

/**
 * 第三方支付：type 1 支付宝订单、2 微信订单、5 支付宝小费、6 微信小费。
 * The payment goes to the Alipay or WeChat Pay client, whose answer reaches the listener on the
 * main thread.
 */
public class WaiMaiPay {

    OnPayListener listener;

    public WaiMaiPay(Activity activity, OnPayListener listener) {
        this.listener = listener;
    }

    public void pay(String ids, float money, int type) {
        String channel = (type == 2 || type == 6) ? "wxpay" : "alipay";
        PayClient.pay(channel, ids, money, new PayClient.Callback() {
            @Override
            public void onResult(boolean paid) {
                listener.onFinish(paid);
            }
        });
    }

    public interface OnPayListener {
        void onFinish(boolean success);
    }
}
