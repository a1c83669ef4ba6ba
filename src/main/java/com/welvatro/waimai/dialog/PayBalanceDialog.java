/*
 * A balance-payment dialog that shows the formatted price and the order id and asks for a payment
 * password. A press on pay reads the password and stops with a toast if it is empty. Otherwise the
 * value of from picks the endpoint: "order" posts to payment/paymoney and "paotui" posts to
 * payment/reward_paymoney. Both send a JSON body holding trade_no and passwd. A response whose
 * error is "0" calls payListener.onFinish(true). The dialog is dismissed after every response,
 * success or failure, but the listener is never called with false.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.ForgetActivity;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBalanceDialog extends Dialog implements View.OnClickListener {

    Context context;
    Button mCancleBtn;
    Button mPayBtn;
    TextView mForgetPassTv;
    TextView mPriceTv;
    TextView mOrderidTv;
    EditText mEditEt;
    OnPayListener payListener;
    String password;
    String trade_no;
    String js_price;
    String order_id;

    String from;

    /**
     * The order_id argument comes before trade_no, and the two are easy to swap. order_id is only
     * displayed, while trade_no is the value sent to the server.
     */
    public PayBalanceDialog(Context context, String from,String order_id, String trade_no, String js_price,
            OnPayListener payListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.from = from;
        this.trade_no = trade_no;
        this.js_price = js_price;
        this.payListener = payListener;
        this.order_id = order_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_balance);
        initView();
    }

    private void initView() {
        mPayBtn = (Button) findViewById(R.id.pay_balance_pay);
        mCancleBtn = (Button) findViewById(R.id.pay_balance_cancle);
        mForgetPassTv = (TextView) findViewById(R.id.pay_balance_forgetpass);
        mPriceTv = (TextView) findViewById(R.id.pay_balance_price);
        mOrderidTv = (TextView) findViewById(R.id.pay_balance_orderid);
        mEditEt = (EditText) findViewById(R.id.pay_balance_edit);
        // js_price goes through Utils.setFormat with the pattern "#.##", and the result follows
        // the currency-sign string resource.
        mPriceTv.setText(context.getString(R.string.¥) + Utils.setFormat("#.##", js_price));
        mOrderidTv.setText(context.getString(R.string.订单号_冒号) + order_id);
        mPayBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        mForgetPassTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the password-recovery screen leaves this dialog open behind it.
            case R.id.pay_balance_forgetpass:
                Intent i = new Intent();
                i.setClass(context, ForgetActivity.class);
                context.startActivity(i);
                break;
            case R.id.pay_balance_cancle:
                dismiss();
                break;
            case R.id.pay_balance_pay:
                password = mEditEt.getText().toString();
                // An empty password shows a toast and sends no request. The dialog stays open so
                // the user can type again.
                if (Utils.isEmpty(password)) {
                    Toast.makeText(context, context.getString(R.string.请输入密码), Toast.LENGTH_SHORT).show();
                } else {
                    // A from value other than "order" or "paotui" makes the pay button do nothing.
                    if (from.equals("order")) {
                        requestPay();
                    } else if (from.equals("paotui")) {
                        requestRunPay();
                    }
                }
                break;
        }
    }

    /**
     * Builds the same request body as requestPay but posts it to the reward payment path used for
     * "paotui".
     */
    private void requestRunPay() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("payment/reward_paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Only an error value of "0" reaches the listener. Any other value closes the
                // dialog without telling the caller.
                if (response.error.equals("0")) payListener.onFinish(true);
                PayBalanceDialog.this.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A transport failure also only closes the dialog; errorCode and msg are dropped.
                PayBalanceDialog.this.dismiss();
            }
        });
    }

    private void requestPay() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("trade_no", trade_no);
            obj.put("passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("payment/paymoney", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) payListener.onFinish(true);
                PayBalanceDialog.this.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                PayBalanceDialog.this.dismiss();
            }
        });
    }

    /**
     * Callback for a successful balance payment. In the code shown it is only ever called with
     * true.
     */
    public interface OnPayListener {
        void onFinish(boolean isSuccess);
    }
}
