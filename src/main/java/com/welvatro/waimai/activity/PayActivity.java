/*
 * Gives payment screens one lazily created WaiMaiPay, built with this activity and the first
 * listener passed, and routes every pay call through it.
 */
package com.welvatro.waimai.activity;

import com.welvatro.waimai.util.WaiMaiPay;

/**
 * 支付界面基类
 */
public class PayActivity extends BaseFragmentActivity {

    private WaiMaiPay pay;

    public void pay(String ids, float money, final int type, WaiMaiPay.OnPayListener listener) {
        if (pay == null) {
            pay = new WaiMaiPay(this, listener);
        }
        pay.pay(ids, money, type);
    }

}
