/*
 * Part of the backend stand-in (see StubServer): a shop's page and its checkout. shop/detail and
 * shop/comment_items; the user's addresses, coupons and red packets; order/preinfo, order/create
 * and shop/report. shop/detail, shop/coupons, shop/coupon/get, member/coupon, member/hongbao and
 * shop/report are the stand-in's own names for calls the app's code does not name.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CheckoutApis {
    private CheckoutApis() {
    }

    static void register(StubServer s) {
        s.on("shop/detail", CheckoutApis::detail);
        s.on("shop/comment_items", CheckoutApis::comments);
        s.on("shop/coupons", CheckoutApis::shopCoupons);
        s.on("shop/coupon/get", CheckoutApis::claim);
        s.on("member/addr", req -> State.items(State.page(req.user().addrs, req.page())));
        s.on("member/addr/create", CheckoutApis::createAddr);
        s.on("member/addr/update", CheckoutApis::updateAddr);
        s.on("member/coupon", CheckoutApis::coupons);
        s.on("member/hongbao", req -> State.items(hongbaos(req.user())));
        s.on("shop/report", CheckoutApis::report);
        s.on("order/preinfo", CheckoutApis::preinfo);
        s.on("order/create", CheckoutApis::create);
    }

    /**
     * shop/detail {shop_id}: detail (the seed's shop with its review counts and scores, agv the
     * share of good reviews in percent), link, comment_array and the menu as products: categories,
     * each with its product list.
     */
    static Object detail(StubServer.Req req) throws StubServer.Refuse {
        JsonObject shop = shop(req.state, req.need("shop_id"));
        String id = shop.get("shop_id").getAsString();
        int[] count = new int[4];
        int fuwu = 0, kouwei = 0;
        List<JsonObject> all = reviews(req.state, id);
        for (JsonObject c : all) {
            count[Integer.parseInt(type(c))]++;
            fuwu += Integer.parseInt(c.get("score_fuwu").getAsString());
            kouwei += Integer.parseInt(c.get("score_kouwei").getAsString());
        }
        JsonObject detail = shop.deepCopy();
        detail.remove("products");
        detail.remove("link");
        detail.addProperty("coupon_count", String.valueOf(seedCoupons(req.state, id).size()));
        detail.addProperty("comments", String.valueOf(all.size()));
        detail.addProperty("score_fuwu", String.valueOf(fuwu));
        detail.addProperty("score_kouwei", String.valueOf(kouwei));
        detail.addProperty("agv", String.valueOf(all.isEmpty() ? 0 : count[3] * 100 / all.size()));
        detail.addProperty("order_id", "");
        JsonObject counts = new JsonObject();
        counts.addProperty("all_comment", String.valueOf(all.size()));
        counts.addProperty("good_comment", String.valueOf(count[3]));
        counts.addProperty("m_comment", String.valueOf(count[2]));
        counts.addProperty("bad_comment", String.valueOf(count[1]));
        JsonObject data = new JsonObject();
        data.add("detail", detail);
        data.add("link", shop.get("link"));
        data.add("comment_array", counts);
        data.add("products", shop.get("products"));
        return data;
    }

    /**
     * shop/comment_items {shop_id, page, type?, content}: the shop's reviews, newest first, 10 a
     * page; type 3 keeps the good (4-5 stars), 2 the middle (3), 1 the bad (1-2); content 1 keeps
     * those with text.
     */
    static Object comments(StubServer.Req req) throws StubServer.Refuse {
        String type = req.str("type");
        boolean text = req.str("content").equals("1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : reviews(req.state, shop(req.state, req.need("shop_id")).get("shop_id").getAsString())) {
            if (!type.isEmpty() && !type.equals(type(c))) continue;
            if (text && c.get("content").getAsString().isEmpty()) continue;
            rows.add(c);
        }
        Collections.reverse(rows);
        return State.items(State.page(rows, req.page()));
    }

    /** shop/coupons {shop_id}: the shop's coupons to claim, got "1" for those the user holds. */
    static Object shopCoupons(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.state.userByToken(req.token);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : seedCoupons(req.state, shop(req.state, req.need("shop_id")).get("shop_id").getAsString())) {
            JsonObject row = c.deepCopy();
            row.addProperty("got", u != null && held(u, c.get("coupon_id").getAsString()) != null ? "1" : "0");
            rows.add(row);
        }
        return State.items(rows);
    }

    /** shop/coupon/get {coupon_id}: the user claims a shop's coupon, once. */
    static Object claim(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        String id = req.need("coupon_id");
        for (JsonElement e : req.state.seed.getAsJsonArray("coupons")) {
            if (!e.getAsJsonObject().get("coupon_id").getAsString().equals(id)) continue;
            if (held(u, id) != null) throw new StubServer.Refuse("已经领取过了");
            State.Coupon c = State.GSON.fromJson(e, State.Coupon.class);
            c.cid = req.state.newId();
            u.coupons.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("cid", c.cid);
            return data;
        }
        throw new StubServer.Refuse("优惠券不存在");
    }

    /** member/coupon {shop_id?}: the user's unused coupons, of one shop when shop_id is given. */
    static Object coupons(StubServer.Req req) throws StubServer.Refuse {
        List<State.Coupon> rows = new ArrayList<>();
        for (State.Coupon c : unused(req.user())) {
            if (!req.has("shop_id") || c.shop_id.equals(req.str("shop_id"))) rows.add(c);
        }
        return State.items(rows);
    }

    /** shop/report {order_id, shop_name, content}: keeps the user's report about a shop or order. */
    static Object report(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        JsonObject r = req.data.deepCopy();
        r.addProperty("content", req.need("content"));
        r.addProperty("uid", u.uid);
        req.state.reports.add(r);
        return null;
    }

    /** member/addr/create {contact, mobile, addr, house, lat, lng, tag}. */
    static Object createAddr(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        State.Addr a = fill(req, new State.Addr());
        a.addr_id = req.state.newId();
        u.addrs.add(a);
        return null;
    }

    /** member/addr/update {addr_id, contact, mobile, addr, house, lat, lng, tag}. */
    static Object updateAddr(StubServer.Req req) throws StubServer.Refuse {
        State.Addr a = addr(req.user(), req.need("addr_id"));
        State.Addr b = fill(req, new State.Addr());
        a.contact = b.contact;
        a.mobile = b.mobile;
        a.addr = b.addr;
        a.house = b.house;
        a.lat = b.lat;
        a.lng = b.lng;
        a.tag = b.tag;
        return null;
    }

    /**
     * order/preinfo {shop_id, amount, addr_id?}: the given address, else the user's first (addr_id
     * "0" when none); the shop's hours, pickup, payment and delivery radius; the biggest coupon of
     * this shop and red packet whose threshold the amount passes (id "0" when none) and how many
     * the user holds; the delivery fee, the first-order discount (the user's first order only)
     * and the shop's 满减 discount for the amount.
     */
    static Object preinfo(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        JsonObject shop = shop(req.state, req.need("shop_id"));
        float amount = num(req.str("amount"));
        State.Addr a = req.has("addr_id") ? addr(u, req.str("addr_id")) : u.addrs.isEmpty() ? null : u.addrs.get(0);
        if (a == null) {
            a = new State.Addr();
            a.addr_id = "0";
            a.contact = a.mobile = a.addr = a.house = a.lat = a.lng = a.tag = "";
        }
        JsonObject info = new JsonObject();
        info.add("titleString", shop.get("title"));
        for (String k : new String[]{"yy_stime", "yy_ltime", "is_ziti", "is_daofu", "addr", "house", "lat", "lng", "pei_distance"}) {
            info.add(k, shop.get(k));
        }
        info.addProperty("online_pay", str(shop, "online_pay").equals("0") ? "0" : "1");
        State.Coupon coupon = null;
        List<State.Coupon> coupons = new ArrayList<>();
        for (State.Coupon c : unused(u)) {
            if (!c.shop_id.equals(str(shop, "shop_id"))) continue;
            coupons.add(c);
            if (amount > num(c.order_amount) && (coupon == null || num(c.coupon_amount) > num(coupon.coupon_amount))) coupon = c;
        }
        State.Hongbao hongbao = null;
        for (State.Hongbao h : hongbaos(u)) {
            if (amount > num(h.min_amount) && (hongbao == null || num(h.amount) > num(hongbao.amount))) hongbao = h;
        }
        if (coupon == null) {
            coupon = new State.Coupon();
            coupon.cid = "0";
            coupon.coupon_amount = coupon.order_amount = "0.00";
        }
        if (hongbao == null) {
            hongbao = new State.Hongbao();
            hongbao.hongbao_id = "0";
            hongbao.amount = hongbao.min_amount = "0.00";
        }
        JsonObject data = new JsonObject();
        data.add("address", State.GSON.toJsonTree(a));
        data.add("shopinfo", info);
        data.add("coupon", State.GSON.toJsonTree(coupon));
        data.add("hongbao", State.GSON.toJsonTree(hongbao));
        data.addProperty("coupon_count", String.valueOf(coupons.size()));
        data.addProperty("hongbao_count", String.valueOf(hongbaos(u).size()));
        data.addProperty("freight_stage", str(shop, "freight"));
        data.addProperty("first_amount", f2(first(req.state, u, shop)));
        data.addProperty("youhui", f2(youhui(shop, amount)));
        return data;
    }

    /**
     * order/create {shop_id, addr_id, products, pei_time | pei_type "3" + ziti_time, online_pay,
     * hongbao_id?, cid?, intro?}: prices the products ("id:qty", "id_j:spec_id:qty") from the seed;
     * online orders get the first-order and 满减 discounts, the coupon (goods at least its
     * order_amount) and the red packet (goods at least its min_amount), which are then spent. The
     * order waits for payment when online_pay is "1".
     */
    static Object create(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        JsonObject shop = shop(req.state, req.need("shop_id"));
        State.Order o = new State.Order();
        o.pei_type = req.str("pei_type");
        boolean ziti = o.pei_type.equals("3");
        if (ziti && !str(shop, "is_ziti").equals("1")) throw new StubServer.Refuse("该商家不支持自提");
        if (!ziti) o.addr = addr(u, req.str("addr_id"));
        o.online_pay = req.need("online_pay");
        if (o.online_pay.equals("1") ? str(shop, "online_pay").equals("0") : !str(shop, "is_daofu").equals("1")) {
            throw new StubServer.Refuse("该商家不支持此支付方式");
        }
        float goods = 0, pack = 0;
        try {
            for (String entry : req.need("products").split(",")) {
                String[] p = entry.split(":");
                if (p.length < 2 || p.length > 3) throw new NumberFormatException(entry);
                JsonObject product = product(shop, p[0].split("_")[0]);
                State.Line l = new State.Line();
                l.product_id = str(product, "product_id");
                l.title = str(product, "title");
                l.price = str(product, "price");
                l.spec_id = "";
                l.package_price = str(product, "package_price");
                l.number = Integer.parseInt(p[p.length - 1]);
                if (l.number < 1 || str(product, "is_spec").equals("1") != (p.length == 3)) throw new NumberFormatException(entry);
                if (p.length == 3) {
                    JsonObject spec = spec(product, p[1]);
                    l.spec_id = p[1];
                    l.title = l.title + "(" + str(spec, "spec_name") + ")";
                    l.price = str(spec, "price");
                }
                goods += num(l.price) * l.number;
                pack += num(l.package_price) * l.number;
                o.products.add(l);
            }
        } catch (NumberFormatException e) {
            throw new StubServer.Refuse("商品有误");
        }
        float first = 0, youhui = 0, coupon = 0, hongbao = 0;
        State.Coupon c = null;
        State.Hongbao h = null;
        if (o.online_pay.equals("1")) {
            first = first(req.state, u, shop);
            youhui = youhui(shop, goods);
            if (req.has("cid")) {
                c = held(unused(u), req.str("cid"));
                if (c == null || !c.shop_id.equals(str(shop, "shop_id")) || goods < num(c.order_amount)) throw new StubServer.Refuse("优惠券不可用");
                coupon = num(c.coupon_amount);
            }
            if (req.has("hongbao_id")) {
                for (State.Hongbao x : hongbaos(u)) if (x.hongbao_id.equals(req.str("hongbao_id"))) h = x;
                if (h == null || goods < num(h.min_amount)) throw new StubServer.Refuse("红包不可用");
                hongbao = num(h.amount);
            }
        }
        if (c != null) c.used = "1";
        if (h != null) h.used = "1";
        float freight = ziti ? 0 : num(str(shop, "freight"));
        o.order_id = req.state.newId();
        o.uid = u.uid;
        o.shop_id = str(shop, "shop_id");
        o.shop_title = str(shop, "title");
        o.goods_amount = f2(goods);
        o.package_price = f2(pack);
        o.freight = f2(freight);
        o.first_amount = f2(first);
        o.youhui = f2(youhui);
        o.coupon = f2(coupon);
        o.hongbao = f2(hongbao);
        o.amount = f2(Math.max(0, goods - first - youhui - coupon - hongbao) + pack + freight);
        o.cid = c == null ? "" : c.cid;
        o.hongbao_id = h == null ? "" : h.hongbao_id;
        o.pei_time = req.str("pei_time");
        o.ziti_time = req.str("ziti_time");
        o.intro = req.str("intro");
        o.status = o.online_pay.equals("1") ? State.Order.WAIT_PAY : State.Order.PLACED;
        o.dateline = State.now();
        req.state.orders.add(o);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", o.order_id);
        data.addProperty("dateline", o.dateline);
        return data;
    }

    /** The seed's shop with this id. */
    static JsonObject shop(State state, String id) throws StubServer.Refuse {
        for (JsonElement e : state.seed.getAsJsonArray("shops")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(id)) return e.getAsJsonObject();
        }
        throw new StubServer.Refuse("商家不存在");
    }

    private static JsonObject product(JsonObject shop, String id) {
        for (JsonElement cate : shop.getAsJsonArray("products")) {
            for (JsonElement p : cate.getAsJsonObject().getAsJsonArray("product")) {
                if (str(p.getAsJsonObject(), "product_id").equals(id)) return p.getAsJsonObject();
            }
        }
        throw new NumberFormatException(id);
    }

    private static JsonObject spec(JsonObject product, String id) {
        for (JsonElement s : product.getAsJsonArray("spec")) {
            if (str(s.getAsJsonObject(), "spec_id").equals(id)) return s.getAsJsonObject();
        }
        throw new NumberFormatException(id);
    }

    private static State.Addr addr(State.User u, String id) throws StubServer.Refuse {
        for (State.Addr a : u.addrs) {
            if (a.addr_id.equals(id)) return a;
        }
        throw new StubServer.Refuse("请选择收货地址");
    }

    private static State.Addr fill(StubServer.Req req, State.Addr a) throws StubServer.Refuse {
        a.contact = req.need("contact");
        a.mobile = req.need("mobile");
        a.addr = req.need("addr");
        a.house = req.need("house");
        a.lat = req.need("lat");
        a.lng = req.need("lng");
        a.tag = req.has("tag") ? req.str("tag") : "0";
        return a;
    }

    /** The shop's reviews from the seed, oldest first. */
    private static List<JsonObject> reviews(State state, String shopId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(shopId)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A review's rating class: "3" good (4-5 stars), "2" middle (3), "1" bad (1-2). */
    private static String type(JsonObject c) {
        int score = Integer.parseInt(str(c, "score"));
        return score >= 4 ? "3" : score == 3 ? "2" : "1";
    }

    private static List<JsonObject> seedCoupons(State state, String shopId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), "shop_id").equals(shopId)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The user's coupon claimed from this seed coupon_id, used or not. */
    private static State.Coupon held(State.User u, String couponId) {
        for (State.Coupon c : u.coupons) {
            if (c.coupon_id.equals(couponId)) return c;
        }
        return null;
    }

    /** The coupon of this cid in the list. */
    private static State.Coupon held(List<State.Coupon> coupons, String cid) {
        for (State.Coupon c : coupons) {
            if (c.cid.equals(cid)) return c;
        }
        return null;
    }

    /** The user's unused coupons. */
    static List<State.Coupon> unused(State.User u) {
        List<State.Coupon> rows = new ArrayList<>();
        for (State.Coupon c : u.coupons) {
            if (!c.used.equals("1")) rows.add(c);
        }
        return rows;
    }

    /** The user's unused red packets. */
    static List<State.Hongbao> hongbaos(State.User u) {
        List<State.Hongbao> rows = new ArrayList<>();
        for (State.Hongbao h : u.hongbaos) {
            if (!h.used.equals("1")) rows.add(h);
        }
        return rows;
    }

    /** The shop's first-order discount when the user has no order yet, else 0. */
    private static float first(State state, State.User u, JsonObject shop) {
        for (State.Order o : state.orders) {
            if (o.uid.equals(u.uid)) return 0;
        }
        return num(str(shop, "first_amount"));
    }

    /** The biggest "满X减Y" of the shop's youhui_title that the amount reaches, else 0. */
    private static float youhui(JsonObject shop, float amount) {
        float best = 0;
        Matcher m = Pattern.compile("满(\\d+(?:\\.\\d+)?)减(\\d+(?:\\.\\d+)?)").matcher(str(shop, "youhui_title"));
        while (m.find()) {
            if (amount >= Float.parseFloat(m.group(1))) best = Math.max(best, Float.parseFloat(m.group(2)));
        }
        return best;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static float num(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String f2(float v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
