/*
 * Takes the trimmed word from the input and posts it with Global.lat, Global.lng and page 1 to
 * shop/items, then hands the reply's items to the adapter. The shops field is the list that row
 * taps index into, so it is replaced in the same step as the adapter data. The back button only
 * closes the screen, and only the first page of results is ever requested.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.ShopItemAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商家：the shops whose name holds the typed word, nearest to the Global coordinates first; a
 * row opens the shop.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    EditText searchInput;
    View searchEmpty;
    ShopItemAdapter shopAdapter;
    /**
     * Starts empty, and each successful search replaces it rather than adding to it; a row
     * position maps straight into it.
     */
    List<Items> shops = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchEmpty = findViewById(R.id.search_empty);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        ListView searchList = (ListView) findViewById(R.id.search_list);
        shopAdapter = new ShopItemAdapter(this);
        searchList.setAdapter(shopAdapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent shopI = new Intent(SearchActivity.this, ShopActivity.class);
                // position indexes shops, which holds the same list given to the adapter, so row n
                // opens the nth shop found.
                shopI.putExtra("shop_id", shops.get(position).shop_id);
                startActivity(shopI);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                String word = searchInput.getText().toString().trim();
                // A blank or all-space entry sends no request and leaves the previous results on
                // screen.
                if (!word.isEmpty()) {
                    search(word);
                }
                break;
        }
    }

    private void search(String word) {
        JsonObject params = new JsonObject();
        params.addProperty("lat", Global.lat);
        params.addProperty("lng", Global.lng);
        params.addProperty("page", 1);
        params.addProperty("title", word);
        HttpRequestUtil.httpRequest("shop/items", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // A reply whose error is not "0", or a failure, leaves the list and the empty view
                // as they were.
                if (response.error.equals("0")) {
                    shops = response.data.items;
                    shopAdapter.setData(shops);
                    // Shows the empty view only after a search that found nothing (zero items) and
                    // hides it otherwise; nothing sets it before the first reply.
                    searchEmpty.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
