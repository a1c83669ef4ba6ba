/*
 * Shows an order awaiting payment with its id, total and a countdown, lets the user choose Alipay,
 * WeChat Pay or account balance, and then runs the chosen payment. onCreate reads the order
 * extras, and initData fills the screen and starts the countdown from a deadline cached per order
 * in Global.order_maps. onClick updates paycode and the check images, and on confirm it calls Pay,
 * which goes through the inherited pay helper with type 1 or 2, or requestPayment, which gets a
 * trade number from the server and opens PayBalanceDialog. The from extra is compared with
 * shop_order, found_order and run_order to choose the screen opened on back or after a successful
 * payment.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.util.WaiMaiPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付界面
 */
public class OrderPayActivity extends PayActivity implements View.OnClickListener {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate, and every method below relies
     * on them being set.
     */
    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.total_money)
    TextView totalMoney;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.wechat_pay_layout)
    LinearLayout wechatPayLayout;
    @BindView(R.id.money_pay_layout)
    LinearLayout moneyPayLayout;
    @BindView(R.id.confirm_pay_btn)
    Button confirmPayBtn;
    @BindView(R.id.alipay_img)
    ImageView alipayImg;
    @BindView(R.id.wechatpay_img)
    ImageView wechatpayImg;
    @BindView(R.id.moneypay_img)
    ImageView moneypayImg;

    /**
     * paycode holds the chosen method; title is read only when from is shop_order and otherwise
     * stays null.
     */
    String order_id, dateline, paycode, totalprice, from, title;
    /**
     * time is the number of seconds left to pay; tmoney is totalprice converted to float just
     * before a third-party payment.
     */
    long time;
    float tmoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // getExtras must be non-null and must hold from, because from.equals is called here and in
        // every navigation branch; order_id, dateline and totalprice are read the same way.
        from = getIntent().getExtras().getString("from");
        order_id = getIntent().getExtras().getString("order_id");
        dateline = getIntent().getExtras().getString("dateline");
        totalprice = getIntent().getExtras().getString("totalprice");
        if (from.equals("shop_order")) {
            title = getIntent().getExtras().getString("title");
        }

        // initData writes to the bound views, so it must run after ButterKnife.bind.
        initData();
    }

    private void initData() {
        Log.e("+++++++++", "dateline111=" + dateline);
        // The first visit stores the dateline it was passed for this order, and later visits reuse
        // the stored value. The countdown therefore keeps counting from the first deadline even if
        // a different dateline is passed in later. order_maps is static state shared outside this
        // activity.
        if (Global.order_maps.get(order_id) == null) {
            Global.order_maps.put(order_id, dateline);
        } else { // 如果重新进入，使用缓存的时间
            dateline = Global.order_maps.get(order_id);
        }
        // The deadline is dateline, in epoch seconds, plus 30 minutes, minus the current epoch
        // seconds. Example: dateline 5000 with the clock at 5600 s gives 5000 + 1800 - 5600 = 1200
        // seconds left. parseLong throws if dateline is not a whole number.
        time = Long.parseLong(dateline) + 30 * 60 - System.currentTimeMillis() / 1000;
        titleName.setText(R.string.确认支付);
        totalMoney.setText(getString(R.string.¥) + Utils.setFormat("#.##", totalprice));
        orderId.setText(order_id);
        // Alipay is the default choice until a payment row is tapped.
        paycode = "alipay";

        // When time is zero or negative the window has passed, and the countdown is not started.
        if(time>0){
            // CountdownView takes milliseconds, so 1200 s becomes 1,200,000 ms.
            countdown.start(time * 1000); // 倒计时
            // 倒计时结束监听
            countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                }
            });
        }

    }

    @OnClick({R.id.title_back, R.id.ali_pay_layout, R.id.wechat_pay_layout, R.id.money_pay_layout, R.id.confirm_pay_btn})
    public void onClick(View view) {
        // Only the five ids listed in @OnClick reach this switch through the view binder.
        switch (view.getId()) {
            case R.id.title_back:
                // 返回到订单详情界面
                if (from.equals("shop_order")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
                if(from.equals("found_order")){
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
                if(from.equals("run_order")){
                    Intent intent = new Intent();
                    intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("from", "pay");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.ali_pay_layout:
                // Each option sets paycode, resets all three check images through reverseView and
                // then marks only its own, so exactly one image shows as selected after a tap.
                paycode = "alipay";
                reverseView();
                alipayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.wechat_pay_layout:
                paycode = "wxpay";
                reverseView();
                wechatpayImg.setImageResource(R.mipmap.report_selected);
                break;

            case R.id.money_pay_layout:
                paycode = "money";
                reverseView();
                moneypayImg.setImageResource(R.mipmap.report_selected);
                break;
            case R.id.confirm_pay_btn:
                // Alipay and WeChat Pay go to Pay with type 1 and 2. Any other paycode, which can
                // only be money here, goes to the balance request.
                if (paycode.equals("alipay")) {
                    // tmoney is recomputed from totalprice on every confirm tap.
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 1);
                } else if (paycode.equals("wxpay")) {
                    tmoney = Utils.toFloat(totalprice);
                    Pay(tmoney, 2);
                } else {
                    requestPayment("payment/order");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same per-source navigation as the title_back branch, after super has handled
        // the back press.
        super.onBackPressed();
        // 返回到订单详情界面
        if (from.equals("shop_order")) {
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, OrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            startActivity(intent);
        }
        if(from.equals("found_order")){
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, FoundOrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("title", title);
            startActivity(intent);
        }
        if(from.equals("run_order")){
            Intent intent = new Intent();
            intent.setClass(OrderPayActivity.this, RunOrderDetailsActivity.class);
            intent.putExtra("from", "pay");
            intent.putExtra("order_id", order_id);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 请求余额支付
     */
    private void requestPayment(String api) {
        // The body carries the order id and the selected code, which is money whenever this method
        // is called from onClick.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", paycode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // On success the server's trade_no is handed to the balance dialog; a refusal or failure
        // is shown.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Any error value other than the string 0 shows the server message, and the dialog
                // is not opened.
                if (!response.error.equals("0")) {
                    Toast.makeText(OrderPayActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog receives the kind "order", the order id, the server's trade_no and
                // totalprice. Only its success callback moves on; a false result leaves this
                // screen open.
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(OrderPayActivity.this, "order", order_id, response.data.trade_no, totalprice, new PayBalanceDialog.OnPayListener() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            Toast.makeText(OrderPayActivity.this, R.string.余额支付成功, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // After a balance payment, run_order and found_order open their order
                            // lists, while shop_order sets Global.Tag to isWaiMai and opens the
                            // order detail.
                            if(from.equals("run_order")){
                                intent.setClass(OrderPayActivity.this, RunOrderActivity.class);
                                startActivity(intent);
                            }
                            if(from.equals("found_order")){
                                intent.setClass(OrderPayActivity.this, FoundOrderActivity.class);
                                startActivity(intent);
                            }
                            if (from.equals("shop_order")) {
                                Global.Tag = "isWaiMai";
                                intent.setClass(OrderPayActivity.this, OrderDetailActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("title", title);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                });
                payBalanceDialog.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure shows msg and leaves paycode and the screen unchanged, so confirm can
                // be tapped again.
                Toast.makeText(OrderPayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void Pay(float tmoney, int type) {
        // Passes this order's id to PayActivity.pay; onClick calls this with type 1 for alipay and
        // 2 for wxpay.
        pay(order_id, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override

            public void onFinish(boolean success) {
                // When success is false nothing happens and the screen stays open.
                if (success) {
                    Intent intent = new Intent();
                    if(from.equals("run_order")){
                        intent.setClass(OrderPayActivity.this, RunOrderActivity.class);
                        startActivity(intent);
                    }
                    if(from.equals("found_order")){
                        intent.setClass(OrderPayActivity.this, FoundOrderActivity.class);
                        startActivity(intent);
                    }
                    if (from.equals("shop_order")) {
                        // 返回到订单列表
                        Global.Tag = "isWaiMai";
                        // Unlike the balance flow, a shop_order paid this way goes to MainActivity
                        // instead of the order detail.
                        intent.setClass(OrderPayActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Sets all three check images to the unselected icon; each caller then marks its own choice.
     */
    private void reverseView() {
        alipayImg.setImageResource(R.mipmap.report_nomal);
        wechatpayImg.setImageResource(R.mipmap.report_nomal);
        moneypayImg.setImageResource(R.mipmap.report_nomal);
    }
}
