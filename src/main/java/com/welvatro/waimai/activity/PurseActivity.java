/*
 * Shows a single figure from member/info: the money field in purse mode and the jifen field
 * otherwise, with the title and label picked by the same flag. Only the points mode runs showMall,
 * which attaches MallAdapter to the list and loads mall/items. MallAdapter keeps no list of its
 * own and reads the activity's products field on every call. Swapping that field and calling
 * notifyDataSetChanged is therefore all it takes to show new rows.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包 (extra type "purse"): the balance; 积分 (type "point"): the points. Both as member/info
 * gives them now. Under the points, the mall's products (mall/items), where they are spent: a row
 * opens FoundGoodsDetailsActivity.
 */
public class PurseActivity extends BaseActivity {

    boolean isPurse;
    TextView mAmountTv;
    /**
     * Starts empty so getCount returns 0 before the mall response arrives. A later response
     * replaces the list whole; it is never appended to.
     */
    List<Items> products = new ArrayList<>();
    MallAdapter mallAdapter = new MallAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        // Calling equals on the constant means a missing extra gives false instead of throwing, so
        // any type other than "purse", or none, selects the points mode.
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
                    // The response string goes straight into the view, so the figure appears
                    // exactly as the server formats it.
                    mAmountTv.setText(isPurse ? response.data.money : response.data.jifen);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
        // In purse mode the mall list never gets an adapter or a click listener.
        if (!isPurse) {
            showMall();
        }
    }

    /** Lists the mall's products; a row opens the product. */
    void showMall() {
        ListView mallLv = (ListView) findViewById(R.id.purse_mall_lv);
        mallLv.setAdapter(mallAdapter);
        mallLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PurseActivity.this, FoundGoodsDetailsActivity.class);
                // position indexes the same products field that getCount and getView read, so the
                // tapped row's product_id is the one shown.
                intent.putExtra("product_id", products.get(position).product_id);
                startActivity(intent);
            }
        });
        HttpRequestUtil.httpRequest("mall/items", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    // The field must be assigned before notifyDataSetChanged, because the adapter
                    // re-reads products on the refresh that call triggers.
                    products = response.data.items;
                    mallAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /** A product's row: photo, title, points and price, as the product screen shows them. */
    class MallAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, since the rows have no stable key here.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused and inflated only when none is given. All four views are
            // set on every call, so a reused row never keeps a previous product's text or photo.
            if (view == null) {
                view = LayoutInflater.from(PurseActivity.this).inflate(R.layout.adapter_mall_item, parent, false);
            }
            Items p = products.get(position);
            // The photo path is appended to Api.BASE_FILE_URL, and icon_defult shows while the
            // image loads.
            Glide.with(PurseActivity.this).load(Api.BASE_FILE_URL + p.photo).placeholder(R.mipmap.icon_defult)
                    .into((ImageView) view.findViewById(R.id.mall_photo_iv));
            ((TextView) view.findViewById(R.id.mall_title_tv)).setText(p.title);
            ((TextView) view.findViewById(R.id.mall_point_tv)).setText(p.jifen + getString(R.string.积分));
            ((TextView) view.findViewById(R.id.mall_price_tv)).setText(getString(R.string.¥) + p.price);
            // For example, jifen "200" and price "9.9" give the points text "200" followed by the
            // 积分 string, and the price text the ¥ string followed by "9.9".
            return view;
        }
    }
}
