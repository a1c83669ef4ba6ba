package com.welvatro.waimai;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvatro.waimai.activity.AddIntroActivity;
import com.welvatro.waimai.activity.ForgetActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.OrderDetailActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.dialog.TipDialog;
import com.welvatro.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import cn.iwgang.countdownview.CountdownView;
import pay.PayClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J61-J72: paying a new takeaway order (OrderPayActivity, PayBalanceDialog), the tip dialogs, the order note. */
public class OrderJobsTest extends OrderTestBase {

    @Test
    public void j61_payScreenShowsOrderAmountAndCountdown() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        assertEquals(o.order_id, text(pay, R.id.order_id));
        assertEquals("¥19", text(pay, R.id.total_money));
        idle(1000);
        long left = ((CountdownView) pay.findViewById(R.id.countdown)).getRemainTime();
        assertTrue(left > 29 * 60 * 1000 && left <= 30 * 60 * 1000);
    }

    @Test
    public void j62_choosingWeChatPaysByWeChat() {
        OrderPayActivity pay = pay(order(true, false));
        click(pay, R.id.wechat_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        assertTrue(PayClient.last.startsWith("wxpay "));
        click(pay, R.id.ali_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        assertTrue(PayClient.last.startsWith("alipay "));
    }

    @Test
    public void j63_payFromBalanceOpensTheOrder() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        PayBalanceDialog dialog = balanceDialog(pay);
        ((EditText) dialog.findViewById(R.id.pay_balance_edit)).setText("123456");
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(State.Order.PLACED, o.status);
        assertEquals("81.00", server.state.users.get(o.uid).money);
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o.order_id, next.getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void j63_alipayAnsweringUnpaidStaysOnTheScreen() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        click(pay, R.id.confirm_pay_btn);
        assertEquals("alipay " + o.order_id + " 19.0", PayClient.last);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(State.Order.WAIT_PAY, o.status);
    }

    @Test
    public void j63_alipayAnsweringPaidGoesToTheOrdersTab() {
        PayClient.answerPaid(true);
        OrderPayActivity pay = pay(order(true, false));
        click(pay, R.id.confirm_pay_btn);
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("isWaiMai", Global.Tag);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void j64_backReopensTheOrderDetail() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        click(pay, R.id.title_back);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o.order_id, next.getStringExtra("order_id"));
        assertEquals(o.shop_title, next.getStringExtra("title"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void j65_balancePasswordEmptyOrWrong() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        PayBalanceDialog dialog = balanceDialog(pay);
        assertEquals("订单号：" + o.order_id, ((TextView) dialog.findViewById(R.id.pay_balance_orderid)).getText().toString());
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.pay_balance_edit)).setText("000000");
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(State.Order.WAIT_PAY, o.status);
        assertEquals("100.00", server.state.users.get(o.uid).money);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void j66_forgotPaymentPassword() {
        OrderPayActivity pay = pay(order(true, false));
        PayBalanceDialog dialog = balanceDialog(pay);
        dialog.findViewById(R.id.pay_balance_forgetpass).performClick();
        assertEquals(ForgetActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void j67_cancelBalancePayment() {
        State.Order o = order(true, false);
        PayBalanceDialog dialog = balanceDialog(pay(o));
        dialog.findViewById(R.id.pay_balance_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(State.Order.WAIT_PAY, o.status);
    }

    @Test
    public void j68_rewardDialogGivesTipAndMethod() {
        Object[] got = new Object[2];
        RewardDialog dialog = new RewardDialog(screen(), (reward, code) -> {
            got[0] = reward;
            got[1] = code;
        });
        dialog.show();
        ((SeekBar) dialog.findViewById(R.id.reward_seekbar)).setProgress(8);
        dialog.findViewById(R.id.reward_money_ll).performClick();
        idle(0);
        dialog.findViewById(R.id.reward_sure_tv).performClick();
        assertEquals(8, got[0]);
        assertEquals("money", got[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j69_tipDialogGivesAtLeastFive() {
        String[] got = new String[1];
        TipDialog dialog = new TipDialog(screen(), tip -> got[0] = tip);
        dialog.show();
        ((SeekBar) dialog.findViewById(R.id.tip_seekbar)).setProgress(2);
        dialog.findViewById(R.id.tip_sure_tv).performClick();
        assertEquals("5", got[0]);
    }

    @Test
    public void j70_quickRemarksAppend() {
        AddIntroActivity note = Robolectric.setupActivity(AddIntroActivity.class);
        GridView grid = note.findViewById(R.id.intro_list);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.intro_item_tv).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.intro_item_tv).performClick();
        assertEquals("不吃蒜,不吃葱", text(note, R.id.input_intro));
    }

    @Test
    public void j71_fixedTipsAppendOnce() {
        AddIntroActivity note = Robolectric.setupActivity(AddIntroActivity.class);
        click(note, R.id.intro_tip_first);
        click(note, R.id.intro_tip_third);
        assertEquals("少放辣,送餐上门", text(note, R.id.input_intro));
        assertFalse(note.findViewById(R.id.intro_tip_first).isEnabled());
    }

    @Test
    public void j72_finishTheNote() {
        AddIntroActivity note = Robolectric.setupActivity(AddIntroActivity.class);
        ((EditText) note.findViewById(R.id.input_intro)).setText(" 多加醋 ");
        click(note, R.id.title_text_tip);
        assertEquals("多加醋", Global.note);
        assertEquals("Note", Global.Tag);
        assertTrue(note.isFinishing());
    }

    /** The pay screen as SubmitOrderActivity opens it for a new order. */
    OrderPayActivity pay(State.Order o) {
        Intent intent = new Intent(app(), OrderPayActivity.class)
                .putExtra("from", "shop_order").putExtra("order_id", o.order_id).putExtra("dateline", o.dateline)
                .putExtra("totalprice", o.amount).putExtra("title", o.shop_title);
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }

    /** A screen to show a dialog on. */
    Activity screen() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** Picks the balance and confirms: the password dialog for the order's trade. */
    PayBalanceDialog balanceDialog(Activity pay) {
        click(pay, R.id.money_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayBalanceDialog);
        return (PayBalanceDialog) ShadowDialog.getLatestDialog();
    }
}
