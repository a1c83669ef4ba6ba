/*
 * Drives the mine tab of the main screen through each row and button and checks the screen each
 * one starts, using helpers from MineTestBase and a backend State on a test server. Tests edit
 * server state (user fields, orders, coupons) before the app asks for it, then go back() or open
 * the started Intent so the app fetches it, and waitFor the asynchronous reply to reach the views.
 * Row tests hand loginFirst an action on the tab plus the expected screen class and check extras
 * on the Intent it answers.
 */
package com.welvatro.waimai;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.welvatro.waimai.activity.ChooseAddrActivity;
import com.welvatro.waimai.activity.CollectionActivity;
import com.welvatro.waimai.activity.CouponActivity;
import com.welvatro.waimai.activity.FoundOrderActivity;
import com.welvatro.waimai.activity.HongBaoActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MerchantCollectionActivity;
import com.welvatro.waimai.activity.MessageActivity;
import com.welvatro.waimai.activity.PersonalActivity;
import com.welvatro.waimai.activity.PurseActivity;
import com.welvatro.waimai.activity.SetActivity;
import com.welvatro.waimai.activity.ShareFriendsActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.activity.WaitEvaActivity;
import com.welvatro.waimai.dialog.ShareDialog;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.util.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, its rows and buttons, favourites, the share sheet. */
public class MineJobsTest extends MineTestBase {

    @Test
    public void profileAndBalances() {
        // Before login the tab shows the prompt and a zero purse, with no server call needed.
        View tab = mine();
        assertEquals(str(R.string.请登录), text(tab, R.id.mine_login));
        assertEquals("0", text(tab, R.id.mine_purse_tv));
        login(MOBILE);
        // Changed on the server after login, so the name must arrive through the tab's next fetch,
        // not the login reply.
        user().nickname = "小明";
        State.Order done = new State.Order();
        done.uid = user().uid;
        done.status = State.Order.COMPLETED;
        // This one completed order for the user's uid is what makes the first list's first row
        // count read "1" below.
        server.state.orders.add(done);
        // Returning to the tab triggers the refetch; waitFor is needed because the reply lands on
        // another thread.
        back();
        waitFor(() -> text(tab, R.id.mine_login).equals("小明"));
        // Purse, red packets and points are the backend's values for this user; only the nickname
        // and order were set here.
        assertEquals("100.00", text(tab, R.id.mine_purse_tv));
        assertEquals("2", text(tab, R.id.mine_hongbao_tv));
        assertEquals("0", text(tab, R.id.mine_coupon_tv));
        assertEquals("500", text(tab, R.id.mine_point_tv));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.msg_iv).getVisibility());
        ListView first = tab.findViewById(R.id.mine_first_lv);
        assertEquals("1", text(row(first, 0), R.id.function_number_tv));
        // The token the app holds must also be the one persisted in AccountInfo.
        assertEquals(Api.TOKEN, AccountInfo.getInstance().loadAccount().token);
    }

    @Test
    public void infoReplyAfterTheAppClosed() {
        login(MOBILE);
        mine();
        user().nickname = "小明";
        back();
        // The main screen is destroyed before the info reply comes back, so the check is that the
        // reply is still saved to AccountInfo with no screen to show it.
        main.pause().stop().destroy();
        waitFor(() -> "小明".equals(AccountInfo.getInstance().loadAccount().nickname));
    }

    @Test
    public void ordersAwaitingReview() {
        loginFirst(tab -> row(tab, R.id.mine_first_lv, 0), WaitEvaActivity.class);
    }

    @Test
    public void addresses() {
        // The "from" extra marks the address list as opened from the mine tab rather than from an
        // order.
        Intent i = loginFirst(tab -> row(tab, R.id.mine_first_lv, 1), ChooseAddrActivity.class);
        assertEquals("mine", i.getStringExtra("from"));
    }

    @Test
    public void myGroupBuys() {
        Intent i = loginFirst(tab -> row(tab, R.id.mine_second_lv, 0), TuanActivity.class);
        // Group buys, service centre and merchant sign-up all open the same TuanActivity, told
        // apart only by the "url" extra built on Api.API_URL.
        assertEquals(Api.API_URL + "/pintuan/tuan_my/", i.getStringExtra("url"));
    }

    @Test
    public void mallOrders() {
        loginFirst(tab -> row(tab, R.id.mine_second_lv, 1), FoundOrderActivity.class);
    }

    @Test
    public void shareTheAppOnTheSheet() {
        Intent i = loginFirst(tab -> row(tab, R.id.mine_third_lv, 0), ShareFriendsActivity.class);
        ShareFriendsActivity share = open(ShareFriendsActivity.class, i);
        // The share text carries the user's uid, filled in once the server replies.
        waitFor(() -> text(share, R.id.share_content_tv).contains(user().uid));
        assertEquals(str(R.string.分享有奖), text(share, R.id.share_title_tv));
        click(share, R.id.share_btn);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        GridView grid = sheet.findViewById(R.id.share_gv);
        assertEquals(6, grid.getCount());
        // Position 2 with id 2 stands for the third of the six share targets; the sheet answers
        // with a toast naming the position.
        grid.performItemClick(null, 2, 2);
        assertEquals("position=2", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.share_cancle_tv));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void serviceCentre() {
        Intent i = loginFirst(tab -> row(tab, R.id.mine_third_lv, 1), TuanActivity.class);
        assertEquals(Api.API_URL + "/ucenter/service/index/", i.getStringExtra("url"));
    }

    @Test
    public void merchantSignUp() {
        Intent i = loginFirst(tab -> row(tab, R.id.mine_third_lv, 2), TuanActivity.class);
        assertEquals(Api.API_URL + "/ucenter/shop/", i.getStringExtra("url"));
    }

    @Test
    public void messages() {
        Intent i = loginFirst(tab -> click(tab, R.id.mine_message), MessageActivity.class);
        // The fragment tagged "tab3" is the mine tab; its view is kept so the unread dot can be
        // read after other screens close.
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        back();
        // Back on the tab with an unread message, the dot shows.
        waitFor(() -> tab.findViewById(R.id.msg_iv).getVisibility() == View.VISIBLE);
        MessageActivity messages = open(MessageActivity.class, i);
        ListView list = messages.findViewById(R.id.list_lv);
        waitFor(() -> list.getCount() == 1);
        assertEquals("欢迎加入", text(row(list, 0), R.id.message_title_tv));
        back();
        // After the one message was listed, the refetch finds nothing unread and hides the dot.
        waitFor(() -> tab.findViewById(R.id.msg_iv).getVisibility() == View.GONE);
    }

    @Test
    public void accountInfo() {
        loginFirst(tab -> click(tab, R.id.mine_headimg), PersonalActivity.class);
        click(main.get(), R.id.mine_login);
        started(main.get(), PersonalActivity.class);
    }

    @Test
    public void customerService() {
        View tab = mine();
        click(tab, R.id.mine_contact);
        // Logged out, customer service first sends the user to login.
        started(main.get(), LoginActivity.class);
        login(MOBILE);
        back();
        waitFor(() -> text(tab, R.id.mine_login).equals(MOBILE));
        // Logged in, the click must start no screen and show no toast, with the RongIM instance
        // present.
        int toasts = ShadowToast.shownToastCount();
        click(tab, R.id.mine_contact);
        assertNotNull(RongIM.getInstance());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void settingsAndLogout() {
        View tab = mine();
        click(tab, R.id.mine_set);
        started(main.get(), SetActivity.class);
        login(MOBILE);
        back();
        waitFor(() -> text(tab, R.id.mine_login).equals(MOBILE));
        click(tab, R.id.mine_set);
        SetActivity set = next(main.get(), SetActivity.class);
        click(set, R.id.set_logout_tv);
        // Logout finishes the settings screen itself; back() then returns to the tab.
        assertTrue(set.isFinishing());
        back();
        assertEquals(str(R.string.请登录), text(tab, R.id.mine_login));
        assertEquals("0", text(tab, R.id.mine_purse_tv));
        // Both the in-memory token and the stored account are cleared, so a purse click again
        // leads to login.
        assertTrue(Utils.isEmpty(Api.TOKEN));
        assertFalse(AccountInfo.getInstance().isExist());
        click(tab, R.id.mine_purse_ll);
        started(main.get(), LoginActivity.class);
    }

    @Test
    public void purseAndPoints() {
        Intent i = loginFirst(tab -> click(tab, R.id.mine_purse_ll), PurseActivity.class);
        // Set on the server before the purse opens, so 88.50 can only come from the purse's own
        // fetch.
        user().money = "88.50";
        PurseActivity purse = open(PurseActivity.class, i);
        waitFor(() -> text(purse, R.id.purse_amount_tv).equals("88.50"));
        // Points reuse PurseActivity with a different title and the backend's 500 points.
        click(main.get(), R.id.mine_point_ll);
        PurseActivity points = next(main.get(), PurseActivity.class);
        waitFor(() -> text(points, R.id.purse_amount_tv).equals("500"));
        assertEquals(str(R.string.积分), text(points, R.id.title_name));
    }

    @Test
    public void myRedPackets() {
        Intent i = loginFirst(tab -> click(tab, R.id.mine_hongbao_ll), HongBaoActivity.class);
        // The default passed is true, so reading false proves the tab sets is_choose to false
        // explicitly.
        assertFalse(i.getBooleanExtra("is_choose", true));
        HongBaoActivity hongbao = open(HongBaoActivity.class, i);
        ListView list = hongbao.findViewById(R.id.ticket_lv);
        waitFor(() -> list.getCount() == 2);
        // Picking a red packet when not choosing must leave the screen open.
        clickRow(list, 0);
        assertFalse(hongbao.isFinishing());
    }

    @Test
    public void myCoupons() {
        Intent i = loginFirst(tab -> click(tab, R.id.mine_coupon_ll), CouponActivity.class);
        assertEquals("mine", i.getStringExtra("from"));
        State.Coupon c = new State.Coupon();
        c.cid = server.state.newId();
        c.coupon_id = "1";
        c.shop_id = "1";
        c.title = "满25减3";
        c.coupon_amount = "3.00";
        c.order_amount = "25.00";
        // The coupon is added to the user before the list opens, so its fetch returns exactly this
        // one row.
        user().coupons.add(c);
        CouponActivity coupons = open(CouponActivity.class, i);
        ListView list = coupons.findViewById(R.id.ticket_lv);
        waitFor(() -> list.getCount() == 1);
        clickRow(list, 0);
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void favouriteShops() {
        CollectionActivity collect = open(CollectionActivity.class,
                loginFirst(tab -> row(tab, R.id.mine_first_lv, 2), CollectionActivity.class));
        click(collect, R.id.collect_merchant_ll);
        MerchantCollectionActivity shops = next(collect, MerchantCollectionActivity.class);
        ListView list = shops.findViewById(R.id.list_lv);
        waitFor(() -> list.getCount() == 2);
        // The second of the two favourite shops has shop_id "3", which the shop screen receives as
        // its extra.
        clickRow(list, 1);
        assertEquals("3", started(shops, ShopActivity.class).getStringExtra("shop_id"));
    }

    @Test
    public void favouriteGroupBuys() {
        CollectionActivity collect = open(CollectionActivity.class,
                loginFirst(tab -> row(tab, R.id.mine_first_lv, 2), CollectionActivity.class));
        click(collect, R.id.collect_group_ll);
        // Favourite group buys open no list of their own but TuanActivity on the collect page URL.
        assertEquals(Api.API_URL + "/ucenter/collect/pin_items.html", started(collect, TuanActivity.class).getStringExtra("url"));
    }
}
