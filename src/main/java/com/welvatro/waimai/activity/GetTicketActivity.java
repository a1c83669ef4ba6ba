/*
 * The shop's coupons are fetched once at start. A tap on a coupon not yet claimed either sends the
 * user to log in or posts the claim. Both requests share one callback, and it uses the api name to
 * tell a list reply from a claim reply. A good claim triggers a fresh list request, so the claimed
 * flags the adapter shows come from the server.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.TicketAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 领取优惠券：the coupons of the shop in "shop_id"; a tap claims one for the user (a login first).
 */
public class GetTicketActivity extends BaseActivity {

    String shop_id;
    /**
     * Set only by a shop/coupons reply; taps read it, and they can only come once the list has
     * rows.
     */
    List<Items> items;
    TicketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        shop_id = getIntent().getStringExtra("shop_id");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.领取优惠券);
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
                // A coupon already marked got "1" is skipped without a request or a message.
                if ("1".equals(items.get(position).got)) return;
                // With no token the claim is not sent, and after logging in the user taps again;
                // the saved token is restored into Api.TOKEN at app start.
                if (Utils.isEmpty(Api.TOKEN)) {
                    startActivity(new Intent(GetTicketActivity.this, LoginActivity.class));
                } else {
                    // The claim sends the coupon's own coupon_id, not the shop id.
                    request("shop/coupon/get", "coupon_id", items.get(position).coupon_id);
                }
            }
        });
        request("shop/coupons", "shop_id", shop_id);
    }

    /**
     * shop/coupons fills the list; shop/coupon/get claims one, then the list is read again.
     */
    private void request(final String api, String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    // Errors from either call show the server's message, and on a failed claim the
                    // list stays as it is.
                    ToastUtil.show(GetTicketActivity.this, response.message);
                } else if (api.equals("shop/coupons")) {
                    items = response.data.items;
                    adapter.setItems(items);
                } else {
                    ToastUtil.show(GetTicketActivity.this, getString(R.string.领取成功));
                    // Reloading after a claim refreshes the got flags, so the claimed coupon is
                    // then skipped by the tap check.
                    request("shop/coupons", "shop_id", shop_id);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
