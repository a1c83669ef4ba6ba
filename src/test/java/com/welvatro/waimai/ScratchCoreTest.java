package com.welvatro.waimai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.listener.WaimaiRequestCallback;
import com.welvatro.waimai.model.*;
import com.welvatro.waimai.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ScratchCoreTest {
    @Test
    public void all() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WaimaiApplication);
        assertEquals("", Global.Tag);
        backend.StubServer s = backend.StubServer.start(0);
        Api.API_URL = s.url();
        final AtomicReference<Object> got = new AtomicReference<>();
        HttpRequestUtil.httpRequest("paotui/cfg", "{}", new HttpRequestCallback() {
            public void onSuccess(JHResponse r) { got.set(r); }
            public void onFailure(int c, String m) { got.set(c + m); }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("cfg: " + got.get());
        JHResponse r = (JHResponse) got.get();
        System.out.println(r.error + " " + r.message + " cfg=" + r.data.cfg);
        got.set(null);
        HttpRequestUtil.httpRequest("member/info", "{}", new HttpRequestCallback() {
            public void onSuccess(JHResponse r) { got.set(r); }
            public void onFailure(int c, String m) { got.set(c + m); }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        r = (JHResponse) got.get();
        System.out.println("info: " + r.error + " " + r.message + " data=" + r.data + " items=" + r.data.items);
        got.set(null);
        HttpRequestUtil.request("shop/comment_items", "{\"shop_id\":\"1\",\"page\":1}", new WaimaiRequestCallback() {
            public void onSuccess(WaiMaiResponse r) { got.set(r); }
            public void onFailure(int c, String m) { got.set(c + m); }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("comments: " + got.get() + " " + (got.get() instanceof WaiMaiResponse ? ((WaiMaiResponse) got.get()).data.items.size() : ""));
        s.stop();
        got.set(null);
        HttpRequestUtil.httpRequest("paotui/cfg", "{}", new HttpRequestCallback() {
            public void onSuccess(JHResponse r) { got.set(r); }
            public void onFailure(int c, String m) { got.set(c + ":" + m); }
        });
        for (int i = 0; i < 100 && got.get() == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("down: " + got.get());

        assertFalse(AccountInfo.getInstance().isExist());
        Data d = AccountInfo.getInstance().loadAccount();
        d.token = "t1"; d.nickname = "n";
        AccountInfo.getInstance().saveAccount(d);
        assertTrue(AccountInfo.getInstance().isExist());
        assertEquals("t1", AccountInfo.getInstance().loadAccount().token);
        AccountInfo.getInstance().clearAccount();
        assertFalse(AccountInfo.getInstance().isExist());
        CartInfos c = new CartInfos(); c.maps.put("5", 2); c.number = 2; c.totalprice = 3.5f;
        FoundNumberCache.getInstance().saveAccount("found_number", c);
        assertEquals(Integer.valueOf(2), FoundNumberCache.getInstance().loadAccount("found_number").maps.get("5"));
        assertFalse(ShopNumberCache.getInstance().isExist("found_number"));

        assertEquals("3", Utils.setFormat("#.##", "3.0"));
        assertEquals("12.35", Utils.setFormat("#.##", "12.345"));
        assertTrue(Utils.isMobileNumber("13800000000"));
        assertFalse(Utils.isMobileNumber("23800000000"));
        assertEquals(0f, Utils.toFloat(null), 0);
        assertEquals(5f, Utils.toFloat("5"), 0);
        long now = System.currentTimeMillis() / 1000 / 60 * 60;
        assertEquals(now + "", Utils.convertTime(Utils.convertDate(now, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));
        System.out.println(Utils.currentDate("year") + "-" + Utils.currentDate("month") + "-" + Utils.currentDate("day2"));
        System.out.println("dist " + Utils.Distance(39.9, 116.4, 39.9, 116.5));
        System.out.println("bd " + Utils.google_bd_encrypt(39.9, 116.4).latitude + "," + Utils.google_bd_encrypt(39.9, 116.4).longitude);
        System.out.println(new TimeCount().showTimeCount(65000));
        Button b = new Button(RuntimeEnvironment.getApplication());
        b.setText("获取验证码");
        TimeDownCount t = new TimeDownCount(3000, 1000, b, RuntimeEnvironment.getApplication());
        t.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("tick: " + b.getText() + " " + b.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        System.out.println("end: " + b.getText() + " " + b.isEnabled());
    }
}
