/*
 * The cart counts live in one map. showCart rebuilds every product and spec number, the item count
 * and the total from that map. change edits the map, calls showCart, then saves the result for
 * this shop. The menu adapter reads the category index cate and Global.productsList and shows no
 * rows until the detail reply sets loaded. The three tabs switch which of three pages is visible,
 * and checkout passes shop_id and the total on to SubmitOrderActivity.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.fragment.ShopCommentFragment;
import com.welvatro.waimai.fragment.ShopDetailFragment;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.CartInfos;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.Product;
import com.welvatro.waimai.model.ProductCates;
import com.welvatro.waimai.model.ShopNumberCache;
import com.welvatro.waimai.model.Spec;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家：opened with the "shop_id" extra. Loads shop/detail into Global.shopData and
 * Global.productsList before its pages build their views, then shows three pages: the menu with
 * its cart, the reviews (ShopCommentFragment) and the shop's details (ShopDetailFragment).
 * The cart is kept where SubmitOrderActivity reads and clears it: the numbers in
 * Global.productsList, Global.shop_maps (product_id, or product_id:spec_id, to count),
 * Global.shop_number, Global.shop_totalprice, and the "shop_" + shop_id entry of ShopNumberCache.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent; if the extra is missing this is null and key becomes "shop_null".
     */
    String shop_id;
    /** This shop's ShopNumberCache entry, as SubmitOrderActivity names it. */
    String key;
    /** The menu category shown. */
    int cate;
    /**
     * Set once the detail reply is stored; until then the menu adapter reports no rows and
     * onResume skips showCart.
     */
    boolean loaded;
    TextView mTitleTv, mNumberTv, mTotalTv;
    ListView mCateLv, mProductLv;
    /**
     * tabs[i] and pages[i] pair up by index: 0 menu, 1 reviews, 2 details.
     */
    TextView[] tabs = new TextView[3];
    View[] pages = new View[3];
    /**
     * Created with the activity but attached to mProductLv only after the detail reply.
     */
    MenuAdapter menuAdapter = new MenuAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        shop_id = getIntent().getStringExtra("shop_id");
        // For example, shop_id "12" gives "shop_12", and the same key is used both to load and to
        // save the cart.
        key = "shop_" + shop_id;
        // Lets the home list open a shop again once it shows (HomeFragment blocks shop taps until
        // it sees "isClick").
        Global.Click_Tag = "isClick";
        mTitleTv = (TextView) findViewById(R.id.title_name);
        mNumberTv = (TextView) findViewById(R.id.shop_cart_number_tv);
        mTotalTv = (TextView) findViewById(R.id.shop_cart_total_tv);
        mCateLv = (ListView) findViewById(R.id.shop_cate_lv);
        mProductLv = (ListView) findViewById(R.id.shop_product_lv);
        // The two arrays must stay in the same order, since showPage(i) shows pages[i] and colours
        // tabs[i].
        int[] tabIds = {R.id.shop_menu_tab, R.id.shop_comment_tab, R.id.shop_detail_tab};
        int[] pageIds = {R.id.shop_menu_layout, R.id.shop_comment_container, R.id.shop_detail_container};
        for (int i = 0; i < 3; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
            pages[i] = findViewById(pageIds[i]);
        }
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.shop_checkout_tv).setOnClickListener(this);
        mCateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product list reads cate in getCount and getView, so a refresh is enough to
                // switch categories.
                cate = position;
                menuAdapter.notifyDataSetChanged();
            }
        });
        // The menu page shows at once but stays empty until the reply sets loaded.
        showPage(0);
        requestDetail("shop/detail");
    }

    /**
     * The pages read Global.shopData when their views are made, so they are added only once the
     * reply is stored there.
     */
    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // An error reply shows its message and leaves loaded false, so the menu stays
                // empty; a failure shows nothing at all.
                if (!response.error.equals("0")) {
                    ToastUtil.show(ShopActivity.this, response.message);
                    return;
                }
                Global.shopData = response.data;
                // Global.productsList is the same list as response.data.products, so the numbers
                // showCart writes into products also land in the stored reply.
                Global.productsList = response.data.products;
                // Reopening a shop brings back the cart saved for it.
                Global.shop_maps = ShopNumberCache.getInstance().loadCart(key).maps;
                // Set before the adapter is attached, so getCount returns the real size on the
                // first layout.
                loaded = true;
                mTitleTv.setText(response.data.detail.title);
                List<String> titles = new ArrayList<>();
                for (ProductCates c : Global.productsList) {
                    titles.add(c.title);
                }
                // Category titles follow Global.productsList order, so a row position is exactly
                // the index cate takes.
                mCateLv.setAdapter(new ArrayAdapter<>(ShopActivity.this, R.layout.adapter_text, R.id.text_item_tv, titles));
                mProductLv.setAdapter(menuAdapter);
                // Fills every number from the restored map, and the count and total from those
                // numbers; for example, two of a product priced "12.5" give 2 and 25.
                showCart();
                // commitAllowingStateLoss lets the commit go through even if the reply arrives
                // after the activity's state was saved, though that change may then not be
                // restored.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.shop_comment_container, new ShopCommentFragment())
                        .add(R.id.shop_detail_container, new ShopDetailFragment())
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * After an order SubmitOrderActivity has emptied Global.shop_maps, so the menu shows an
     * empty cart again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Before the first reply there is no list to count from, so only later returns to the
        // screen refresh the cart.
        if (loaded) {
            showCart();
        }
    }

    /**
     * Sets every product's and spec's number from Global.shop_maps, and the count and total
     * from those.
     */
    private void showCart() {
        // Products and specs are counted alike: each adds its number, and number × price, with the
        // price parsed from its string by Float.parseFloat.
        int number = 0;
        float total = 0;
        for (ProductCates c : Global.productsList) {
            for (Product p : c.product) {
                p.number = count(p.product_id);
                number += p.number;
                // For a product sold by spec the adapter only changes the product_id:spec_id keys,
                // so this adds 0 and only the spec lines count.
                total += p.number * Float.parseFloat(p.price);
                for (Spec s : p.spec) {
                    // Spec keys join the ids with a colon, e.g. product "7" with spec "3" gives
                    // "7:3", the same key bindCount passes to change.
                    s.number = count(p.product_id + ":" + s.spec_id);
                    number += s.number;
                    total += s.number * Float.parseFloat(s.price);
                }
            }
        }
        // onClick reads shop_number to refuse an empty checkout, and passes shop_totalprice on as
        // the amount.
        Global.shop_number = number;
        Global.shop_totalprice = total;
        mNumberTv.setText(String.valueOf(number));
        mTotalTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", total + ""));
        // Redraws the rows so each counter shows its new number.
        menuAdapter.notifyDataSetChanged();
    }

    private int count(String id) {
        // A missing key means zero, so removed entries and products never added count the same.
        Integer n = Global.shop_maps.get(id);
        return n == null ? 0 : n;
    }

    /**
     * Adds d (1 or -1) of a product or spec to the cart and saves the cart for this shop.
     */
    private void change(String id, int d) {
        // Any result of 0 or less removes the key, so the map never holds a zero or negative
        // count; for example, 1 plus -1 removes it.
        int n = count(id) + d;
        if (n > 0) {
            Global.shop_maps.put(id, n);
        } else {
            Global.shop_maps.remove(id);
        }
        // showCart runs before the save, so the saved number and total already include this
        // change.
        showCart();
        // The saved entry is what requestDetail loads on the next visit to this shop.
        CartInfos infos = new CartInfos();
        infos.maps = Global.shop_maps;
        infos.number = Global.shop_number;
        infos.totalprice = Global.shop_totalprice;
        ShopNumberCache.getInstance().saveCart(key, infos);
    }

    private void showPage(int page) {
        for (int i = 0; i < 3; i++) {
            pages[i].setVisibility(i == page ? View.VISIBLE : View.GONE);
            // The selected tab takes the theme colour and the others the secondary text colour.
            tabs[i].setTextColor(getResources().getColor(i == page ? R.color.colorTheme : R.color.second_txt_color));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.shop_menu_tab:
                showPage(0);
                break;
            case R.id.shop_comment_tab:
                showPage(1);
                break;
            case R.id.shop_detail_tab:
                showPage(2);
                break;
            // Checkout needs a login and a non-empty cart.
            case R.id.shop_checkout_tv:
                // The empty-cart check comes first, so a logged-out user with nothing chosen gets
                // the toast, not the login screen.
                if (Global.shop_number == 0) {
                    ToastUtil.show(this, getString(R.string.请先选择商品));
                } else if (Utils.isEmpty(Api.TOKEN)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, SubmitOrderActivity.class);
                    intent.putExtra("shop_id", shop_id);
                    // The total is sent as the float's string, e.g. 25.0f gives "25.0", not the
                    // formatted text shown at the bottom.
                    intent.putExtra("amount", Global.shop_totalprice + "");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The products of the category shown, each with - count +; a product sold by spec gets one
     * such line per spec instead.
     */
    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero before the first reply, since cate indexes Global.productsList, which does not
            // yet hold this shop's menu.
            return loaded ? Global.productsList.get(cate).product.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return Global.productsList.get(cate).product.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ShopActivity.this);
            // A fresh row each time means spec_layout starts empty; adding spec lines to a
            // recycled row would stack them on top of the old ones.
            view = inflater.inflate(R.layout.adapter_shop_product, null);
            Product p = Global.productsList.get(cate).product.get(position);
            ((TextView) view.findViewById(R.id.product_title_tv)).setText(p.title);
            ((TextView) view.findViewById(R.id.product_price_tv)).setText(getString(R.string.¥) + p.price);
            View counter = view.findViewById(R.id.product_count_ll);
            LinearLayout specs = (LinearLayout) view.findViewById(R.id.spec_layout);
            // is_spec "1" hides the product's own counter and adds one line per spec; any other
            // value uses the product's own counter.
            if (p.is_spec.equals("1")) {
                counter.setVisibility(View.GONE);
                for (Spec s : p.spec) {
                    // Inflated with specs as the parent but not attached, so it gets LinearLayout
                    // params before addView.
                    View line = inflater.inflate(R.layout.adapter_shop_spec, specs, false);
                    ((TextView) line.findViewById(R.id.spec_name_tv)).setText(s.spec_name + " " + getString(R.string.¥) + s.price);
                    bindCount(line, p.product_id + ":" + s.spec_id, s.number);
                    specs.addView(line);
                }
            } else {
                bindCount(counter, p.product_id, p.number);
            }
            return view;
        }

        private void bindCount(View counter, final String id, int number) {
            View sub = counter.findViewById(R.id.product_sub_tv);
            TextView numberTv = (TextView) counter.findViewById(R.id.product_number_tv);
            // At 0 only the plus button shows; INVISIBLE keeps the space, so the plus button stays
            // in place when a count appears.
            sub.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
            numberTv.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
            numberTv.setText(String.valueOf(number));
            sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap goes through change, which saves the cart and refreshes every row.
                    change(id, -1);
                }
            });
            counter.findViewById(R.id.product_add_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change(id, 1);
                }
            });
        }
    }
}
