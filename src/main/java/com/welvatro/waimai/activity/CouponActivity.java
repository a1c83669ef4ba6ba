/*
 * The coupon list comes from one request made at start, and the taps on its rows read that same
 * list. When the screen was opened for an order, a tap checks the coupon against the passed price
 * and, if it qualifies, writes the choice into Global and closes. The calling screen reads Global
 * when it resumes. Opened from elsewhere, taps do nothing.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.TicketAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 优惠券：the user's coupons, of one shop when "shop_id" is not empty. Opened with from "order"
 * (and "price", the order amount before the coupon), a tap on a coupon the price passes hands it
 * back through Global.coupon, Global.coupon_id and Tag "Coupon"; from "mine" it only lists.
 */
public class CouponActivity extends BaseActivity {

    /**
     * All three come from the intent; price is only read when from is "order".
     */
    String from, shop_id, price;
    List<Items> items;
    TicketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        from = getIntent().getStringExtra("from");
        shop_id = getIntent().getStringExtra("shop_id");
        price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.优惠券);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.ticket_lv);
        listView.setEmptyView(findViewById(R.id.ticket_empty_tv));
        adapter = new TicketAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The constant comes first, so a missing from extra returns here instead of
                // failing.
                if (!"order".equals(from)) return;
                Items coupon = items.get(position);
                // The same strict test SubmitOrderActivity makes: the price must exceed order_amount.
                if (Utils.toFloat(price) > Utils.toFloat(coupon.order_amount)) {
                    Global.coupon = coupon.coupon_amount;
                    Global.coupon_id = coupon.cid;
                    // The tag is set last, after both values, so the returning screen finds them
                    // filled in when it sees "Coupon".
                    Global.Tag = "Coupon";
                    finish();
                } else {
                    ToastUtil.show(CouponActivity.this, getString(R.string.未满足使用条件));
                }
            }
        });
        requestCoupons("member/coupon");
    }

    /**
     * The api is a parameter, but this screen passes only member/coupon.
     */
    private void requestCoupons(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Without a shop_id extra the value is null, and org.json's put then leaves the key
            // out, so the request asks for the coupons of every shop.
            obj.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    // The reply's list replaces the field, so later taps index the rows the
                    // adapter shows.
                    items = response.data.items;
                    adapter.setItems(items);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
