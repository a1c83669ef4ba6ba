/*
 * Reads order_id and shopName from the intent and shows the shop name. On submit it trims the
 * typed text and rejects empty input with a toast; otherwise it posts order_id, shop_name and
 * content to shop/report. On success it toasts and closes. A server error keeps the screen open
 * and shows the server's message, so the text can be edited and sent again.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报商家：a report about the shop "shopName" (and the order "order_id", empty from the shop
 * page), sent to the server as shop/report.
 */
public class ReportActivity extends BaseActivity {

    String order_id, shopName;
    EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        order_id = getIntent().getStringExtra("order_id");
        shopName = getIntent().getStringExtra("shopName");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.举报商家);
        ((TextView) findViewById(R.id.report_shop_tv)).setText(shopName);
        mContentEt = (EditText) findViewById(R.id.report_content_et);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.report_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes input that is only whitespace count as empty.
                String content = mContentEt.getText().toString().trim();
                if (Utils.isEmpty(content)) {
                    ToastUtil.show(ReportActivity.this, getString(R.string.请输入举报内容));
                } else {
                    requestReport(content);
                }
            }
        });
    }

    private void requestReport(String content) {
        JSONObject obj = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing order_id or
            // shopName extra is simply left out of the body.
            obj.put("order_id", order_id);
            obj.put("shop_name", shopName);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("shop/report", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    ToastUtil.show(ReportActivity.this, getString(R.string.举报成功));
                    // The screen closes only after the server accepts the report, so a rejected
                    // report keeps the typed text.
                    finish();
                } else {
                    ToastUtil.show(ReportActivity.this, response.message);
                }
            }

            // A network failure shows nothing, and the form stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
