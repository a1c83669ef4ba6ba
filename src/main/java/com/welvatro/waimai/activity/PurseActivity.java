package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

/**
 * 钱包 (extra type "purse"): the balance; 积分 (type "point"): the points. Both as member/info
 * gives them now.
 */
public class PurseActivity extends BaseActivity {

    boolean isPurse;
    TextView mAmountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        isPurse = "purse".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.title_name)).setText(isPurse ? R.string.钱包 : R.string.积分);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.purse_label_tv)).setText(isPurse ? R.string.账户余额 : R.string.可用积分);
        mAmountTv = (TextView) findViewById(R.id.purse_amount_tv);
        HttpRequestUtil.httpRequest("member/info", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    mAmountTv.setText(isPurse ? response.data.money : response.data.jifen);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
