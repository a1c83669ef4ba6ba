/*
 * Drives a button with a CountDownTimer. Each tick disables it and shows the whole seconds left,
 * and onFinish restores the text it had when constructed and enables it again. Starting the timer
 * is left to the caller.
 */
package com.welvatro.waimai.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时: the button is disabled and shows the seconds left, then gets its label back.
 */
public class TimeDownCount extends CountDownTimer {
    private final Button button;
    private final CharSequence label;

    public TimeDownCount(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division floors, so 59900 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
