/*
 * Part of the backend stand-in (see StubServer): the user's errand (paotui) orders. paotui/cfg (the
 * seed's fees), paotui/create and paotui/detail (the stand-in's own names for the calls behind the
 * errand form and detail screens), paotui/set_ok, paotui/delete, and the errand side of
 * mall/order/cancel (MallApis hands errands in here), order/items and the payment endpoints
 * (OrderApis hands them in). An errand moves past paid only through State.advanceErrand.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ErrandApis {
    private ErrandApis() {
    }

    /** The label of each state of OrderApis.STATES, as an errand shows it. */
    static final String[] LABELS = {"待付款", "待接单", "骑手已接单", "配送中", "已送达", "已完成", "已取消"};

    static void register(StubServer s) {
        s.on("paotui/cfg", req -> req.state.seed.get("paotui"));
        s.on("paotui/create", ErrandApis::create);
        s.on("paotui/detail", req -> {
            JsonObject data = new JsonObject();
            data.add("detail", row(req.mine(req.state.errands)));
            return data;
        });
        s.on("paotui/set_ok", "确认完成", req -> {
            move(req, "确认完成", State.Order.COMPLETED, State.Order.DELIVERING, State.Order.DELIVERED);
            return null;
        });
        s.on("paotui/delete", "删除成功", req -> {
            move(req, "删除", null, State.Order.COMPLETED, State.Order.CANCELLED).deleted = true;
            return null;
        });
    }

    /**
     * paotui/create {type, cate_id (other), intro, from_addr (needed for song), addr, contact,
     * mobile, tip (0 or at least 5), voice_time}: a new errand waiting for payment; order_id,
     * dateline and amount (the type's or the category's fee plus the tip).
     */
    static Object create(StubServer.Req req) throws StubServer.Refuse {
        State.Errand e = new State.Errand();
        e.uid = req.user().uid;
        e.type = req.need("type");
        JsonObject paotui = req.state.seed.getAsJsonObject("paotui");
        JsonElement type = paotui.getAsJsonObject("cfg").get(e.type);
        if (type == null) throw new StubServer.Refuse("跑腿类型不存在");
        JsonObject fee = type.getAsJsonObject();
        if (e.type.equals("other")) {
            fee = null;
            e.cate_id = req.need("cate_id");
            for (JsonElement c : paotui.getAsJsonArray("other_cate")) {
                if (c.getAsJsonObject().get("cate_id").getAsString().equals(e.cate_id)) fee = c.getAsJsonObject();
            }
            if (fee == null) throw new StubServer.Refuse("跑腿类别不存在");
        }
        e.title = fee.get("title").getAsString();
        e.freight = fee.get("price").getAsString();
        e.intro = req.need("intro");
        e.from_addr = e.type.equals("song") ? req.need("from_addr") : req.str("from_addr");
        e.addr = req.need("addr");
        e.contact = req.need("contact");
        e.mobile = req.need("mobile");
        if (!e.mobile.matches("1\\d{10}")) throw new StubServer.Refuse("手机号码格式不正确");
        String tip = req.has("tip") ? req.str("tip") : "0";
        if (!tip.matches("0|[5-9]|[1-9]\\d{1,3}")) throw new StubServer.Refuse("小费不能少于5元");
        e.reward = OrderApis.money(tip).toPlainString();
        e.amount = OrderApis.plus(e.freight, e.reward);
        e.order_id = req.state.newId();
        e.dateline = State.now();
        if (req.has("voice_time")) e.voice_time = req.str("voice_time");
        req.state.errands.add(e);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", e.order_id);
        data.addProperty("dateline", e.dateline);
        data.addProperty("amount", e.amount);
        return data;
    }

    /**
     * order/items with from "paotui" {status, comment_status?, page}: the user's errands, newest
     * first, 10 a page.
     */
    static Object items(StubServer.Req req) throws StubServer.Refuse {
        List<JsonObject> rows = rows(req, req.str("status").equals("2"), req.str("comment_status").equals("0"));
        Collections.reverse(rows);
        return State.items(State.page(rows, req.page()));
    }

    /**
     * The user's errand rows, oldest first: status "2" (done) keeps the completed and the
     * cancelled, else the others; unreviewed keeps only completed ones not yet reviewed.
     */
    static List<JsonObject> rows(StubServer.Req req, boolean done, boolean unreviewed) throws StubServer.Refuse {
        State.User u = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (State.Errand e : req.state.errands) {
            if (!e.uid.equals(u.uid) || e.deleted) continue;
            boolean over = e.status.equals(State.Order.COMPLETED) || e.status.equals(State.Order.CANCELLED);
            if (over != done) continue;
            if (unreviewed && !(e.status.equals(State.Order.COMPLETED) && e.comment_status.equals("0"))) continue;
            rows.add(row(e));
        }
        return rows;
    }

    /** The errand with from "paotui", its status code and label, as a list row and as a detail. */
    static JsonObject row(State.Errand e) {
        JsonObject r = State.GSON.toJsonTree(e).getAsJsonObject();
        r.remove("uid");
        r.remove("status");
        r.remove("deleted");
        int i = OrderApis.STATES.indexOf(e.status);
        r.addProperty("from", "paotui");
        r.addProperty("order_status", OrderApis.CODES[i]);
        r.addProperty("order_status_label", LABELS[i]);
        return r;
    }

    /** Moves the request's errand to `to` (null: stays) when its state is one of `from`; else refuses. */
    static State.Errand move(StubServer.Req req, String action, String to, String... from) throws StubServer.Refuse {
        State.Errand e = req.mine(req.state.errands);
        e.move(OrderApis.STATES, LABELS, action, to, from);
        return e;
    }

    /**
     * mall/order/cancel {order_id, reason}: an errand before a rider takes it; a paid one's amount
     * goes back to the balance.
     */
    static Object cancel(StubServer.Req req) throws StubServer.Refuse {
        State.Errand e = req.mine(req.state.errands);
        boolean paid = e.status.equals(State.Order.PLACED);
        e.move(OrderApis.STATES, LABELS, "取消", State.Order.CANCELLED, State.Order.WAIT_PAY, State.Order.PLACED);
        e.reason = req.str("reason");
        if (paid) {
            State.User u = req.user();
            u.money = OrderApis.plus(u.money, e.amount);
        }
        return null;
    }

    /** payment/addreward for an errand {order_id, code "money", amount}: a trade_no for a tip, once paid and not cancelled. */
    static Object addReward(StubServer.Req req) throws StubServer.Refuse {
        move(req, "追加小费", null, State.Order.PLACED, State.Order.ACCEPTED, State.Order.DELIVERING,
                State.Order.DELIVERED, State.Order.COMPLETED);
        if (!req.need("amount").matches("[1-9]\\d*")) throw new StubServer.Refuse("小费金额不正确");
        return OrderApis.trade(req, "reward", OrderApis.money(req.str("amount")).toPlainString());
    }

    /** A balance trade just paid: an errand's payment places it, a tip adds to its reward and amount. */
    static void paid(State state, State.Trade t) throws StubServer.Refuse {
        for (State.Errand e : state.errands) {
            if (!e.order_id.equals(t.order_id)) continue;
            if (t.kind.equals("order")) {
                if (!e.status.equals(State.Order.WAIT_PAY)) throw new StubServer.Refuse("订单无需支付");
                e.status = State.Order.PLACED;
            } else {
                e.reward = OrderApis.plus(e.reward, t.amount);
                e.amount = OrderApis.plus(e.amount, t.amount);
            }
        }
    }
}
