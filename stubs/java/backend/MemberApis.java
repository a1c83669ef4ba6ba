/*
 * Part of the backend stand-in (see StubServer): the member endpoints. member/msg, member/collect
 * and member/share are the stand-in's own names for calls whose real names the app's code does not
 * show.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class MemberApis {
    private MemberApis() {
    }

    static void register(StubServer s) {
        s.on("member/info", MemberApis::info);
        s.on("member/updatename", "修改成功", req -> {
            req.user().nickname = req.need("nickname");
            return null;
        });
        s.on("member/passwd2", req -> {
            State.User u = req.user();
            if (!req.need("passwd").equals(u.passwd)) throw new StubServer.Refuse("原密码错误");
            u.passwd = req.need("new_passwd");
            return null;
        });
        s.on("member/passwd", req -> {
            State.User u = req.user();
            String passwd = req.need("new_passwd");
            AuthApis.checkSmsCode(req, u.mobile);
            u.passwd = passwd;
            return null;
        });
        s.on("member/updatemobile", "修改成功", MemberApis::updateMobile);
        s.on("member/uploadface", MemberApis::uploadFace);
        s.on("member/bindweixin", req -> {
            State.User u = req.user();
            u.wxOpenid = req.need("wx_openid");
            return null;
        });
        s.on("member/unbindweixin", req -> {
            req.user().wxOpenid = "";
            return null;
        });
        s.on("member/msg", MemberApis::messages);
        s.on("member/collect", MemberApis::collect);
        s.on("member/share", MemberApis::share);
    }

    /**
     * member/info {}: the profile, balance and points, the unused red packets and coupons, the
     * unread messages, the completed orders and errands not yet reviewed, the WeChat binding and
     * the IM app key.
     */
    static Object info(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        int unread = 0;
        for (State.Msg m : u.msgs) {
            if (!m.read.equals("1")) unread++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("nickname", u.nickname);
        data.addProperty("face", u.face);
        data.addProperty("mobile", u.mobile);
        data.addProperty("money", u.money);
        data.addProperty("jifen", u.jifen);
        data.addProperty("hongbao_count", String.valueOf(CheckoutApis.hongbaos(u).size()));
        data.addProperty("coupon_count", String.valueOf(CheckoutApis.unused(u).size()));
        data.addProperty("msg_new_count", String.valueOf(unread));
        data.addProperty("order_comment_count", String.valueOf(OrderApis.orders(req, true, true).size() + ErrandApis.rows(req, true, true).size()));
        data.addProperty("wx_openid", u.wxOpenid);
        JsonObject rongcloud = new JsonObject();
        rongcloud.add("appkey", req.state.seed.get("rongcloud_appkey"));
        data.add("rongcloud", rongcloud);
        return data;
    }

    /**
     * member/updatemobile {old_mobile, sms_code, new_mobile, new_sms_code}: old_mobile must be the
     * user's, and each code the one last sent to its mobile.
     */
    static Object updateMobile(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        String old = req.need("old_mobile"), mobile = req.need("new_mobile");
        if (!old.equals(u.mobile)) throw new StubServer.Refuse("旧手机号不正确");
        AuthApis.checkCode(req, old, "sms_code");
        AuthApis.checkCode(req, mobile, "new_sms_code");
        State.User other = req.state.userByMobile(mobile);
        if (other != null && other != u) throw new StubServer.Refuse("该手机号已注册");
        req.state.smsCodes.remove(old);
        req.state.smsCodes.remove(mobile);
        u.mobile = mobile;
        return null;
    }

    /** member/uploadface {face}: the image in Base64 (lines allowed), served under /files/. */
    static Object uploadFace(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(req.need("face"));
        } catch (IllegalArgumentException e) {
            throw new StubServer.Refuse("图片格式错误");
        }
        String path = "face/" + u.uid + "_" + req.state.newId() + ".png";
        req.state.files.put(path, image);
        u.face = path;
        return null;
    }

    /** member/msg {}: the user's messages, newest first; they count as read from now on. */
    static Object messages(StubServer.Req req) throws StubServer.Refuse {
        List<State.Msg> rows = new ArrayList<>(req.user().msgs);
        Collections.reverse(rows);
        JsonObject data = State.items(rows);
        for (State.Msg m : rows) {
            m.read = "1";
        }
        return data;
    }

    /** member/collect {lat, lng} (BD-09): the user's favourite shops as shop/items rows, with juli. */
    static Object collect(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        double[] at = ShopApis.fromBd09(Double.parseDouble(req.need("lat")), Double.parseDouble(req.need("lng")));
        List<JsonObject> rows = new ArrayList<>();
        for (String id : u.favShops) {
            for (JsonElement e : req.state.seed.getAsJsonArray("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.get("shop_id").getAsString().equals(id)) rows.add(ShopApis.row(shop, at[0], at[1]));
            }
        }
        return State.items(rows);
    }

    /** member/share {}: the seed's share title and text, the text with the user's invitation code (uid). */
    static Object share(StubServer.Req req) throws StubServer.Refuse {
        State.User u = req.user();
        JsonObject seed = req.state.seed.getAsJsonObject("share");
        JsonObject share = new JsonObject();
        share.add("title", seed.get("title"));
        share.addProperty("content", String.format(seed.get("content").getAsString(), u.uid));
        JsonObject data = new JsonObject();
        data.add("share", share);
        return data;
    }
}
