/*
 * Drives the pay screen for a newly made online order through its three payment routes and checks
 * what each one leaves behind. For WeChat and Alipay that is the request PayClient records; for
 * the balance it is the password dialog, the order's status and the user's money on the server.
 * Each test builds the screen with pay(), on top of the logged-in user and the orders that
 * OrderTestBase creates. The last test drives the note screen on its own and checks how its quick
 * remarks join into one text.
 */
package com.welvatro.waimai;

import android.content.Intent;
import android.widget.GridView;

import com.welvatro.waimai.activity.AddIntroActivity;
import com.welvatro.waimai.activity.ForgetActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.OrderDetailActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import cn.iwgang.countdownview.CountdownView;
import pay.PayClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a new takeaway order (OrderPayActivity, PayBalanceDialog), the order note's remarks. */
public class OrderJobsTest extends OrderTestBase {

    @Test
    public void payScreenShowsOrderAmountAndCountdown() {
        // An online order starts at WAIT_PAY for 19: the 18.00 dish plus 1.00 package, minus the
        // 5.00 first-order discount, plus 5.00 freight, shown without decimals as ¥19.
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        assertEquals(o.order_id, text(pay, R.id.order_id));
        assertEquals("¥19", text(pay, R.id.total_money));
        // After one idle second the countdown has to sit inside the last minute of a 30-minute
        // window, more than 1,740,000 ms and at most 1,800,000 ms left.
        idle(1000);
        long left = ((CountdownView) pay.findViewById(R.id.countdown)).getRemainTime();
        assertTrue(left > 29 * 60 * 1000 && left <= 30 * 60 * 1000);
    }

    @Test
    public void choosingWeChatPaysByWeChat() {
        OrderPayActivity pay = pay(order(true, false));
        // PayClient.last holds the latest request, so picking WeChat and then Alipay on the same
        // screen checks that the chosen method is read again on every confirm.
        click(pay, R.id.wechat_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        assertTrue(PayClient.last.startsWith("wxpay "));
        click(pay, R.id.ali_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        assertTrue(PayClient.last.startsWith("alipay "));
    }

    @Test
    public void payFromBalanceOpensTheOrder() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        // With the right password the server moves the order to PLACED and takes the 19 from the
        // balance: 100.00 - 19 = 81.00.
        password(balanceDialog(pay), "123456");
        assertEquals(State.Order.PLACED, o.status);
        assertEquals("81.00", server.state.users.get(o.uid).money);
        assertEquals("余额支付成功", ShadowToast.getTextOfLatestToast());
        // The screen hands over to the order's details with its id and finishes, so going back
        // does not land on the pay screen again.
        assertEquals(o.order_id, started(pay, OrderDetailActivity.class).getStringExtra("order_id"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayAnsweringUnpaidStaysOnTheScreen() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        // Confirming without picking a method sends Alipay, with the order id and the amount as a
        // decimal, 19.0. Unless answerPaid(true) was called, PayClient reports no payment, so
        // nothing opens, nothing closes and the order keeps waiting.
        click(pay, R.id.confirm_pay_btn);
        assertEquals("alipay " + o.order_id + " 19.0", PayClient.last);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(State.Order.WAIT_PAY, o.status);
    }

    @Test
    public void alipayAnsweringPaidGoesToTheOrdersTab() {
        // Told to report a payment, PayClient makes the screen start the home screen with
        // Global.Tag set to isWaiMai, and then finish.
        PayClient.answerPaid(true);
        OrderPayActivity pay = pay(order(true, false));
        click(pay, R.id.confirm_pay_btn);
        started(pay, MainActivity.class);
        assertEquals("isWaiMai", Global.Tag);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backReopensTheOrderDetail() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        // The title's back button does more than finish: it opens the order's details with the id
        // and shop title, then closes the pay screen.
        click(pay, R.id.title_back);
        Intent next = started(pay, OrderDetailActivity.class);
        assertEquals(o.order_id, next.getStringExtra("order_id"));
        assertEquals(o.shop_title, next.getStringExtra("title"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void balancePasswordEmptyOrWrong() {
        State.Order o = order(true, false);
        OrderPayActivity pay = pay(o);
        PayBalanceDialog dialog = balanceDialog(pay);
        assertEquals("订单号：" + o.order_id, text(dialog.findViewById(R.id.pay_balance_orderid)));
        // An empty password is refused with a toast before any request is made, and the dialog
        // stays open.
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password still lets the dialog close, which password() waits for, yet the order
        // stays at WAIT_PAY and the balance at 100.00, and no screen is started.
        password(dialog, "000000");
        assertEquals(State.Order.WAIT_PAY, o.status);
        assertEquals("100.00", server.state.users.get(o.uid).money);
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void forgotPaymentPassword() {
        OrderPayActivity pay = pay(order(true, false));
        PayBalanceDialog dialog = balanceDialog(pay);
        // The forgotten-password link starts ForgetActivity while the dialog stays showing behind
        // it.
        dialog.findViewById(R.id.pay_balance_forgetpass).performClick();
        started(pay, ForgetActivity.class);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void cancelBalancePayment() {
        State.Order o = order(true, false);
        PayBalanceDialog dialog = balanceDialog(pay(o));
        // Cancel only closes the dialog: no payment is made and the order still waits.
        dialog.findViewById(R.id.pay_balance_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(State.Order.WAIT_PAY, o.status);
    }

    @Test
    public void remarksAppendWithACommaAfterText() {
        AddIntroActivity note = Robolectric.setupActivity(AddIntroActivity.class);
        GridView grid = note.findViewById(R.id.intro_list);
        // The first quick tip writes its text and then disables itself. A grid row can be tapped
        // again and again, and each remark is joined to the text before it by a comma, so one tip
        // and two taps on row 0 give three parts.
        click(note, R.id.intro_tip_first);
        click(row(grid, 0).findViewById(R.id.intro_item_tv));
        click(row(grid, 0).findViewById(R.id.intro_item_tv));
        assertEquals("少放辣,不吃蒜,不吃蒜", text(note, R.id.input_intro));
        assertFalse(note.findViewById(R.id.intro_tip_first).isEnabled());
        // Once the text is cleared, the next remark starts the note with no leading comma, and the
        // third tip, which was never used, appends after it with one.
        type(note, R.id.input_intro, "");
        click(row(grid, 2).findViewById(R.id.intro_item_tv));
        click(note, R.id.intro_tip_third);
        assertEquals("不吃葱,送餐上门", text(note, R.id.input_intro));
    }

    /** The pay screen as SubmitOrderActivity opens it for a new order. */
    OrderPayActivity pay(State.Order o) {
        // The extras are those the order page sends for a new order. from=shop_order is also the
        // value the orders list sends when it opens this screen.
        Intent intent = new Intent(app(), OrderPayActivity.class)
                .putExtra("from", "shop_order").putExtra("order_id", o.order_id).putExtra("dateline", o.dateline)
                .putExtra("totalprice", o.amount).putExtra("title", o.shop_title);
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }
}
