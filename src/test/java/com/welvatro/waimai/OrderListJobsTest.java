/*
 * Drives the orders tab of the home screen and the order details screen against orders that
 * OrderTestBase makes on the test server. Most tests build the tab with ordersTab(), wait through
 * list() until a page's list shows the expected number of rows, and tap a row's left or right
 * button, checking its label first. They then wait until the server state, the latest toast and
 * the list agree. Two tests hold the lock of server.state while they tap, so the app moves on
 * before any reply comes back. Those tests then check which order each action reached in the end.
 */
package com.welvatro.waimai;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.OrderDetailActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.activity.PictureDisplayActivity;
import com.welvatro.waimai.activity.ReportActivity;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.fragment.EvaOrderFragment;
import com.welvatro.waimai.fragment.OrderCompleteFragment;
import com.welvatro.waimai.fragment.OrderDealFragment;
import com.welvatro.waimai.fragment.OrderDetailFragment;
import com.welvatro.waimai.fragment.OrderLogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab, its lists and row actions, an order's details and progress. */
public class OrderListJobsTest extends OrderTestBase {

    @Test
    public void detailsAndProgress() {
        // One step on from placed gives 商家已接单. The price ¥24.00 is 18.00 + 1.00 package + 5.00
        // freight with no first-order discount, as this order is cash on delivery. The address is
        // the user's addr followed by the house.
        State.Order o = advanced(order(false, false), 1);
        OrderDetailActivity detail = detail(o);
        View page = page(detail, OrderDetailFragment.class);
        waitFor(() -> text(page, R.id.order_status).equals("商家已接单"));
        assertEquals("老北京炸酱面馆", text(page, R.id.shop_name));
        assertEquals("¥24.00", text(page, R.id.final_price));
        assertEquals("北京市东城区王府井大街1号101室", text(page, R.id.self_extract_address));
        ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab shows the log page, which lists the newest entry first: the
        // acceptance sits above the submission.
        ListView log = (ListView) page(detail, OrderLogFragment.class);
        waitFor(() -> log.getAdapter().getCount() == 2);
        assertEquals("商家已接单", text(row(log, 0), R.id.order_status_tv));
        assertEquals("订单已提交", text(row(log, 1), R.id.order_status_tv));
    }

    @Test
    public void reportTheOrder() {
        State.Order o = order(false, false);
        OrderDetailActivity detail = detail(o);
        // The report screen is given the order id, and the shop title under the key shopName.
        click(detail, R.id.shop_report);
        Intent next = started(detail, ReportActivity.class);
        assertEquals(o.order_id, next.getStringExtra("order_id"));
        assertEquals(o.shop_title, next.getStringExtra("shopName"));
    }

    @Test
    public void contactDialsTheServiceNumber() {
        OrderDetailActivity detail = detail(order(false, false));
        // Calling opens a dialog. Its 联系骑手 button is found by its text, and tapping it starts
        // ACTION_CALL directly with a tel: URI.
        click(detail, R.id.call_phone);
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系骑手");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
    }

    @Test
    public void backAfterPaymentGoesToTheOrdersTabShowingThePaidOrder() {
        order(true, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_order);
        ListView list = list(main.get(), OrderDealFragment.class, 1);
        // 去支付 on an unpaid row opens the pay screen. The home screen is paused while the pay and
        // detail screens are on top, so the resume below is what makes the list show the paid
        // order.
        clickRow(list, 0, R.id.row_right, "去支付");
        main.pause();
        OrderPayActivity pay = next(main.get(), OrderPayActivity.class);
        password(balanceDialog(pay), "123456");
        OrderDetailActivity detail = next(pay, OrderDetailActivity.class);
        // Back from the details starts the home screen and finishes the details screen, rather
        // than returning to the pay screen, which finished when the payment went through.
        click(detail, R.id.title_back);
        started(detail, MainActivity.class);
        assertTrue(detail.isFinishing());
        main.resume();
        // Once paid, the order waits for the shop as 待接单, and its right button turns from 去支付 into
        // 催单.
        waitFor(() -> text(row(list, 0), R.id.row_status).equals("待接单"));
        assertEquals("催单", text(row(list, 0), R.id.row_right));
    }

    @Test
    public void switchBetweenInProgressCompletedAndAwaitingReview() {
        MainActivity main = ordersTab();
        ViewPager pager = main.findViewById(R.id.order_viewpager);
        // The three titles move the pager to pages 1, 2 and 0, in whatever order they are tapped.
        click(main, R.id.order_complete);
        assertEquals(1, pager.getCurrentItem());
        click(main, R.id.order_eva);
        assertEquals(2, pager.getCurrentItem());
        // Only the title of the page shown is highlighted.
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.order_eva)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) main.findViewById(R.id.order_complete)).getCurrentTextColor());
        click(main, R.id.order_deal);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void inProgressListPagesAndRefreshes() {
        // Eleven orders fill more than one page, so the list first holds 10.
        for (int i = 0; i < 11; i++) order(false, false);
        MainActivity main = ordersTab();
        ListView list = list(main, OrderDealFragment.class, 10);
        assertEquals("待接单", text(row(list, 0), R.id.row_status));
        // The list is scrolled to its last row and laid out before the pull up, which loads the
        // next page and so the 11th row.
        list.setSelection(9);
        list.requestLayout();
        idle(100);
        pull((View) list.getParent(), -600);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // A new unpaid order and then a pull down from the top reload only the first page. That
        // brings the list back to 10 rows, with the newest order, 待付款, at row 0.
        order(true, false);
        list.setSelection(0);
        idle(100);
        pull((View) list.getParent(), 600);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("待付款", text(row(list, 0), R.id.row_status));
        // The list's 去支付 sends from=shop_order, the same value the order page sends.
        clickRow(list, 0, R.id.row_right, "去支付");
        assertEquals("shop_order", started(main, OrderPayActivity.class).getStringExtra("from"));
    }

    @Test
    public void cancelWithAReason() {
        State.Order o = order(false, false);
        ListView list = list(ordersTab(), OrderDealFragment.class, 1);
        clickRow(list, 0, R.id.row_left, "取消订单");
        // Cancelling asks for a reason in a list dialog. Item 1 is sent, and its reason 信息填写错误
        // ends up in the order's log text with a 用户取消订单 prefix.
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(reasons).clickOnItem(1);
        waitFor(() -> State.Order.CANCELLED.equals(o.status));
        waitFor(() -> "取消订单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户取消订单：信息填写错误", o.logs.get(0).log);
        waitFor(() -> text(row(list, 0), R.id.row_status).equals("已取消"));
    }

    @Test
    public void cancelRefusedShowsWhy() {
        State.Order o = order(false, false);
        ListView list = list(ordersTab(), OrderDealFragment.class, 1);
        advanced(o, 1); // the shop takes the order while the list still offers 取消订单
        // The row still offers 取消订单, but the server refuses because the shop has taken the order.
        // toastOf answers the toast the tap shows, and the order stays ACCEPTED.
        clickRow(list, 0, R.id.row_left, "取消订单");
        assertEquals("订单商家已接单，不能取消",
                toastOf(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)));
        assertEquals(State.Order.ACCEPTED, o.status);
    }

    @Test
    public void confirmADeliveredOrder() {
        // Three steps bring a placed order to delivered, whose right button is 确认收货. Once the
        // order is completed it leaves the in-progress list, which then has no rows.
        State.Order o = advanced(order(false, false), 3);
        ListView list = list(ordersTab(), OrderDealFragment.class, 1);
        clickRow(list, 0, R.id.row_right, "确认收货");
        waitFor(() -> State.Order.COMPLETED.equals(o.status));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("订单已完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urgeTheShop() {
        // After one step the right button is 催单, and the urge is added to the order as its latest
        // log entry.
        State.Order o = advanced(order(false, false), 1);
        ListView list = list(ordersTab(), OrderDealFragment.class, 1);
        clickRow(list, 0, R.id.row_right, "催单");
        waitFor(() -> "催单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户催单", o.logs.get(o.logs.size() - 1).log);
    }

    @Test
    public void deleteACancelledOrderAfterConfirming() {
        State.Order o = order(false, false);
        // The order is cancelled straight on the server, so its row offers 删除订单 from the first
        // load.
        call("order/cancel", data("order_id", o.order_id));
        ListView list = list(ordersTab(), OrderDealFragment.class, 1);
        clickRow(list, 0, R.id.row_right, "删除订单");
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.negative)); // 取消 only closes the dialog
        assertFalse(dialog.isShowing());
        assertFalse(o.deleted);
        clickRow(list, 0, R.id.row_right, "删除订单");
        // The second tap shows a ConfirmDialog with this title. Only when confirm() answers it is
        // the order deleted and removed from the list.
        assertEquals("您确认要删除订单吗", text(ShadowDialog.getLatestDialog().findViewById(R.id.title)));
        confirm();
        waitFor(() -> o.deleted);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteConfirmedAfterTheListReloaded() {
        // Rows come newest first: the delivered order at row 0, gone at row 1, kept at row 2.
        State.Order kept = order(false, false);
        State.Order gone = order(false, false);
        call("order/cancel", data("order_id", kept.order_id));
        call("order/cancel", data("order_id", gone.order_id));
        advanced(order(false, false), 3);
        ListView list = list(ordersTab(), OrderDealFragment.class, 3);
        // The stand-in answers 确认收货 only once the delete dialog of the row below is open.
        synchronized (server.state) {
            clickRow(list, 0, R.id.row_right, "确认收货");
            clickRow(list, 1, R.id.row_right, "删除订单");
        }
        // When the confirmed order leaves, the list reloads to two rows and gone and kept move up
        // to rows 0 and 1. The open dialog must still delete gone, the order it was opened for,
        // and not kept, the order now at row 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        confirm();
        waitFor(() -> gone.deleted || kept.deleted);
        assertTrue(gone.deleted);
        assertFalse(kept.deleted);
    }

    @Test
    public void rowOpensTheOrder() {
        State.Order o = order(false, false);
        MainActivity main = ordersTab();
        ListView list = list(main, OrderDealFragment.class, 1);
        clickRow(list, 0);
        Intent next = started(main, OrderDetailActivity.class);
        assertEquals(o.order_id, next.getStringExtra("order_id"));
        assertEquals("老北京炸酱面馆", next.getStringExtra("title"));
    }

    @Test
    public void completedListDeletes() {
        State.Order o = completed();
        order(false, false);
        MainActivity main = ordersTab();
        click(main, R.id.order_complete);
        ListView list = list(main, OrderCompleteFragment.class, 1);
        assertEquals("已完成", text(row(list, 0), R.id.row_status));
        clickRow(list, 0, R.id.row_right, "删除订单");
        confirm();
        waitFor(() -> o.deleted);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void leavingBeforeTheRepliesArrive() {
        // One order waits in the in-progress list to be urged, and a completed one waits in the
        // completed list to be deleted.
        State.Order urged = advanced(order(false, false), 1);
        State.Order done = completed();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_order);
        ListView deal = list(main.get(), OrderDealFragment.class, 1);
        click(main.get(), R.id.order_complete);
        ListView complete = list(main.get(), OrderCompleteFragment.class, 1);
        // The stand-in answers only once the user has left the app.
        synchronized (server.state) {
            clickRow(deal, 0, R.id.row_right, "催单");
            clickRow(complete, 0, R.id.row_right, "删除订单");
            confirm();
            // The home screen is paused, stopped and destroyed while the lock is held, so both
            // replies arrive after it has gone.
            main.pause().stop().destroy();
        }
        // The server still carries out both actions: the completed order is deleted and the urge
        // becomes the other order's latest log entry.
        waitFor(() -> done.deleted && "用户催单".equals(urged.logs.get(urged.logs.size() - 1).log));
        list(ordersTab(), OrderDealFragment.class, 1); // back in the app, after a reply of its own
    }

    @Test
    public void reviewListDeletesWithoutConfirming() {
        State.Order o = completed();
        // A second completed order, marked with comment_status 1, is left out of the
        // awaiting-review list, so that list shows only o.
        completed().comment_status = "1";
        ListView list = list(evaPage(), EvaOrderFragment.class, 1);
        assertEquals("已完成", text(row(list, 0), R.id.row_status));
        // This page deletes at once, with no confirm dialog, and the order is already deleted by
        // the time the toast is shown.
        assertEquals("删除成功", toastOf(() -> clickRow(list, 0, R.id.row_right, "删除订单")));
        assertTrue(o.deleted);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void selfPickupShowsItsSpendNumber() {
        // order(false, true) makes a pickup order. Its details page shows the spend number, and
        // labels its address as the pickup address.
        State.Order o = advanced(order(false, true), 1);
        OrderDetailActivity detail = detail(o);
        View page = page(detail, OrderDetailFragment.class);
        waitFor(() -> text(page, R.id.ziti_tip_tv).equals("消费码：" + o.spend_number));
        assertEquals("自提地址", text(page, R.id.address_info_tv));
        // Tapping the pickup block opens PictureDisplayActivity, which shows the same spend
        // number.
        page.findViewById(R.id.self_extract_layout).performClick();
        PictureDisplayActivity shown = next(detail, PictureDisplayActivity.class);
        assertEquals(o.spend_number, text(shown, R.id.display_number));
    }

    /** The home screen with the orders tab shown. */
    MainActivity ordersTab() {
        // A new home screen is built on each call, so every call loads the lists from the server
        // again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_order);
        return main;
    }

    /** The orders tab on its third page, the takeaway orders awaiting review. */
    MainActivity evaPage() {
        MainActivity main = ordersTab();
        click(main, R.id.order_eva);
        return main;
    }

    /**
     * Builds the details screen with the extras a list row sends: order_id, and the shop title as
     * title.
     */
    OrderDetailActivity detail(State.Order o) {
        Intent intent = new Intent(app(), OrderDetailActivity.class)
                .putExtra("order_id", o.order_id).putExtra("title", o.shop_title);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /** The list of the fragment, once it shows n rows. */
    static ListView list(MainActivity main, Class<? extends Fragment> type, int n) {
        // Every list page uses the id deal_lv. The wait is for exactly n rows, so a count that
        // goes past n keeps waiting too.
        ListView list = page(main, type).findViewById(R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == n);
        return list;
    }

    /** Clicks the button with this text under the view. */
    static void clickButton(View root, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText collects the views whose text contains the label. The first one is
        // clicked, and a label with no match throws IndexOutOfBoundsException.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }
}
