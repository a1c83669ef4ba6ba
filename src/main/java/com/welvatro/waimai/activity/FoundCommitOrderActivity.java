/*
 * The screen shows the cart totals at creation, then waits for an address. ChooseAddrActivity
 * writes the address into Global, and onResume reads it back when the tag says so. Submit is
 * refused until an address id is held. A successful create builds the payment intent from the
 * current totals, empties the cart in both the stored cache and Global, and hands over to
 * OrderPayActivity.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.FoundNumberCache;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城结算：the mall cart kept in Global (found_maps, number, totalprice, jifen), a delivery
 * address picked in ChooseAddrActivity, and submit (mall/order/create). The new order is paid in
 * OrderPayActivity with from "found_order"; the cart is then emptied.
 */
public class FoundCommitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until an address has come back from ChooseAddrActivity; only onResume sets it.
     */
    String addr_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_commit_order);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.提交订单);
        ((TextView) findViewById(R.id.found_commit_number_tv)).setText(getString(R.string.商城_件数, Global.number));
        ((TextView) findViewById(R.id.found_commit_total_tv)).setText(getString(R.string.商城_合计,
                Utils.setFormat("#.##", Global.totalprice + ""), Utils.setFormat("#", Global.jifen + "")));
        // This activity is the listener for all three views, so onClick tells them apart by id.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.found_commit_addr_tv).setOnClickListener(this);
        findViewById(R.id.found_commit_btn).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChooseAddrActivity leaves the picked address in Global with Tag "back".
        if (Global.Tag.equals("back")) {
            Global.Tag = "";
            // The Tag is cleared first, so a later resume, for example after returning from
            // another app, does not read the same address again.
            addr_id = Global.addr_id;
            ((TextView) findViewById(R.id.found_commit_addr_tv)).setText(Global.name + " " + Global.mobile + "\n" + Global.address + Global.house);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.found_commit_addr_tv:
                // Mall goods are shipped, so no address is out of range: the range (km) exceeds
                // any distance on earth.
                Intent intent = new Intent(this, ChooseAddrActivity.class);
                intent.putExtra("from", "order");
                // The position extras are sent as strings because ChooseAddrActivity receives them
                // that way.
                intent.putExtra("freight_stage", "100000");
                intent.putExtra("lat", Global.lat + "");
                intent.putExtra("lng", Global.lng + "");
                startActivity(intent);
                break;
            case R.id.found_commit_btn:
                // Guards the create call: without a picked address the server request is not made.
                if (Utils.isEmpty(addr_id)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCreate();
                }
                break;
        }
    }

    private void requestCreate() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("addr_id", addr_id);
            // The cart map is wrapped into a nested JSON object and sent under "products" as it
            // stands in Global.
            obj.put("products", new JSONObject(Global.found_maps));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("mall/order/create", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    // On a server error the cart is kept, so the user can fix the problem and
                    // submit again.
                    Toast.makeText(FoundCommitOrderActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(FoundCommitOrderActivity.this, OrderPayActivity.class);
                intent.putExtra("from", "found_order");
                intent.putExtra("order_id", response.data.order_id);
                intent.putExtra("dateline", response.data.dateline);
                // Read into the intent before the reset below, which sets Global.totalprice to 0;
                // after it the payment screen would get "0.0".
                intent.putExtra("totalprice", "" + Global.totalprice);
                // The persisted cart count goes along with the in-memory cart, so a restart does
                // not bring the ordered goods back.
                FoundNumberCache.getInstance().clearCart("found_number");
                Global.found_maps.clear();
                Global.number = 0;
                Global.totalprice = 0;
                Global.jifen = 0;
                startActivity(intent);
                // Finished so that back from payment does not return to a submit screen whose cart
                // is now empty.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
