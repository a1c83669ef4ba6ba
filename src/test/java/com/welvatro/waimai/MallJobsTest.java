/*
 * Walks the points mall from the Mine tab through product detail, the cart, checkout with an
 * address, balance payment, and the mall order list and detail actions. The checks cover both the
 * screens and the test server's State. The cart lives in static Global fields shared across
 * activities, so emptyCart resets them before each test. mallOrder creates orders with direct
 * server calls and moves each one forward step by step, so list tests start from a known status.
 */
package com.welvatro.waimai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.welvatro.waimai.activity.ChooseAddrActivity;
import com.welvatro.waimai.activity.FoundCommitOrderActivity;
import com.welvatro.waimai.activity.FoundGoodsDetailsActivity;
import com.welvatro.waimai.activity.FoundOrderActivity;
import com.welvatro.waimai.activity.FoundOrderDetailActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.activity.PurseActivity;
import com.welvatro.waimai.activity.ShareActivity;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A mall product (from Mine → 积分), its checkout and payment, the mall orders, their detail and actions. */
public class MallJobsTest extends OrderTestBase {

    @Before
    public void emptyCart() {
        // found_maps maps a product id to its quantity, for example "202" to 2. Number, price and
        // points are the cart's running totals.
        Global.found_maps.clear();
        Global.number = 0;
        Global.totalprice = 0;
        Global.jifen = 0;
    }

    @Test
    public void productShowsItsDetail() {
        FoundGoodsDetailsActivity d = product(0);
        assertEquals("100", text(d, R.id.found_point_tv));
        assertEquals("50", text(d, R.id.found_amount_tv));
        assertEquals("¥10.00", text(d, R.id.found_price_tv));
        // Opening the detail also sets Global.share's title to the product name.
        assertEquals("保温杯", Global.share.title);
        String html = shadowOf((WebView) d.findViewById(R.id.found_detail_wb)).getLastLoadDataWithBaseURL().data;
        // The detail HTML's relative image path is rewritten onto the server URL before loading.
        assertTrue(html.contains("src=\"" + server.url() + "/files/photo/mall201_1.png\""));
    }

    @Test
    public void shareOpensTheShareScreen() {
        FoundGoodsDetailsActivity d = product(0);
        click(d, R.id.title_right_iv);
        started(d, ShareActivity.class);
    }

    @Test
    public void quantityChangesTheTotals() {
        FoundGoodsDetailsActivity d = product(1);
        // A quantity of 0 cannot go lower, so the toast appears and nothing changes.
        click(d, R.id.found_sub_iv);
        assertEquals("不能再减啦", ShadowToast.getTextOfLatestToast());
        click(d, R.id.found_add_iv);
        click(d, R.id.found_add_iv);
        click(d, R.id.found_sub_iv);
        click(d, R.id.found_add_iv);
        // Add, add, subtract, add gives 2. Product 1 costs ¥50 and 300 points, so the totals are 2
        // × 50 = ¥100 and 2 × 300 = 600 points.
        assertEquals("2", text(d, R.id.found_number_tv));
        assertEquals("¥100", text(d, R.id.found_bottom_totalprice_tv));
        assertEquals("600", text(d, R.id.found_bottom_point_tv));
        assertEquals(2, (int) Global.found_maps.get("202"));
    }

    @Test
    public void anotherProductShowsTheCartSoFar() {
        FoundGoodsDetailsActivity d = product(0);
        click(d, R.id.found_add_iv);
        click(d, R.id.found_add_iv);
        click(d, R.id.title_back);
        FoundGoodsDetailsActivity other = product(1); // 蓝牙耳机
        // The new product's own counter starts at 0. The bottom bar totals the whole cart: 2 × 保温杯
        // at ¥10 and 100 points gives ¥20 and 200 points.
        assertEquals("0", text(other, R.id.found_number_tv));
        assertEquals("2", text(other, R.id.found_bottom_number_tv));
        assertEquals("¥20", text(other, R.id.found_bottom_totalprice_tv));
        assertEquals("200", text(other, R.id.found_bottom_point_tv));
    }

    @Test
    public void addBeforeTheDetailArrivedCountsNothing() {
        // Offline, the detail never arrives, so taps on add and subtract change nothing.
        offline();
        FoundGoodsDetailsActivity d = open(FoundGoodsDetailsActivity.class,
                new Intent(app(), FoundGoodsDetailsActivity.class).putExtra("product_id", "201"));
        click(d, R.id.found_add_iv);
        click(d, R.id.found_sub_iv);
        assertEquals("0", text(d, R.id.found_number_tv));
        assertEquals(0, Global.number);
    }

    @Test
    public void fromThePointsAddTwoCheckOutAndPayFoundUnderMallOrders() {
        FoundGoodsDetailsActivity d = product(0);
        click(d, R.id.found_sure_btn);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        click(d, R.id.found_add_iv);
        click(d, R.id.found_add_iv);
        // Clearing the token sends checkout to LoginActivity instead of the order screen.
        Api.TOKEN = null; // logged out meanwhile: the checkout asks for a login first
        click(d, R.id.found_sure_btn);
        started(d, LoginActivity.class);
        Api.TOKEN = token;
        click(d, R.id.found_sure_btn);
        // The controller is kept so the checkout can be paused and resumed, standing in for a
        // return from the address screen.
        ActivityController<FoundCommitOrderActivity> c = Robolectric.buildActivity(FoundCommitOrderActivity.class,
                started(d, FoundCommitOrderActivity.class)).setup();
        FoundCommitOrderActivity commit = c.get();
        // Two 保温杯 at ¥10 and 100 points each: ¥20 and 200 points.
        assertEquals("¥20 + 200积分", text(commit, R.id.found_commit_total_tv));
        click(commit, R.id.found_commit_addr_tv);
        ChooseAddrActivity choose = next(commit, ChooseAddrActivity.class);
        ListView addrs = (ListView) choose.findViewById(R.id.address_lv);
        waitFor(() -> addrs.getAdapter().getCount() == 1);
        // Row 0 is the user's only address.
        addrs.performItemClick(null, 0, 0);
        c.pause().resume();
        click(commit, R.id.found_commit_btn);
        waitFor(commit::isFinishing);
        State.MallOrder m = server.state.mallOrders.get(0);
        // The order's amount holds only the money part of the price.
        assertEquals("20.00", m.amount);
        // Placing the order empties the cart count.
        assertEquals(0, Global.number);
        Intent next = started(commit, OrderPayActivity.class);
        assertEquals("found_order", next.getStringExtra("from"));
        OrderPayActivity pay = open(OrderPayActivity.class, next);
        password(balanceDialog(pay), "123456");
        waitFor(pay::isFinishing);
        assertEquals(State.Order.PLACED, m.status);
        // The balance drops from 100.00 to 80.00 for the ¥20, and the points drop from 500 to 300.
        assertEquals("80.00", user().money);
        assertEquals("300", user().jifen);
        // After payment the mall order list opens and is waited on until it shows the single
        // order.
        ListView orders = list(next(pay, FoundOrderActivity.class), 1);
        assertEquals("待发货", text(row(orders, 0), R.id.row_status));
    }

    @Test
    public void listShowsMallOrdersTenAPage() throws InterruptedException {
        // Eleven orders are one more than a page of ten.
        for (int i = 0; i < 11; i++) mallOrder(0);
        ListView list = list(orders(), 10);
        assertEquals("保温杯", text(row(list, 0), R.id.row_title));
        assertEquals("¥10.00 + 100积分", text(row(list, 0), R.id.row_amount));
        list.setSelection(9);
        idle(100);
        // A load-more that fails offline is asked for again by the next one.
        offline();
        // An upward drag of 600 px on the list's parent asks for more. Offline, that request
        // fails.
        pull((View) list.getParent(), -600);
        // The real-time sleep lets the failing request finish, and idle then runs its callback.
        Thread.sleep(300);
        idle(0);
        Api.API_URL = server.url();
        pull((View) list.getParent(), -600);
        // Back online, the next pull fetches the 11th order that failed before.
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void deleteACompletedOrder() {
        State.MallOrder m = mallOrder(3);
        ListView list = list(orders(), 1);
        // The tap lands on the row's right button, which reads 删除订单 for a completed order.
        clickRow(list, 0, R.id.row_right, "删除订单");
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(m.deleted);
    }

    @Test
    public void cancelAPaidOrderWithAReason() {
        State.MallOrder m = mallOrder(1);
        ListView list = list(orders(), 1);
        clickRow(list, 0, R.id.row_right, "取消订单");
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // Reason 1 is 信息填写错误, which the server stores as the order's remark.
        shadowOf(reasons).clickOnItem(1);
        waitFor(() -> text(row(list, 0), R.id.row_status).equals("已取消"));
        assertEquals("信息填写错误", m.remark);
        // Cancelling refunds the order: the balance returns to 100.00 and the points to 500.
        assertEquals("100.00", user().money);
        assertEquals("500", user().jifen);
    }

    @Test
    public void confirmAShippedOrder() {
        State.MallOrder m = mallOrder(2);
        ListView list = list(orders(), 1);
        clickRow(list, 0, R.id.row_right, "确认收货");
        waitFor(() -> text(row(list, 0), R.id.row_status).equals("已完成"));
        assertEquals(State.Order.COMPLETED, m.status);
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailDeletesTheOrder() {
        State.MallOrder m = mallOrder(3);
        // The controller is kept so the list can be paused while the detail is open and resumed
        // after it.
        ActivityController<FoundOrderActivity> c = Robolectric.buildActivity(FoundOrderActivity.class).setup().visible();
        ListView list = list(c.get(), 1);
        clickRow(list, 0);
        Intent intent = started(c.get(), FoundOrderDetailActivity.class);
        assertEquals(m.order_id, intent.getStringExtra("order_id"));
        c.pause();
        FoundOrderDetailActivity detail = open(FoundOrderDetailActivity.class, intent);
        waitFor(() -> text(detail, R.id.found_detail_status).equals("已完成"));
        click(detail, R.id.found_detail_right);
        waitFor(detail::isFinishing);
        assertTrue(m.deleted);
        c.resume();
        // On resume the list reloads without the deleted order.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("", Global.Tag);
    }

    // ---- helpers ----

    /**
     * The product of the row under the points (Mine → 积分: 0 保温杯, 1 蓝牙耳机), once its detail
     * arrived.
     */
    FoundGoodsDetailsActivity product(int row) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tab_mine);
        click(main, R.id.mine_point_ll);
        PurseActivity points = next(main, PurseActivity.class);
        ListView products = (ListView) points.findViewById(R.id.purse_mall_lv);
        // The mall list holds three products. Row 0 costs 100 points.
        waitFor(() -> products.getAdapter().getCount() == 3);
        assertEquals("100积分", text(row(products, 0), R.id.mall_point_tv));
        clickRow(products, row);
        FoundGoodsDetailsActivity d = next(points, FoundGoodsDetailsActivity.class);
        // A non-empty name marks that the product detail has arrived.
        waitFor(() -> !text(d, R.id.found_name_tv).isEmpty());
        return d;
    }

    /** A mall order of one 保温杯, moved on steps: 0 unpaid, 1 paid, 2 shipped, 3 completed. */
    State.MallOrder mallOrder(int steps) {
        // The order is one 保温杯 (product 201), sent to the user's first address.
        JsonObject d = new JsonObject();
        d.addProperty("addr_id", user().addrs.get(0).addr_id);
        JsonObject products = new JsonObject();
        products.addProperty("201", 1);
        d.add("products", products);
        String id = call("mall/order/create", d).get("order_id").getAsString();
        // Each step needs the one before it: payment, then shipping on the server's State, then
        // completion.
        if (steps > 0) payMoney(id);
        if (steps > 1) server.state.shipMall(id);
        if (steps > 2) call("mall/order/complete", data("order_id", id));
        List<State.MallOrder> all = server.state.mallOrders;
        // The new order is the last one in the server's list.
        return all.get(all.size() - 1);
    }

    FoundOrderActivity orders() {
        // visible() attaches the window so the list lays out its rows.
        return Robolectric.buildActivity(FoundOrderActivity.class).setup().visible().get();
    }

    /** The mall order list, once it shows n rows. */
    static ListView list(Activity orders, int n) {
        ListView list = (ListView) orders.findViewById(R.id.found_lv);
        // The wait for exactly n rows also makes sure the list has finished loading.
        waitFor(() -> list.getAdapter().getCount() == n);
        return list;
    }
}
