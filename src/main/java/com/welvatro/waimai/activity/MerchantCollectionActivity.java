/*
 * Fetches the current user's collected shops and shows them in a list. A tap on a row opens that
 * shop. onCreate first wires the back button and builds the ListView with its empty view and
 * adapter, and only then sends the request. On success the callback stores the returned items in
 * shops and passes that same list to the adapter. The click listener then looks entries up in
 * shops by position, so rows and list entries line up one to one.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.ShopItemAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 商家收藏: the user's favourite shops (member/collect), with their distance from Global.lat/lng;
 * a row opens the shop.
 */
public class MerchantCollectionActivity extends BaseActivity {

    List<Items> shops;
    ShopItemAdapter shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.商家收藏);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.list_lv);
        // The empty text stays visible whenever the adapter has no rows: before the response
        // arrives, and when the server returns zero items.
        listView.setEmptyView(findViewById(R.id.list_empty_tv));
        shopAdapter = new ShopItemAdapter(this);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent shopI = new Intent(MerchantCollectionActivity.this, ShopActivity.class);
                // position indexes shops, which is the same list handed to the adapter, so the row
                // tapped is the shop opened.
                shopI.putExtra("shop_id", shops.get(position).shop_id);
                startActivity(shopI);
            }
        });
        JSONObject obj = new JSONObject();
        try {
            // Concatenating with an empty string sends the coordinates as JSON strings, so a
            // double 31.2 goes out as "31.2" rather than as a number.
            obj.put("lat", Global.lat + "");
            obj.put("lng", Global.lng + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("member/collect", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Only error code "0" replaces the list. Any other code, and onFailure, leave
                // whatever was shown, which is nothing before a first success.
                if (response.error.equals("0")) {
                    shops = response.data.items;
                    shopAdapter.setData(shops);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
