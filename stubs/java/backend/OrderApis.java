/*
 * Part of the backend stand-in (see StubServer): the user's takeaway orders and balance payments.
 * order/items, order/cancel, order/confirm, order/cuidan, order/delete; order/detail and order/log
 * (the stand-in's own names for the calls behind the order detail screen); payment/order,
 * payment/paymoney, payment/addreward and payment/reward_paymoney. An order moves past paid only
 * through State.advanceOrder. Errands (order/items with from "paotui", their payments and tips)
 * are ErrandApis' part, mall orders' payments MallApis'.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class OrderApis {
    private OrderApis() {
    }

    /** Order states, and the status code and label the app shows for each. */
    static final List<String> STATES = Arrays.asList(State.Order.WAIT_PAY, State.Order.PLACED, State.Order.ACCEPTED,
            State.Order.DELIVERING, State.Order.DELIVERED, State.Order.COMPLETED, State.Order.CANCELLED);
    static final String[] CODES = {"0", "1", "2", "3", "4", "8", "-1"};
    static final String[] LABELS = {"待付款", "待接单", "商家已接单", "配送中", "已送达", "已完成", "已取消"};

    static void register(StubServer s) {
        s.on("order/items", OrderApis::items);
        s.on("order/detail", OrderApis::detail);
        s.on("order/log", OrderApis::log);
        s.on("order/cancel", "取消成功", OrderApis::cancel);
        s.on("order/confirm", "确认收货成功", req -> move(req, "确认收货", State.Order.COMPLETED, "member", "订单已完成",
                State.Order.DELIVERING, State.Order.DELIVERED));
        s.on("order/cuidan", "催单成功", req -> move(req, "催单", null, "member", "用户催单",
                State.Order.PLACED, State.Order.ACCEPTED, State.Order.DELIVERING));
        s.on("order/delete", "删除成功", OrderApis::delete);
        s.on("payment/order", OrderApis::payOrder);
        s.on("payment/paymoney", req -> payMoney(req, "order"));
        s.on("payment/addreward", ErrandApis::addReward);
        s.on("payment/reward_paymoney", req -> payMoney(req, "reward"));
    }

    /**
     * order/items {status, from?, comment_status?, page}: the user's takeaway orders, newest
     * first, 10 a page. status "2" keeps the completed, "1" the others (a cancelled order stays
     * there until deleted); comment_status "0" keeps the completed ones not yet reviewed.
     */
    static Object items(StubServer.Req req) throws StubServer.Refuse {
        if (req.str("from").equals("paotui")) return ErrandApis.items(req);
        boolean done = req.str("status").equals("2");
        boolean unreviewed = req.str("comment_status").equals("0");
        List<JsonObject> rows = new ArrayList<>();
        for (State.Order o : orders(req, done, unreviewed)) rows.add(row(req.state, o));
        // Without from, the user's errands too (ids grow with time, so they order both kinds).
        if (req.str("from").isEmpty()) rows.addAll(ErrandApis.rows(req, done, unreviewed));
        rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.get("order_id").getAsString())));
        Collections.reverse(rows);
        return State.items(State.page(rows, req.page()));
    }

    /**
     * The user's takeaway orders, oldest first: done keeps the completed, else the others;
     * unreviewed keeps those not yet reviewed.
     */
    static List<State.Order> orders(StubServer.Req req, boolean done, boolean unreviewed) throws StubServer.Refuse {
        State.User u = req.user();
        List<State.Order> rows = new ArrayList<>();
        for (State.Order o : req.state.orders) {
            if (!o.uid.equals(u.uid) || o.deleted) continue;
            if (o.status.equals(State.Order.COMPLETED) != done) continue;
            if (unreviewed && !o.comment_status.equals("0")) continue;
            rows.add(o);
        }
        return rows;
    }

    /**
     * order/detail {order_id}: detail, the order's row with its lines (products), the money rows,
     * delivery or self-pickup information and its newest progress line (tip).
     */
    static Object detail(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        State.Order o = req.mine(req.state.orders);
        JsonObject d = row(req.state, o);
        d.add("products", State.GSON.toJsonTree(o.products));
        BigDecimal total = money(o.goods_amount).add(money(o.package_price)).add(money(o.freight));
        d.addProperty("total_price", total.toPlainString());
        d.addProperty("package_price", o.package_price);
        d.addProperty("freight", o.freight);
        d.addProperty("first_amount", o.first_amount);
        d.addProperty("youhui", o.youhui);
        d.addProperty("hongbao", o.hongbao);
        d.addProperty("coupon", o.coupon);
        boolean ziti = o.pei_type.equals("3");
        d.addProperty("pei_type", o.pei_type);
        d.addProperty("pei_time", ziti ? o.ziti_time : o.pei_time);
        d.addProperty("spend_number", o.spend_number);
        d.addProperty("intro", o.intro);
        d.addProperty("contact", ziti ? u.nickname : o.addr.contact);
        d.addProperty("mobile", ziti ? u.mobile : o.addr.mobile);
        d.addProperty("addr", ziti ? "" : o.addr.addr);
        d.addProperty("house", ziti ? "" : o.addr.house);
        d.addProperty("tip", logs(o).get(0).log);
        JsonObject data = new JsonObject();
        data.add("detail", d);
        return data;
    }

    /** order/log {order_id}: logs, the order's progress newest first, from its making on. */
    static Object log(StubServer.Req req) throws StubServer.Refuse {
        JsonObject data = new JsonObject();
        data.add("logs", State.GSON.toJsonTree(logs(req.mine(req.state.orders))));
        return data;
    }

    /** order/cancel {order_id, reason}: before the shop takes it; a balance payment goes back. */
    static Object cancel(StubServer.Req req) throws StubServer.Refuse {
        State.Order o = req.mine(req.state.orders);
        boolean paid = o.status.equals(State.Order.PLACED) && o.online_pay.equals("1");
        move(req, "取消", State.Order.CANCELLED, "member", "用户取消订单：" + req.str("reason"),
                State.Order.WAIT_PAY, State.Order.PLACED);
        if (paid) {
            State.User u = req.user();
            u.money = plus(u.money, o.amount);
        }
        return null;
    }

    /** order/delete {order_id}: a completed or cancelled order leaves the user's lists. */
    static Object delete(StubServer.Req req) throws StubServer.Refuse {
        State.Order o = req.mine(req.state.orders);
        if (!o.status.equals(State.Order.COMPLETED) && !o.status.equals(State.Order.CANCELLED)) {
            throw new StubServer.Refuse("订单未完成，不能删除");
        }
        o.deleted = true;
        return null;
    }

    /**
     * Moves the request's order to state `to` (null: stays) with a progress line, when its state is
     * one of `from`; else refuses, naming the action.
     */
    static Object move(StubServer.Req req, String action, String to, String by, String text, String... from)
            throws StubServer.Refuse {
        State.Order o = req.mine(req.state.orders);
        o.move(STATES, LABELS, action, to, from);
        o.log(by, text);
        return null;
    }

    /** payment/order {order_id, code "money"}: a trade_no for paying the order (errand, mall order) from the balance. */
    static Object payOrder(StubServer.Req req) throws StubServer.Refuse {
        State.Owned o = req.find(req.state.errands);
        if (o == null) o = req.find(req.state.mallOrders);
        if (o == null) o = req.mine(req.state.orders);
        if (!o.status.equals(State.Order.WAIT_PAY)) throw new StubServer.Refuse("订单无需支付");
        return trade(req, "order", o.amount);
    }

    static Object trade(StubServer.Req req, String kind, String amount) throws StubServer.Refuse {
        if (!req.str("code").equals("money")) throw new StubServer.Refuse("不支持的支付方式");
        State.Trade t = new State.Trade();
        t.trade_no = req.state.newId();
        t.uid = req.user().uid;
        t.order_id = req.str("order_id");
        t.amount = amount;
        t.kind = kind;
        req.state.trades.put(t.trade_no, t);
        JsonObject data = new JsonObject();
        data.addProperty("trade_no", t.trade_no);
        return data;
    }

    /**
     * payment/paymoney and payment/reward_paymoney {trade_no, passwd}: pays the user's trade of
     * this kind from the balance, when the payment password is right and the balance covers it.
     */
    static Object payMoney(StubServer.Req req, String kind) throws StubServer.Refuse {
        State.User u = req.user();
        State.Trade t = req.state.trades.get(req.str("trade_no"));
        if (t == null || !t.uid.equals(u.uid) || !t.kind.equals(kind) || t.paid) throw new StubServer.Refuse("交易不存在");
        if (!req.str("passwd").equals(u.payPasswd)) throw new StubServer.Refuse("支付密码错误");
        BigDecimal left = money(u.money).subtract(money(t.amount));
        if (left.signum() < 0) throw new StubServer.Refuse("余额不足");
        for (State.Order o : req.state.orders) {
            if (!o.order_id.equals(t.order_id)) continue;
            if (!o.status.equals(State.Order.WAIT_PAY)) throw new StubServer.Refuse("订单无需支付");
            o.status = State.Order.PLACED;
            o.log("payment", "订单已支付（余额）");
        }
        ErrandApis.paid(req.state, t);
        MallApis.paid(req.state, u, t);
        u.money = left.toPlainString();
        t.paid = true;
        return null;
    }

    /** The order as a list row: from, status code and label, amount, time and its shop. */
    static JsonObject row(State state, State.Order o) throws StubServer.Refuse {
        JsonObject r = new JsonObject();
        int i = STATES.indexOf(o.status);
        r.addProperty("from", "waimai");
        r.addProperty("order_id", o.order_id);
        r.addProperty("shop_id", o.shop_id);
        r.addProperty("order_status", CODES[i]);
        r.addProperty("order_status_label", LABELS[i]);
        r.addProperty("amount", o.amount);
        r.addProperty("dateline", o.dateline);
        r.addProperty("online_pay", o.online_pay);
        r.addProperty("comment_status", o.comment_status);
        JsonObject seed = CheckoutApis.shop(state, o.shop_id);
        JsonObject shop = new JsonObject();
        for (String k : new String[]{"title", "logo", "addr", "mobile"}) shop.add(k, seed.get(k));
        r.add("shop", shop);
        return r;
    }

    /** The order's progress, newest first, the making of the order last. */
    static List<State.Log> logs(State.Order o) {
        State.Log made = new State.Log();
        made.from = "member";
        made.log = "订单已提交";
        made.dateline = o.dateline;
        List<State.Log> all = new ArrayList<>(o.logs);
        all.add(0, made);
        Collections.reverse(all);
        return all;
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2);
    }

    /** The sum of two amounts, as an amount. */
    static String plus(String a, String b) {
        return money(a).add(money(b)).toPlainString();
    }
}
