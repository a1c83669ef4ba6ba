/*
 * The screen loads a single mall order and draws it, and then offers two buttons whose actions
 * depend on the order status. Each action either pays through FoundOrderAdapter, asks for a cancel
 * reason, or posts to mall/order/<action>. Every request goes through request, which adds this
 * order's order_id. A successful change marks the list stale through Global.Tag and then reloads
 * the detail; after a delete the screen closes.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.FoundOrderAdapter;
import com.welvatro.waimai.adapter.PendingOrderItemAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.Product;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城订单详情 (extra order_id; title, when given, is not used): one mall order from
 * mall/order/detail, with the actions its status allows (FoundOrderAdapter.actions). After a
 * change it sets Global.Tag "delete", so the mall order list reloads on return.
 */
public class FoundOrderDetailActivity extends BaseActivity {
    String order_id;
    /**
     * Holds the order last drawn; pay reads it, so it is only set after the first load succeeds.
     */
    Items detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_order_detail);
        order_id = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    private void load() {
        // No extra fields are needed, so null lets request build a body that holds only order_id.
        request("mall/order/detail", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    show(response.data.detail);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void show(Items d) {
        detail = d;
        setText(R.id.found_detail_status, d.order_status_label);
        LinearLayout products = (LinearLayout) findViewById(R.id.found_detail_products_ll);
        // Cleared first because show runs again after every change, and otherwise the product rows
        // would stack up.
        products.removeAllViews();
        for (Product p : d.products) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            row.setText(getString(R.string.商城_商品, p.title, p.number));
            products.addView(row);
        }
        setText(R.id.found_detail_amount, getString(R.string.商城_合计, d.amount, d.jifen));
        setText(R.id.found_detail_addr, d.contact + " " + d.mobile + "\n" + d.addr + d.house);
        setText(R.id.found_detail_id, getString(R.string.订单号_冒号) + d.order_id);
        setText(R.id.found_detail_time, getString(R.string.跑腿_下单时间, Utils.convertDate(Long.parseLong(d.dateline), "yyyy-MM-dd HH:mm")));
        // The status decides which actions are offered, and the list screen uses the same table,
        // so both screens offer the same buttons.
        String[] actions = FoundOrderAdapter.actions(d.order_status);
        int[] buttons = {R.id.found_detail_left, R.id.found_detail_right};
        for (int i = 0; i < 2; i++) {
            TextView button = (TextView) findViewById(buttons[i]);
            // One action shows on the right button only, as in the list.
            final String type = i == 0 ? (actions.length > 1 ? actions[0] : null) : actions[actions.length - 1];
            button.setVisibility(type == null ? View.GONE : View.VISIBLE);
            if (type != null) {
                button.setText(FoundOrderAdapter.label(type));
                // A new listener is set on every show, so the button always acts on the type just
                // computed.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        act(type);
                    }
                });
            }
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void act(String type) {
        switch (type) {
            case "pay":
                FoundOrderAdapter.pay(this, detail);
                break;
            // The action string is spelled this way in the status table, and the case must match
            // it.
            case "cancle":
                PendingOrderItemAdapter.cancel(this, new PendingOrderItemAdapter.OnDeleteListener() {
                    @Override
                    public void delete(String type, int position, String reason) {
                        // The reason from the cancel prompt goes in as the remark; the type and
                        // position passed to the listener are not used here.
                        change("mall/order/cancel", reason);
                    }
                }, 0);
                break;
            default:
                // Any other action maps straight to an endpoint, for example "confirm" posts to
                // mall/order/confirm.
                change("mall/order/" + type, null);
        }
    }

    /** Sends {order_id, remark?} to api; on success the list is told and the order reloads or, deleted, closes. */
    private void change(final String api, String remark) {
        JSONObject obj = new JSONObject();
        try {
            // When remark is null, org.json's put leaves the key out, so only order_id goes to the
            // server.
            obj.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(api, obj, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(FoundOrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the finish or reload, so the list sees the change whichever path is
                // taken.
                Global.Tag = "delete";
                if (api.equals("mall/order/delete")) {
                    finish();
                } else {
                    load();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /** Sends data (null: none) with this order's order_id. */
    private void request(String api, JSONObject data, HttpRequestCallback callback) {
        // A given object is filled in place, so the order_id is added to the caller's own remark
        // object.
        JSONObject obj = data == null ? new JSONObject() : data;
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), callback);
    }
}
