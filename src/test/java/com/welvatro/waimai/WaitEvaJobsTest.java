/*
 * Tests the awaiting-review screen with takeaway orders and errands set up through OrderTestBase
 * helpers. Each test builds its data in the stub state first, then opens a fresh WaitEvaActivity
 * through list(n), which waits for n rows. Deleting needs a confirm and is checked on the stored
 * order or errand. Tipping an errand's rider is checked on the stored reward and balance, or on
 * the payment request sent through PayClient.
 */
package com.welvatro.waimai;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.welvatro.waimai.activity.WaitEvaActivity;
import com.welvatro.waimai.dialog.RewardDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import pay.PayClient;

import static org.junit.Assert.assertEquals;

/** All orders awaiting review (WaitEvaActivity): delete either kind, tip an errand's rider. */
public class WaitEvaJobsTest extends OrderTestBase {

    @Test
    public void takeawayAndErrandsAwaitingReview() {
        completed();
        finish(errand(true, 3));
        // The errand is listed before the takeaway order.
        ListView list = list(2);
        View errand = row(list, 0);
        assertEquals("帮我买", text(errand, R.id.row_title));
        assertEquals("追加小费", text(errand, R.id.row_left));
        View takeaway = row(list, 1);
        assertEquals("老北京炸酱面馆", text(takeaway, R.id.row_title));
        // Only errands get the tip button; a takeaway row hides it.
        assertEquals(View.GONE, takeaway.findViewById(R.id.row_left).getVisibility());
    }

    @Test
    public void deleteATakeawayOrderAfterConfirming() {
        State.Order o = completed();
        ListView list = list(1);
        clickRow(list, 0, R.id.row_right, "删除订单");
        confirm();
        // The flag on the stored order shows the server was asked to delete it; the next wait
        // checks that the row leaves the list.
        waitFor(() -> o.deleted);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void deleteAnErrandAfterConfirming() {
        State.Errand e = finish(errand(true, 3));
        ListView list = list(1);
        clickRow(list, 0, R.id.row_right, "删除订单");
        confirm();
        waitFor(() -> e.deleted);
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void tipTheRiderFromTheBalance() {
        State.Errand e = finish(errand(true, 3));
        ListView list = list(1);
        clickRow(list, 0, R.id.row_left, "追加小费");
        rewardFromBalance(10);
        waitFor(() -> "追加小费成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tip is written to the errand as a two-decimal string.
        assertEquals("10.00", e.reward);
        // The tip is taken from the errand owner's balance, which ends at 84.00.
        assertEquals("84.00", server.state.users.get(e.uid).money);
    }

    @Test
    public void tipByAlipayGoesToAlipay() {
        State.Errand e = finish(errand(true, 3));
        ListView list = list(1);
        clickRow(list, 0, R.id.row_left, "追加小费");
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) reward.findViewById(R.id.reward_seekbar)).setProgress(6);
        click(reward.findViewById(R.id.reward_sure_tv));
        assertEquals("alipay " + e.order_id + " 6.0", PayClient.last);
        // Choosing Alipay only hands the payment to PayClient, so no tip is recorded yet.
        assertEquals("0.00", e.reward);
    }

    /** The awaiting-review screen, once it lists n orders. */
    ListView list(int n) {
        // A new screen is built on each call, so it loads whatever the stub state holds at that
        // moment.
        WaitEvaActivity eva = Robolectric.setupActivity(WaitEvaActivity.class);
        ListView list = eva.findViewById(R.id.wait_eva_lv);
        waitFor(() -> list.getAdapter().getCount() == n);
        return list;
    }
}
