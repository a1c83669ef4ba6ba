/*
 * Shop rows are loaded a page at a time from shop/items and appended into one growing list that
 * the adapter re-reads. The scroll listener asks for the next page, and the loading flag gates it,
 * set before each request and reset by the reply. Page number, category and position go in each
 * request, so all pages are sorted from the same point.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.ShopItemAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商家：the shops of the "cate_id" extra ("0" for all) nearest to the "lat"/"lng" extras, titled
 * with "classify_name". The next page loads when the list is scrolled to its end; a row opens the
 * shop.
 */
public class ClassifyShopActivity extends BaseActivity {
    ShopItemAdapter shopAdapter;
    List<Items> shops = new ArrayList<>();
    String cateId;
    double lat, lng;
    /**
     * Pages count from 1, and the first request in onCreate uses this value unchanged.
     */
    int page = 1;
    /**
     * True while a page is loading, and for good after a page of fewer than 10 shops.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_shop);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("classify_name"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cateId = getIntent().getStringExtra("cate_id");
        // With no extra given, the position defaults to 0 for both coordinates.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);

        ListView shopList = (ListView) findViewById(R.id.classify_list);
        shopAdapter = new ShopItemAdapter(this);
        shopList.setAdapter(shopAdapter);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent shopI = new Intent(ClassifyShopActivity.this, ShopActivity.class);
                // The row position indexes shops directly, because the adapter is handed this same
                // accumulated list.
                shopI.putExtra("shop_id", shops.get(position).shop_id);
                startActivity(shopI);
            }
        });
        shopList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row comes into view, for example first 5, visible 5 and
                // total 10; total > 0 keeps an empty list from requesting page 2 before page 1 has
                // arrived.
                if (!loading && total > 0 && first + visible >= total) {
                    // The page is raised before the call, so requestShops sends the new number.
                    page++;
                    requestShops();
                }
            }
        });
        requestShops();
    }

    private void requestShops() {
        // Set before sending, so the scroll callbacks that follow, many of them for one gesture,
        // cannot start a second request for the same page.
        loading = true;
        JsonObject params = new JsonObject();
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        params.addProperty("page", page);
        params.addProperty("cate_id", cateId);
        HttpRequestUtil.httpRequest("shop/items", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    shops.addAll(response.data.items);
                    shopAdapter.setData(shops);
                    // A full page of 10 clears the flag so scrolling can load more; a short page,
                    // say 7, keeps it true, and no further page is asked for.
                    loading = response.data.items.size() < 10;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
