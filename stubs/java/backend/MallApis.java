/*
 * Part of the backend stand-in (see StubServer): the points mall. mall/items (the stand-in's own
 * name for the list of the seed's "mall" products under the points), mall/detail (one of them),
 * mall/order/create and mall/order/detail (the stand-in's own names for the calls
 * behind the mall checkout and order detail screens), mall/order/items, mall/order/cancel (which
 * hands errands to ErrandApis.cancel), mall/order/complete, mall/order/delete, and the mall side of the
 * payment endpoints, which OrderApis hands in here. A paid mall order ships only through
 * State.shipMall.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class MallApis {
    private MallApis() {
    }

    /** A mall order's states, and the status code and label the app shows for each. */
    static final List<String> STATES = Arrays.asList(State.Order.WAIT_PAY, State.Order.PLACED, State.Order.DELIVERING,
            State.Order.COMPLETED, State.Order.CANCELLED);
    static final String[] CODES = {"0", "1", "3", "8", "-1"};
    static final String[] LABELS = {"待付款", "待发货", "已发货", "已完成", "已取消"};

    static void register(StubServer s) {
        s.on("mall/items", req -> {
            JsonObject data = new JsonObject();
            data.add("items", req.state.seed.getAsJsonArray("mall"));
            return data;
        });
        s.on("mall/detail", req -> detail(req, s.url() + "/files/"));
        s.on("mall/order/create", MallApis::create);
        s.on("mall/order/items", MallApis::items);
        s.on("mall/order/detail", req -> {
            JsonObject data = new JsonObject();
            data.add("detail", row(req.mine(req.state.mallOrders)));
            return data;
        });
        s.on("mall/order/cancel", "取消成功", MallApis::cancel);
        s.on("mall/order/complete", "确认收货成功", req -> {
            move(req, "确认收货", State.Order.COMPLETED, State.Order.DELIVERING);
            return null;
        });
        s.on("mall/order/delete", "删除成功", req -> {
            move(req, "删除", null, State.Order.COMPLETED, State.Order.CANCELLED).deleted = true;
            return null;
        });
    }

    /**
     * mall/detail {product_id, page}: detail (title, jifen, sku, photo, price, info with its image
     * paths made absolute under files) and share.
     */
    static Object detail(StubServer.Req req, String files) throws StubServer.Refuse {
        JsonObject p = product(req.state, req.need("product_id")).deepCopy();
        p.addProperty("info", p.get("info").getAsString().replace("src=\"", "src=\"" + files));
        JsonObject share = new JsonObject();
        share.add("title", p.get("title"));
        share.addProperty("content", p.get("jifen").getAsString() + "积分+¥" + p.get("price").getAsString() + "兑换");
        JsonObject data = new JsonObject();
        data.add("detail", p);
        data.add("share", share);
        return data;
    }

    static JsonObject product(State state, String id) throws StubServer.Refuse {
        for (JsonElement e : state.seed.getAsJsonArray("mall")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StubServer.Refuse("商品不存在");
    }

    /**
     * mall/order/create {addr_id, products: {product_id: number}}: a new order of the products with
     * a number above 0, waiting for payment, when the user's points cover it; order_id, dateline,
     * amount and jifen.
     */
    static Object create(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        State.MallOrder m = new State.MallOrder();
        m.uid = u.uid;
        String addrId = req.need("addr_id");
        for (State.Addr a : u.addrs) {
            if (a.addr_id.equals(addrId)) m.addr = a;
        }
        if (m.addr == null) throw new StubServer.Refuse("收货地址不存在");
        BigDecimal amount = OrderApis.money("0");
        int jifen = 0;
        if (!req.data.has("products") || !req.data.get("products").isJsonObject()) throw new StubServer.Refuse("缺少参数 products");
        for (Map.Entry<String, JsonElement> e : req.data.getAsJsonObject("products").entrySet()) {
            int n = e.getValue().getAsInt();
            if (n <= 0) continue;
            JsonObject p = product(req.state, e.getKey());
            State.Line l = new State.Line();
            l.product_id = e.getKey();
            l.title = p.get("title").getAsString();
            l.price = p.get("price").getAsString();
            l.number = n;
            m.products.add(l);
            amount = amount.add(OrderApis.money(l.price).multiply(BigDecimal.valueOf(n)));
            jifen += Integer.parseInt(p.get("jifen").getAsString()) * n;
        }
        if (m.products.isEmpty()) throw new StubServer.Refuse("请先选择商品");
        if (jifen > Integer.parseInt(u.jifen)) throw new StubServer.Refuse("积分不足");
        m.amount = amount.toPlainString();
        m.jifen = String.valueOf(jifen);
        m.order_id = req.state.newId();
        m.dateline = State.now();
        req.state.mallOrders.add(m);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", m.order_id);
        data.addProperty("dateline", m.dateline);
        data.addProperty("amount", m.amount);
        data.addProperty("jifen", m.jifen);
        return data;
    }

    /** mall/order/items {page}: the user's mall orders, newest first, 10 a page. */
    static Object items(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        List<JsonObject> rows = new ArrayList<>();
        for (State.MallOrder m : req.state.mallOrders) {
            if (m.uid.equals(u.uid) && !m.deleted) rows.add(row(m));
        }
        Collections.reverse(rows);
        return State.items(State.page(rows, req.page()));
    }

    /**
     * The order as a row and a detail: title (its first product's, "等N件" for more), status code
     * and label, amount, jifen, time, products and the delivery address.
     */
    static JsonObject row(State.MallOrder m) {
        JsonObject r = new JsonObject();
        int i = STATES.indexOf(m.status);
        String title = m.products.get(0).title;
        r.addProperty("order_id", m.order_id);
        r.addProperty("title", m.products.size() > 1 ? title + "等" + m.products.size() + "件" : title);
        r.addProperty("order_status", CODES[i]);
        r.addProperty("order_status_label", LABELS[i]);
        r.addProperty("amount", m.amount);
        r.addProperty("jifen", m.jifen);
        r.addProperty("dateline", m.dateline);
        List<JsonObject> products = new ArrayList<>();
        for (State.Line l : m.products) {
            JsonObject p = new JsonObject();
            p.addProperty("product_id", l.product_id);
            p.addProperty("title", l.title);
            p.addProperty("price", l.price);
            p.addProperty("number", l.number);
            products.add(p);
        }
        r.add("products", State.GSON.toJsonTree(products));
        JsonObject a = State.GSON.toJsonTree(m.addr).getAsJsonObject();
        for (String k : new String[]{"contact", "mobile", "addr", "house"}) r.add(k, a.get(k));
        return r;
    }

    /** Moves the request's order to `to` (null: stays) when its state is one of `from`; else refuses. */
    static State.MallOrder move(StubServer.Req req, String action, String to, String... from) throws StubServer.Refuse {
        State.MallOrder m = req.mine(req.state.mallOrders);
        m.move(STATES, LABELS, action, to, from);
        return m;
    }

    /**
     * mall/order/cancel {order_id, remark}: a mall order before it ships; a paid one's money and
     * points go back. An errand's order_id (with reason) is ErrandApis' to cancel.
     */
    static Object cancel(StubServer.Req req) throws StubServer.Refuse {
        State.MallOrder m = req.find(req.state.mallOrders);
        if (m == null) return ErrandApis.cancel(req);
        boolean paid = m.status.equals(State.Order.PLACED);
        m.move(STATES, LABELS, "取消", State.Order.CANCELLED, State.Order.WAIT_PAY, State.Order.PLACED);
        m.remark = req.str("remark");
        if (paid) {
            State.User u = req.user();
            u.money = OrderApis.plus(u.money, m.amount);
            u.jifen = String.valueOf(Integer.parseInt(u.jifen) + Integer.parseInt(m.jifen));
        }
        return null;
    }

    /** A balance trade being paid: a mall order's payment places it and takes its points. */
    static void paid(State state, State.User u, State.Trade t) throws StubServer.Refuse {
        for (State.MallOrder m : state.mallOrders) {
            if (!m.order_id.equals(t.order_id)) continue;
            if (!m.status.equals(State.Order.WAIT_PAY)) throw new StubServer.Refuse("订单无需支付");
            int left = Integer.parseInt(u.jifen) - Integer.parseInt(m.jifen);
            if (left < 0) throw new StubServer.Refuse("积分不足");
            u.jifen = String.valueOf(left);
            m.status = State.Order.PLACED;
        }
    }
}
