/* Part of the backend stand-in (see StubServer): its in-memory state and the seed it starts from. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Where the seed lies: the system property backend.seed, else stubs/data/seed.json. */
    static Path seedPath() {
        return Paths.get(System.getProperty("backend.seed", "stubs/data/seed.json"));
    }

    /** A user of the app. */
    public static class User {
        public final String uid;
        public String mobile;
        public String passwd;
        public String nickname;
        public String face = "";
        public String money;
        public String jifen;
        public String payPasswd;
        public String wxOpenid = "";
        /** Delivery addresses, red packets and claimed coupons, oldest first. */
        public final List<Addr> addrs = new ArrayList<>();
        public final List<Hongbao> hongbaos = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        /** Favourite shops (the seed's shop_id) and messages, oldest first. */
        public final List<String> favShops = new ArrayList<>();
        public final List<Msg> msgs = new ArrayList<>();

        User(String uid, String mobile, String passwd) {
            this.uid = uid;
            this.mobile = mobile;
            this.passwd = passwd;
            this.nickname = mobile;
        }
    }

    /** A delivery address; tag 0 none, 1 company, 2 home, 3 school, 4 other. */
    public static class Addr {
        public String addr_id, contact, mobile, addr, house, lat, lng, tag;
    }

    /** A message to a user; read "1" once the user's message list was fetched. */
    public static class Msg {
        public String title, content, dateline, read = "0";
    }

    /** A red packet: amount off an order above min_amount; used "1" once spent. */
    public static class Hongbao {
        public String hongbao_id, title, amount, min_amount, used = "0";
    }

    /** A shop coupon a user claimed (coupon_id names the seed's coupon). */
    public static class Coupon {
        public String cid, coupon_id, shop_id, title, coupon_amount, order_amount, used = "0";
    }

    /** One line of an order: spec_id "" for a product without specs. */
    public static class Line {
        public String product_id, spec_id, title, price, package_price;
        public int number;
    }

    /**
     * What a takeaway, errand and mall order share: its id, owner, state (an Order's, made unpaid),
     * amount, and whether the user deleted it from the lists.
     */
    public static class Owned {
        public String order_id, uid, amount, status = Order.WAIT_PAY;
        public boolean deleted;

        /**
         * Moves it to `to` (null: stays) when its state is one of `from`; else refuses, naming the
         * state by its label in labels (one per entry of states) and the action.
         */
        void move(List<String> states, String[] labels, String action, String to, String... from) throws StubServer.Refuse {
            if (!Arrays.asList(from).contains(status)) {
                throw new StubServer.Refuse("订单" + labels[states.indexOf(status)] + "，不能" + action);
            }
            if (to != null) status = to;
        }
    }

    /**
     * A takeaway order. Amounts are "0.00" strings: amount = goods - discounts (floored at 0)
     * + package_price + freight. pei_type "3" is self-pickup (ziti_time), else pei_time.
     */
    public static class Order extends Owned {
        /** online_pay "1": made, not yet paid. */
        public static final String WAIT_PAY = "waiting for payment";
        /** Cash on delivery, or paid: waiting for the shop. */
        public static final String PLACED = "placed";
        /** Past paid, moved on only by advanceOrder: the shop took it, it is on its way, it arrived. */
        public static final String ACCEPTED = "accepted", DELIVERING = "delivering", DELIVERED = "delivered";
        /** The user confirmed it (order/confirm), or cancelled it (order/cancel). */
        public static final String COMPLETED = "completed", CANCELLED = "cancelled";

        public String shop_id, shop_title;
        public List<Line> products = new ArrayList<>();
        public String goods_amount, package_price, freight, first_amount, youhui, coupon, hongbao;
        public String online_pay, pei_type = "", pei_time = "", ziti_time = "", intro = "", cid = "", hongbao_id = "";
        public Addr addr;
        public String comment_status = "0", dateline;
        /** 自提消费码, given when the shop takes a self-pickup order. */
        public String spend_number = "";
        /** What happened to the order after it was made, oldest first. */
        public final List<Log> logs = new ArrayList<>();

        /** Adds a progress line; from is "shop", "payment", "member" or the rider's "staff". */
        public void log(String from, String text) {
            Log l = new Log();
            l.from = from;
            l.log = text;
            l.dateline = now();
            logs.add(l);
        }
    }

    /**
     * An errand order (paotui): type "buy", "song" or "other" (cate_id names the seed's
     * other_cate). amount = freight + reward (the tips, the first given with the order). Its states
     * are an Order's: made unpaid, paid (placed), then moved on only by advanceErrand.
     */
    public static class Errand extends Owned {
        public String type, cate_id = "", title, intro, from_addr = "", addr, contact, mobile;
        public String freight, reward, voice_time = "0";
        /** Why the user cancelled it. */
        public String reason = "";
        public String comment_status = "0", dateline;
    }

    /**
     * A points-mall order: products (product_id, title, price, number) paid with amount (money)
     * and jifen (points), sent to addr. Its states are an Order's: made unpaid, paid (placed),
     * shipped (delivering, only by shipMall), completed or cancelled.
     */
    public static class MallOrder extends Owned {
        public String jifen, dateline, remark = "";
        public List<Line> products = new ArrayList<>();
        public Addr addr;
    }

    /** One line of an order's progress. */
    public static class Log {
        public String from, log, dateline;
    }

    /** A balance payment asked for by payment/order or payment/addreward, paid by trade_no. */
    public static class Trade {
        public String trade_no, uid, order_id, amount;
        /** "order" pays the order, "reward" is a tip for its rider. */
        public String kind;
        public boolean paid;
    }

    public JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** The last SMS code sent to each mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The digits of the captcha drawn last; null before any. */
    public String captcha;
    /** Uploaded files served under /files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Every takeaway order, oldest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Every errand order, oldest first. */
    public final List<Errand> errands = new ArrayList<>();
    /** Every points-mall order, oldest first. */
    public final List<MallOrder> mallOrders = new ArrayList<>();
    /** Reports sent from ReportActivity: the request's data and the reporter's uid. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** Balance payments by trade_no. */
    public final Map<String, Trade> trades = new HashMap<>();
    private int nextId;

    State() {
        reset();
    }

    public synchronized void reset() {
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + seedPath(), e);
        }
        users.clear();
        tokens.clear();
        smsCodes.clear();
        captcha = null;
        files.clear();
        orders.clear();
        errands.clear();
        mallOrders.clear();
        reports.clear();
        trades.clear();
        nextId = 1000;
    }

    /** A new id, unique in this state. */
    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public User userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** Creates a user with the seed's starting balance, points and payment password. */
    public User addUser(String mobile, String passwd) {
        User u = new User(newId(), mobile, passwd);
        JsonObject start = seed.getAsJsonObject("new_user");
        u.money = start.get("money").getAsString();
        u.jifen = start.get("jifen").getAsString();
        u.payPasswd = start.get("pay_passwd").getAsString();
        for (JsonElement e : start.getAsJsonArray("hongbao")) {
            Hongbao h = GSON.fromJson(e, Hongbao.class);
            h.hongbao_id = newId();
            u.hongbaos.add(h);
        }
        for (JsonElement e : start.getAsJsonArray("collect")) {
            u.favShops.add(e.getAsString());
        }
        for (JsonElement e : start.getAsJsonArray("messages")) {
            Msg m = GSON.fromJson(e, Msg.class);
            m.dateline = now();
            u.msgs.add(m);
        }
        users.put(u.uid, u);
        return u;
    }

    /** A new token naming the user. */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    /**
     * Moves a takeaway order one step past paid, as its shop and rider would: placed, accepted
     * (a self-pickup order then gets its spend_number), delivering, delivered. Nothing in the app
     * calls it: tests do.
     */
    public synchronized void advanceOrder(String orderId) {
        for (Order o : orders) {
            if (!o.order_id.equals(orderId)) continue;
            boolean ziti = o.pei_type.equals("3");
            if (o.status.equals(Order.PLACED)) {
                o.status = Order.ACCEPTED;
                o.log("shop", "商家已接单");
                if (ziti) o.spend_number = String.valueOf(10000000 + new Random().nextInt(90000000));
            } else if (o.status.equals(Order.ACCEPTED)) {
                o.status = Order.DELIVERING;
                o.log("staff", ziti ? "商家已备好，请到店自提" : "骑手正在配送");
            } else if (o.status.equals(Order.DELIVERING)) {
                o.status = Order.DELIVERED;
                o.log("staff", ziti ? "已到店取餐" : "骑手已送达");
            } else {
                throw new IllegalStateException("order " + orderId + " is " + o.status);
            }
            return;
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    /**
     * Moves an errand one step past paid, as its rider would: placed, accepted, delivering,
     * delivered. Nothing in the app calls it: tests do.
     */
    public synchronized void advanceErrand(String orderId) {
        for (Errand e : errands) {
            if (!e.order_id.equals(orderId)) continue;
            int i = Arrays.asList(Order.PLACED, Order.ACCEPTED, Order.DELIVERING).indexOf(e.status);
            if (i < 0) throw new IllegalStateException("errand " + orderId + " is " + e.status);
            e.status = new String[]{Order.ACCEPTED, Order.DELIVERING, Order.DELIVERED}[i];
            return;
        }
        throw new IllegalArgumentException("no errand " + orderId);
    }

    /** Ships a paid mall order, as the mall would. Nothing in the app calls it: tests do. */
    public synchronized void shipMall(String orderId) {
        for (MallOrder m : mallOrders) {
            if (!m.order_id.equals(orderId)) continue;
            if (!m.status.equals(Order.PLACED)) throw new IllegalStateException("mall order " + orderId + " is " + m.status);
            m.status = Order.DELIVERING;
            return;
        }
        throw new IllegalArgumentException("no mall order " + orderId);
    }

    /** The time now, in seconds, as the app's datelines. */
    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A reply's data holding the rows as items. */
    static JsonObject items(List<?> rows) {
        JsonObject data = new JsonObject();
        data.add("items", GSON.toJsonTree(rows));
        return data;
    }

    /** The rows of one page, 10 a page, of a list. */
    public static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }
}
