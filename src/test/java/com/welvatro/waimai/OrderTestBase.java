package com.welvatro.waimai;

import android.app.Activity;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.State;

/** A logged-in user with an address, and takeaway orders made as SubmitOrderActivity makes them. */
public abstract class OrderTestBase extends AppTestBase {
    protected String token;

    @Before
    public void loggedIn() {
        token = login("13900000001");
        JsonObject addr = new JsonObject();
        addr.addProperty("contact", "张三");
        addr.addProperty("mobile", "13900000001");
        addr.addProperty("addr", "北京市东城区王府井大街1号");
        addr.addProperty("house", "101室");
        addr.addProperty("lat", "39.91");
        addr.addProperty("lng", "116.40");
        call("member/addr/create", addr);
    }

    /** A server call as the user; the reply's data. */
    protected JsonObject call(String api, JsonObject data) {
        JsonObject reply = (JsonObject) server.answer(api, data.toString(), token);
        if (!reply.get("error").getAsString().equals("0")) throw new AssertionError(api + ": " + reply);
        return reply.getAsJsonObject("data");
    }

    /**
     * A new order of one 炸酱面 at shop 1 (18.00 + 1.00 package, 5.00 first-order discount, 5.00
     * freight unless picked up): online (waiting for payment) or cash on delivery (placed).
     */
    protected State.Order order(boolean online, boolean ziti) {
        JsonObject d = new JsonObject();
        d.addProperty("shop_id", "1");
        d.addProperty("products", "101:1");
        d.addProperty("online_pay", online ? "1" : "0");
        if (ziti) {
            d.addProperty("pei_type", "3");
            d.addProperty("ziti_time", "12:30");
        } else {
            d.addProperty("addr_id", server.state.userByToken(token).addrs.get(0).addr_id);
            d.addProperty("pei_time", "12:30");
        }
        call("order/create", d);
        List<State.Order> orders = server.state.orders;
        return orders.get(orders.size() - 1);
    }

    /** A placed order moved on n steps by its shop and rider. */
    protected State.Order advanced(State.Order o, int n) {
        for (int i = 0; i < n; i++) server.state.advanceOrder(o.order_id);
        return o;
    }

    /** A completed order: placed, taken, delivered and confirmed. */
    protected State.Order completed() {
        State.Order o = advanced(order(false, false), 3);
        call("order/confirm", data("order_id", o.order_id));
        return o;
    }

    /** A "buy" errand (帮我买, 6.00) to 国贸大厦, paid from the balance or not, moved on steps by its rider. */
    protected State.Errand errand(boolean paid, int steps) {
        JsonObject d = data("type", "buy");
        d.addProperty("intro", "一杯咖啡");
        d.addProperty("addr", "国贸大厦");
        d.addProperty("contact", "李四");
        d.addProperty("mobile", "13900000002");
        String id = call("paotui/create", d).get("order_id").getAsString();
        if (paid) payMoney(id);
        for (int i = 0; i < steps; i++) server.state.advanceErrand(id);
        return lastErrand();
    }

    /** The user confirms the delivered errand as finished. */
    protected State.Errand finish(State.Errand e) {
        call("paotui/set_ok", data("order_id", e.order_id));
        return e;
    }

    protected static State.Errand lastErrand() {
        List<State.Errand> all = server.state.errands;
        return all.get(all.size() - 1);
    }

    /** Pays the order from the balance, as PayBalanceDialog does. */
    protected void payMoney(String orderId) {
        JsonObject p = data("order_id", orderId);
        p.addProperty("code", "money");
        JsonObject t = data("trade_no", call("payment/order", p).get("trade_no").getAsString());
        t.addProperty("passwd", "123456");
        call("payment/paymoney", t);
    }

    protected static JsonObject data(String key, String value) {
        JsonObject d = new JsonObject();
        d.addProperty(key, value);
        return d;
    }

    /** Picks the balance and confirms: the password dialog for the order's trade. */
    protected static PayBalanceDialog balanceDialog(Activity pay) {
        click(pay, R.id.money_pay_layout);
        click(pay, R.id.confirm_pay_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayBalanceDialog);
        return (PayBalanceDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the password in the dialog and pays; waits until the dialog closes. */
    protected static void password(PayBalanceDialog dialog, String passwd) {
        type(dialog.getWindow().getDecorView(), R.id.pay_balance_edit, passwd);
        dialog.findViewById(R.id.pay_balance_pay).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** In the open RewardDialog, a tip of amount from the balance, paid with the password. */
    protected static void rewardFromBalance(int amount) {
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) reward.findViewById(R.id.reward_seekbar)).setProgress(amount);
        click(reward.findViewById(R.id.reward_money_ll));
        reward.findViewById(R.id.reward_sure_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayBalanceDialog);
        password((PayBalanceDialog) ShadowDialog.getLatestDialog(), "123456");
    }
}
