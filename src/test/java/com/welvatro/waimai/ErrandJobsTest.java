/*
 * Tests the errands feature from the MainActivity tab through the form, payment, the three order
 * lists of RunOrderActivity and the detail screen, checking the screens against server.state.
 * Flows that create errands begin with runTab, which waits for Global.config to load. form, fill
 * and pickPlace then complete RunMapActivity, and submit follows it to OrderPayActivity. List
 * tests first create errands on the server, then open RunOrderActivity and find each fragment's
 * ListView through page(). They wait on adapter counts because rows arrive from server replies.
 * Balance checks rely on the user's money starting at 100.00, as the refund test shows.
 */
package com.welvatro.waimai;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.activity.RunMapActivity;
import com.welvatro.waimai.activity.RunOrderActivity;
import com.welvatro.waimai.activity.RunOrderDetailsActivity;
import com.welvatro.waimai.activity.SearchMapActivity;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.dialog.TipDialog;
import com.welvatro.waimai.dialog.VoiceDialog;
import com.welvatro.waimai.fragment.EvaRunFragment;
import com.welvatro.waimai.fragment.RunCompleteFragment;
import com.welvatro.waimai.fragment.RunDealFragment;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.WaiMaiItems;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import pay.PayClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The errands tab, the errand form, the errand lists and the errand detail. */
public class ErrandJobsTest extends OrderTestBase {

    @Before
    public void noConfig() {
        // Cleared before each test so that runTab's wait for Global.config waits for this test's
        // load, not a value left by an earlier test.
        Global.config = null;
        Global.other_cate = null;
    }

    // ---- the errands tab and the form ----

    @Test
    public void errandTabLoadsTheConfiguration() {
        runTab();
        // Both values are read from the loaded JSON; entry 1 of the category list is the one
        // otherErrandTakesItsCategorysPrice picks.
        assertEquals("6.00", Global.config.getAsJsonObject().getAsJsonObject("buy").get("price").getAsString());
        assertEquals("代取快递", Global.other_cate.getAsJsonArray().get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void buyErrandWithATipIsMadeAndPaid() {
        RunMapActivity form = form(R.id.run_buy_ll);
        // The buy tile passes type buy in the form's intent.
        assertEquals("buy", form.getIntent().getStringExtra("type"));
        assertEquals("帮我买", text(form, R.id.title_name));
        assertEquals("合计：¥6.00", text(form, R.id.run_total_tv));
        fill(form, "两瓶矿泉水");
        click(form, R.id.run_tip_tv);
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = (SeekBar) tip.findViewById(R.id.tip_seekbar);
        bar.setProgress(3);
        // Setting 3 reads back as 5, so the tip bar cannot go below 5.
        assertEquals(5, bar.getProgress());
        bar.setProgress(8);
        click(tip.findViewById(R.id.tip_sure_tv));
        assertEquals("小费：¥8", text(form, R.id.run_tip_tv));
        // The total is the 6.00 price plus the tip of 8, so 14.00.
        assertEquals("合计：¥14.00", text(form, R.id.run_total_tv));

        OrderPayActivity pay = submit(form);
        State.Errand e = lastErrand();
        assertEquals("两瓶矿泉水", e.intro);
        assertEquals("国贸大厦 朝阳区建国门外大街1号", e.addr);
        // The server stores reward and amount with two decimals, while the pay screen below shows
        // ¥14 without them.
        assertEquals("8.00", e.reward);
        assertEquals("14.00", e.amount);
        assertEquals(e.order_id, text(pay, R.id.order_id));
        assertEquals("¥14", text(pay, R.id.total_money));
        // Paying 14.00 from the 100.00 balance leaves the 86.00 checked below.
        password(balanceDialog(pay), "123456");
        assertEquals(State.Order.PLACED, e.status);
        assertEquals("86.00", server.state.users.get(e.uid).money);
        started(pay, RunOrderActivity.class);
    }

    @Test
    public void sendErrandNeedsItsPickupPlace() {
        RunMapActivity form = form(R.id.run_song_ll);
        assertEquals("帮我送", text(form, R.id.title_name));
        fill(form, "一份合同");
        // Without a pickup place the form shows a toast instead of submitting.
        click(form, R.id.run_submit_tv);
        assertEquals("请填写完整的跑腿信息", ShadowToast.getTextOfLatestToast());
        pickPlace(form, R.id.run_from_tv, "金宝大厦");
        password(balanceDialog(submit(form)), "123456");
        State.Errand e = lastErrand();
        assertEquals("song", e.type);
        // The stored pickup joins the place name and its address with a space.
        assertEquals("金宝大厦 东城区金宝街89号", e.from_addr);
        assertEquals("8.00", e.amount);
        assertEquals(State.Order.PLACED, e.status);
    }

    @Test
    public void otherErrandTakesItsCategorysPrice() {
        RunMapActivity form = form(R.id.run_other_ll);
        assertEquals("帮我办", text(form, R.id.title_name));
        // The other-errand form has no pickup row.
        assertEquals(View.GONE, form.findViewById(R.id.run_from_tv).getVisibility());
        click(form, R.id.run_cate_tv);
        // Item 1 of the category dialog is the entry errandTabLoadsTheConfiguration reads; the
        // form stores that entry's id, 2, and its title.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(0);
        assertEquals("代取快递", text(form, R.id.run_cate_tv));
        // The total follows the chosen category's price.
        assertEquals("合计：¥5.00", text(form, R.id.run_total_tv));
        fill(form, "取一个快递");
        password(balanceDialog(submit(form)), "123456");
        State.Errand e = lastErrand();
        assertEquals("2", e.cate_id);
        assertEquals("代取快递", e.title);
        assertEquals(State.Order.PLACED, e.status);
    }

    @Test
    public void heldVoiceButtonRecordsANoteWithTheOverlay() throws InterruptedException {
        RunMapActivity form = form(R.id.run_buy_ll);
        View voice = form.findViewById(R.id.run_voice_tv);
        // A DOWN with no UP holds the button down, which opens the recording overlay.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        VoiceDialog dialog = (VoiceDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The overlay and the note count wall-clock time, the ticks the looper's: both must pass.
        Thread.sleep(3100);
        idle(3100);
        String counter = text(dialog.findViewById(R.id.voice_time_tv));
        // The counter shows minutes and seconds, so after about three seconds it must read between
        // 00:03 and 00:59.
        assertTrue(counter, counter.matches("00:(0[3-9]|[1-5][0-9])"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.foundDevice).getVisibility());
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing the button closes the overlay.
        assertFalse(dialog.isShowing());
        // the overlay's counter stops with it
        Thread.sleep(1100);
        idle(1100);
        // The counter is frozen, so a further second changes nothing.
        assertEquals(counter, text(dialog.findViewById(R.id.voice_time_tv)));
        // The digits in the label are the recorded length in seconds, at least 3 after the wait
        // above, and the submitted errand must carry the same value.
        String seconds = text(form, R.id.run_voice_tv).replaceAll("[^0-9]", "");
        assertEquals("语音备注：" + seconds + "秒", text(form, R.id.run_voice_tv));
        assertTrue(Integer.parseInt(seconds) >= 3);
        fill(form, "一杯咖啡");
        submit(form);
        assertEquals(seconds, lastErrand().voice_time);
    }

    @Test
    public void titleIconOpensTheErrandOrdersOrLogin() {
        MainActivity main = runTab();
        // With no token the title icon opens login; once the base class's token is restored it
        // opens the errand orders.
        Api.TOKEN = null;
        click(main, R.id.title_right_iv);
        started(main, LoginActivity.class);
        Api.TOKEN = token;
        click(main, R.id.title_right_iv);
        started(main, RunOrderActivity.class);
    }

    @Test
    public void bannerTapShowsItsPosition() {
        MainActivity main = runTab();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.run_banner)).getChildAt(0);
        // The banner's first child is a pager with 5 pages, and a tap on page 0 toasts its index.
        assertEquals(5, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        assertEquals("0", ShadowToast.getTextOfLatestToast());
    }

    // ---- the errand orders ----

    @Test
    public void titlesSwitchBetweenInProgressCompletedAndAwaitingReview() {
        RunOrderActivity orders = orders();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.run_viewpager);
        // Each title moves the pager: completed to 1, awaiting review to 2, in progress to 0.
        click(orders, R.id.run_complete_tv);
        assertEquals(1, pager.getCurrentItem());
        click(orders, R.id.run_eva_tv);
        assertEquals(2, pager.getCurrentItem());
        click(orders, R.id.run_deal_tv);
        assertEquals(0, pager.getCurrentItem());
        click(orders, R.id.title_back);
        assertTrue(orders.isFinishing());
    }

    @Test
    public void inProgressListShowsUnfinishedErrandsWithTheirActions() {
        // Three errands are made: unpaid, paid, and paid then finished. Only the first two are
        // unfinished, so the list must show 2 rows.
        State.Errand unpaid = errand(false, 0);
        State.Errand paid = errand(true, 0);
        finish(errand(true, 3));
        RunOrderActivity orders = orders();
        ListView list = list(orders, RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("待接单", rowText(list, 0, R.id.row_status));
        // Row 0 is the paid errand, the later of the two; while it waits, its right button offers
        // a tip.
        assertEquals("追加小费", rowText(list, 0, R.id.row_right));
        assertEquals("待付款", rowText(list, 1, R.id.row_status));
        // The unpaid row's right button opens payment for that errand, with a from extra that
        // marks the errand orders.
        clickRow(list, 1, R.id.row_right, "去支付");
        Intent pay = started(orders, OrderPayActivity.class);
        assertEquals("run_order", pay.getStringExtra("from"));
        assertEquals(unpaid.order_id, pay.getStringExtra("order_id"));
        assertEquals(paid.order_id, ((WaiMaiItems) list.getAdapter().getItem(0)).order_id);
    }

    @Test
    public void cancelWithAReasonRefundsAndLeavesTheList() {
        State.Errand e = errand(true, 0);
        ListView list = list(orders(), RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The left button asks for a reason, and item 1 of that list is the reason checked below.
        row(list, 0).findViewById(R.id.row_left).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(State.Order.CANCELLED, e.status);
        assertEquals("信息填写错误", e.reason);
        // The 6.00 that was paid is refunded, so the balance is back to 100.00.
        assertEquals("100.00", server.state.users.get(e.uid).money);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmFinishedOnceTheRiderDelivered() {
        State.Errand e = errand(true, 3);
        ListView list = list(orders(), RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // This delivered errand's right button confirms completion, which takes it off the
        // in-progress list.
        assertEquals("已送达", rowText(list, 0, R.id.row_status));
        row(list, 0).findViewById(R.id.row_right).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(State.Order.COMPLETED, e.status);
        assertEquals("订单已完成！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipTheRiderFromTheBalance() {
        State.Errand e = errand(true, 1);
        ListView list = list(orders(), RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.row_right).performClick();
        // A tip of 10 from the balance makes the amount 6.00 + 10 = 16.00 and the money 100.00 −
        // 6.00 − 10 = 84.00.
        rewardFromBalance(10);
        waitFor(() -> "16.00".equals(e.amount));
        // The row shows the new amount only after the list reloads, so it needs its own wait.
        waitFor(() -> rowText(list, 0, R.id.row_amount).equals("¥16.00"));
        assertEquals("10.00", e.reward);
        assertEquals("84.00", server.state.users.get(e.uid).money);
        assertEquals("追加小费成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipByWeChatGoesToItsClient() {
        State.Errand e = errand(true, 0);
        ListView list = list(orders(), RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.row_right).performClick();
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) reward.findViewById(R.id.reward_seekbar)).setProgress(6);
        // With WeChat chosen, confirming hands the payment to PayClient, whose last records the
        // order id and the tip of 6 taken from progress 6.
        click(reward.findViewById(R.id.reward_wechat_ll));
        click(reward.findViewById(R.id.reward_sure_tv));
        assertEquals("wxpay " + e.order_id + " 6.0", PayClient.last);
    }

    @Test
    public void rowOpensTheErrandsDetail() {
        State.Errand e = errand(true, 2);
        RunOrderActivity orders = orders();
        ListView list = list(orders, RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        Intent next = started(orders, RunOrderDetailsActivity.class);
        // Opened from the in-progress list, the detail gets from set to order.
        assertEquals("order", next.getStringExtra("from"));
        RunOrderDetailsActivity detail = open(RunOrderDetailsActivity.class, next);
        // The detail fills in from a server reply, so its status is waited for first.
        waitFor(() -> text(detail, R.id.run_detail_status).equals("配送中"));
        assertEquals("帮我买", text(detail, R.id.run_detail_title));
        assertEquals("送达地址：国贸大厦", text(detail, R.id.run_detail_addr));
        assertEquals("合计：¥6.00", text(detail, R.id.run_detail_amount));
        assertEquals("订单号：" + e.order_id, text(detail, R.id.run_detail_id));
        assertEquals("追加小费", text(detail, R.id.run_detail_left));
        assertEquals("确认完成", text(detail, R.id.run_detail_right));
    }

    @Test
    public void completedListShowsFinishedAndCancelledErrands() {
        finish(errand(true, 3));
        State.Errand cancelled = errand(false, 0);
        // Cancelled directly through the API, using id()'s order id and reason.
        call("mall/order/cancel", id(cancelled));
        // An unfinished errand that must not appear in the completed list.
        errand(true, 0);
        RunOrderActivity orders = orders();
        click(orders, R.id.run_complete_tv);
        ListView list = list(orders, RunCompleteFragment.class, R.id.complete_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Newest first: the cancelled errand, made after the finished one, is row 0. Cancelled
        // rows offer delete, and finished rows offer a tip on the left.
        assertEquals("已取消", rowText(list, 0, R.id.row_status));
        assertEquals("删除订单", rowText(list, 0, R.id.row_right));
        assertEquals("已完成", rowText(list, 1, R.id.row_status));
        assertEquals("追加小费", rowText(list, 1, R.id.row_left));
    }

    @Test
    public void deleteAfterConfirmingRemovesTheErrand() {
        State.Errand e = finish(errand(true, 3));
        RunOrderActivity orders = orders();
        click(orders, R.id.run_complete_tv);
        ListView list = list(orders, RunCompleteFragment.class, R.id.complete_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.row_right).performClick();
        // Delete asks first; confirm() taps the dialog's positive button, and the server then
        // flags the errand as deleted.
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(e.deleted);
        assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewListShowsCompletedErrandsOnly() {
        State.Errand done = finish(errand(true, 3));
        // The cancelled errand must be left out, because only completed errands await review.
        call("mall/order/cancel", id(errand(false, 0)));
        RunOrderActivity orders = orders();
        click(orders, R.id.run_eva_tv);
        ListView list = list(orders, EvaRunFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(done.order_id, ((WaiMaiItems) list.getAdapter().getItem(0)).order_id);
    }

    @Test
    public void reviewListTipsAndOpensTheDetailWithoutFrom() {
        State.Errand e = finish(errand(true, 3));
        RunOrderActivity orders = orders();
        click(orders, R.id.run_eva_tv);
        ListView list = list(orders, EvaRunFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The page takes no delete, so its row offers the tip alone.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.row_left).getVisibility());
        // The tip button must read 追加小费 before it is tapped.
        clickRow(list, 0, R.id.row_right, "追加小费");
        rewardFromBalance(7);
        waitFor(() -> "追加小费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7.00", e.reward);
        clickRow(list, 0);
        // Opened from the review list, the detail intent has no from extra, unlike the in-progress
        // list's order.
        assertNull(started(orders, RunOrderDetailsActivity.class).getStringExtra("from"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws InterruptedException {
        // Each pass creates one unfinished and one finished errand, so each of the three lists
        // holds 11 errands, one more than a first page of 10.
        for (int i = 0; i < 11; i++) {
            errand(false, 0);
            finish(errand(true, 3));
        }
        RunOrderActivity orders = orders();
        loadMoreAfterAFailedOne(list(orders, RunDealFragment.class, R.id.deal_lv));
        click(orders, R.id.run_complete_tv);
        loadMoreAfterAFailedOne(list(orders, RunCompleteFragment.class, R.id.complete_lv));
        click(orders, R.id.run_eva_tv);
        loadMoreAfterAFailedOne(list(orders, EvaRunFragment.class, R.id.deal_lv));
    }

    @Test
    public void errandCancelledInItsDetailLeavesTheListOnReturn() {
        State.Errand e = errand(false, 0);
        // Built by hand to keep the controller, so the list screen can be paused and resumed
        // around the detail screen.
        ActivityController<RunOrderActivity> controller = Robolectric.buildActivity(RunOrderActivity.class).setup().visible();
        ListView list = list(controller.get(), RunDealFragment.class, R.id.deal_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        controller.pause();
        RunOrderDetailsActivity detail = detail(e, "order");
        click(detail, R.id.run_detail_left);
        // Item 0 of the reason list gives the reason checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> text(detail, R.id.run_detail_status).equals("已取消"));
        assertEquals("不想要了", e.reason);
        // The detail leaves Global.Tag as delete for the list screen to act on when it comes back.
        assertEquals("delete", Global.Tag);
        controller.resume();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // On resume the list reloads without the cancelled errand and clears the tag.
        assertEquals("", Global.Tag);
    }

    // ---- helpers ----

    /** The launcher with the errands tab showing and its configuration loaded. */
    MainActivity runTab() {
        // setupActivity runs create through resume; tapping the tab then loads the configuration
        // that noConfig cleared.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.tab_run);
        waitFor(() -> Global.config != null);
        return main;
    }

    /** The errand form a tile of the errands tab opens. */
    RunMapActivity form(int tile) {
        MainActivity main = runTab();
        click(main, tile);
        // next builds the form from the started intent, so its extras, such as type, carry over.
        return next(main, RunMapActivity.class);
    }

    /** Writes what to do, picks 国贸大厦 as where to, and the contact. */
    void fill(RunMapActivity form, String intro) {
        type(form, R.id.run_intro_et, intro);
        pickPlace(form, R.id.run_to_tv, "国贸大厦");
        type(form, R.id.run_contact_et, "李四");
        type(form, R.id.run_mobile_et, "13900000002");
    }

    /** Picks the first place matching name on SearchMapActivity, opened from the form's row. */
    void pickPlace(RunMapActivity form, int row, String name) {
        click(form, row);
        // The row starts SearchMapActivity for a result, and that same intent builds the search
        // screen here.
        ShadowActivity.IntentForResult opened = shadowOf(form).getNextStartedActivityForResult();
        SearchMapActivity search = Robolectric.buildActivity(SearchMapActivity.class, opened.intent).setup().get();
        type(search, R.id.search_map_et, name);
        // Idling lets the results for the typed name fill the list.
        idle(0);
        ListView places = (ListView) search.findViewById(R.id.search_map_lv);
        // Row 0, the first match, is picked, and the search screen sets its result from it.
        places.performItemClick(null, 0, 0);
        // receiveResult hands the search's result code and intent back to the form, as a finished
        // search screen would.
        shadowOf(form).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Sends the form; the pay screen it opens for the new errand. */
    OrderPayActivity submit(RunMapActivity form) {
        click(form, R.id.run_submit_tv);
        // The form finishes once the server accepts the errand, so the wait comes before the
        // started pay intent is read.
        waitFor(form::isFinishing);
        Intent pay = started(form, OrderPayActivity.class);
        assertEquals("run_order", pay.getStringExtra("from"));
        return open(OrderPayActivity.class, pay);
    }

    static JsonObject id(State.Errand e) {
        JsonObject d = data("order_id", e.order_id);
        // Because this reason matches the one at item 0 of the detail's list, cancels made through
        // this body and cancels made in the detail both store 不想要了.
        d.addProperty("reason", "不想要了");
        return d;
    }

    RunOrderActivity orders() {
        // Built through resume and made visible, like a screen the user is looking at.
        return Robolectric.buildActivity(RunOrderActivity.class).setup().visible().get();
    }

    RunOrderDetailsActivity detail(State.Errand e, String from) {
        Intent intent = new Intent(app(), RunOrderDetailsActivity.class).putExtra("order_id", e.order_id).putExtra("from", from);
        RunOrderDetailsActivity detail = Robolectric.buildActivity(RunOrderDetailsActivity.class, intent).setup().get();
        // An empty status means the detail's reply has not arrived yet.
        waitFor(() -> !text(detail, R.id.run_detail_status).isEmpty());
        return detail;
    }

    /** The list of the errand orders page of that fragment class. */
    static ListView list(RunOrderActivity orders, Class<? extends Fragment> type, int listId) {
        // page() waits until that fragment has a view, and the list is then found inside it.
        return page(orders, type).findViewById(listId);
    }

    /** On a list of 11 showing its first 10: a load-more offline, then one online shows the 11th. */
    static void loadMoreAfterAFailedOne(ListView list) throws InterruptedException {
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Selecting the last of the 10 rows puts the list at its bottom, where an upward drag
        // loads more.
        list.setSelection(9);
        idle(100);
        // offline() points API_URL at a closed port, so this first load-more fails.
        offline();
        pull((View) list.getParent(), -600);
        Thread.sleep(300); // the refused request's failure comes back
        idle(0);
        // With the server URL restored, the second upward drag must load the 11th row, which shows
        // the failure did not stop later loads.
        Api.API_URL = server.url();
        pull((View) list.getParent(), -600);
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    static String rowText(ListView list, int i, int id) {
        // The adapter draws the row anew on each call, so the text reflects the list's current
        // data.
        return text(row(list, i), id);
    }
}
