package com.welvatro.waimai;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimai.model.Global;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import backend.State;
import pay.PayClient;

import static org.junit.Assert.assertEquals;

/** A logged-in user with an address, and takeaway orders made as SubmitOrderActivity makes them. */
public abstract class OrderTestBase extends AppTestBase {
    protected String token;

    /**
     * ButterKnife drops every click until the main looper runs the re-enabling post that a click
     * leaves; a test that ends before that would leave clicks off for the tests after it.
     */
    @Before
    @After
    public void clicksOn() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void user() {
        token = login("13900000001");
        PayClient.answerPaid(false);
        PayClient.last = null;
        // A new start of the app: no payment deadline seen yet (ids start again with each test).
        Global.order_maps.clear();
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
        String id = call("order/create", d).get("order_id").getAsString();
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

    /** A completed errand (帮我买, 6.00) paid from the balance. */
    protected State.Errand errandDone() {
        JsonObject d = data("type", "buy");
        d.addProperty("intro", "两瓶水");
        d.addProperty("addr", "北京市东城区王府井大街1号");
        d.addProperty("contact", "张三");
        d.addProperty("mobile", "13900000001");
        String id = call("paotui/create", d).get("order_id").getAsString();
        JsonObject pay = data("order_id", id);
        pay.addProperty("code", "money");
        JsonObject trade = data("trade_no", call("payment/order", pay).get("trade_no").getAsString());
        trade.addProperty("passwd", "123456");
        call("payment/paymoney", trade);
        for (int i = 0; i < 3; i++) server.state.advanceErrand(id);
        call("paotui/set_ok", data("order_id", id));
        return server.state.errands.get(server.state.errands.size() - 1);
    }

    protected static JsonObject data(String key, String value) {
        JsonObject d = new JsonObject();
        d.addProperty(key, value);
        return d;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clicks the view and lets the main looper run (ButterKnife drops a second click until then). */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row's button, which must show the label. */
    protected static void row(ListView list, int position, int button, String label) {
        TextView b = list.getAdapter().getView(position, null, list).findViewById(button);
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(label, b.getText().toString());
        b.performClick();
        idle(0);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }
}
