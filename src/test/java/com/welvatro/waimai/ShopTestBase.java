package com.welvatro.waimai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.SubmitOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.State;

/** Steps shared by the shop and checkout tests: open a shop, fill its cart, check out. */
abstract class ShopTestBase extends AppTestBase {

    /** Opens the shop as the home list does and waits until its pages are built. */
    static ShopActivity openShop(String shopId) {
        Intent intent = new Intent(app(), ShopActivity.class).putExtra("shop_id", shopId);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        waitFor(() -> shop.getSupportFragmentManager().getFragments().size() == 2);
        return shop;
    }

    /** Taps + on a product of a menu category, or on one of its specs (spec -1 for none). */
    static void add(ShopActivity shop, int cate, int product, int spec) {
        ((ListView) shop.findViewById(R.id.shop_cate_lv)).performItemClick(null, cate, cate);
        View row = row(shop.findViewById(R.id.shop_product_lv), product);
        View counter = spec < 0 ? row.findViewById(R.id.product_count_ll) : ((ViewGroup) row.findViewById(R.id.spec_layout)).getChildAt(spec);
        counter.findViewById(R.id.product_add_tv).performClick();
    }

    /** Shop 1's cart: two 炸酱面 (18.00) and one 大碗 打卤面 (24.00), 60 in all. */
    static ShopActivity shopWithCart() {
        ShopActivity shop = openShop("1");
        add(shop, 0, 0, -1);
        add(shop, 0, 0, -1);
        add(shop, 0, 1, 1);
        return shop;
    }

    /** Taps 去结算 and opens the order page it starts, waiting for order/preinfo. */
    static ActivityController<SubmitOrderActivity> checkout(ShopActivity shop) {
        shop.findViewById(R.id.shop_checkout_tv).performClick();
        ActivityController<SubmitOrderActivity> c = Robolectric.buildActivity(SubmitOrderActivity.class, started(shop, SubmitOrderActivity.class)).setup();
        waitFor(() -> text(c.get(), R.id.shop_name).length() > 0);
        return c;
    }

    /** Rows of a list without its footer. */
    static int rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Gives the logged-in user a saved address. */
    static State.Addr address(String contact, String lat, String lng) {
        State.Addr a = new State.Addr();
        a.addr_id = server.state.newId();
        a.contact = contact;
        a.mobile = "13900000000";
        a.addr = "东城区金宝街89号";
        a.house = "1201";
        a.lat = lat;
        a.lng = lng;
        a.tag = "0";
        user().addrs.add(a);
        return a;
    }
}
