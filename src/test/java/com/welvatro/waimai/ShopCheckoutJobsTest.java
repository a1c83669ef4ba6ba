/*
 * Drives SubmitOrderActivity for a shop's cart and the screens it starts: the address list and
 * form, the map search, the time dialogs, the note, red packets, coupons and payment. It then
 * reads what reached the server in server.state. Each test logs in and adds home, a near address,
 * before building checkout. Screens opened from checkout are built with next() or from the intent
 * it started. Their choices reach checkout when the test pauses and resumes the checkout
 * controller. submit() turns a tap on the submit button into the order the server made from it.
 */
package com.welvatro.waimai;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.welvatro.waimai.activity.AddAddressActivity;
import com.welvatro.waimai.activity.AddIntroActivity;
import com.welvatro.waimai.activity.ChooseAddrActivity;
import com.welvatro.waimai.activity.CouponActivity;
import com.welvatro.waimai.activity.HongBaoActivity;
import com.welvatro.waimai.activity.OrderDetailActivity;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.activity.SearchMapActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.ShopMapActivity;
import com.welvatro.waimai.activity.SubmitOrderActivity;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.ShopNumberCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout of shop 1's cart (60.00) and the screens it opens, and the
 * checks SubmitOrderActivity makes. A near address is the user's first unless a test says not.
 */
public class ShopCheckoutJobsTest extends ShopTestBase {
    /**
     * The user's first address, near the shop. formChecksAndEdit reads it after an edit, because
     * saving changes this very object.
     */
    State.Addr home;

    @Before
    public void logIn() {
        login("13900000001");
        home = address("张三", "39.9200", "116.4100");
    }

    /** Submits and answers the order the stand-in made. */
    private static State.Order submit(SubmitOrderActivity order) {
        while (shadowOf(order).getNextStartedActivity() != null) ;
        // The empty loop above drains every activity started so far, so the wait below sees only
        // what the submit tap starts. The new order is the last one in server.state.orders.
        click(order, R.id.submit_order);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    /** Picks a row of the TimeDialog just opened and answers its text. */
    private static String pickTime(int row) {
        ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.time_select);
        String slot = (String) slots.getAdapter().getItem(row);
        // performItemClick gets the row as both position and id. The slot text is read from the
        // adapter before the click.
        slots.performItemClick(null, row, row);
        return slot;
    }

    /** Opens the address list as the order page does. */
    private static ChooseAddrActivity chooseAddr(SubmitOrderActivity order) {
        click(order, R.id.address_layout);
        ChooseAddrActivity choose = next(order, ChooseAddrActivity.class);
        // Waits until the near list has at least one row, so a test picks from loaded data.
        waitFor(() -> ((ListView) choose.findViewById(R.id.address_lv)).getAdapter().getCount() > 0);
        return choose;
    }

    /** Adds an address through the form: the place picked by keyword, then name, mobile, label 家. */
    private static void addAddress(AddAddressActivity form) {
        click(form, R.id.addr_choice_et);
        // The place field starts the map search for a result. The search screen is built from that
        // very intent, and its result code and intent are handed back to the form with
        // receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        SearchMapActivity map = Robolectric.buildActivity(SearchMapActivity.class, pick.intent).setup().get();
        type(map, R.id.search_map_et, "金宝");
        // The keyword 金宝 has to return exactly one place, which is then picked at row 0.
        waitFor(() -> ((ListView) map.findViewById(R.id.search_map_lv)).getCount() == 1);
        ((ListView) map.findViewById(R.id.search_map_lv)).performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        type(form, R.id.addr_account_et, "李四");
        type(form, R.id.addr_mobile_et, "13900000002");
        // In the label dialog row 1 is picked, which placePickerLabelAndSave shows is saved as tag
        // 2.
        click(form, R.id.addr_label_ll);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.addr_type_lv)).performItemClick(null, 1, 1);
        click(form, R.id.addr_sure_tv);
        // The form finishes only after a save whose checks all pass.
        waitFor(form::isFinishing);
    }

    @Test
    public void checkoutInfo() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        assertEquals("老北京炸酱面馆", text(order, R.id.shop_name));
        assertEquals("张三", text(order, R.id.user_name));
        assertEquals(2, ((ListView) order.findViewById(R.id.goods_list)).getCount());
        assertEquals("首单立减5.00元", text(order, R.id.first_order));
        assertEquals("¥5.00", text(order, R.id.pei_money));
        assertEquals("¥3.0", text(order, R.id.canhe_money));
        // The 10.00 reduction and the 5.00 red packet are shown with one decimal, while the fees
        // show two. The expected total is worked out below.
        assertEquals("-¥10.0", text(order, R.id.youhui_tv));
        assertEquals("-¥5.0", text(order, R.id.hongbao_count));
        assertEquals("0个优惠券可用", text(order, R.id.quan_count));
        // 60 - 5 first - 10 满减 - 5 red packet + 3 packaging + 5 delivery
        assertEquals("¥48", text(order, R.id.order_totalprice_tv));
    }

    @Test
    public void selfPickup() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        ((SwitchCompat) order.findViewById(R.id.is_self_extract)).setChecked(true);
        // Switching pickup on shows the shop's address and hides the delivery row, so the 5.00
        // delivery fee leaves the total: 48 - 5 = 43.
        assertEquals("北京市东城区王府井大街21号1号楼1层", text(order, R.id.extract_address));
        assertEquals(View.GONE, order.findViewById(R.id.order_pei_rl).getVisibility());
        assertEquals("¥43", text(order, R.id.order_totalprice_tv));
        // The server receives pei_type 3 for pickup, a freight of 0.00 and the same amount, 43.00.
        State.Order made = submit(order);
        assertEquals("3", made.pei_type);
        assertEquals("0.00", made.freight);
        assertEquals("43.00", made.amount);
    }

    @Test
    public void chooseAnotherAddress() {
        State.Addr office = address("王五", "39.9300", "116.4200");
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        ChooseAddrActivity choose = chooseAddr(c.get());
        ((ListView) choose.findViewById(R.id.address_lv)).performItemClick(null, 1, 1);
        // Row 1 is the second address, office, and picking it closes the list. The pause and
        // resume let checkout read the choice, and idle(0) runs what was queued before the submit.
        assertTrue(choose.isFinishing());
        c.pause().resume();
        assertEquals("王五", text(c.get(), R.id.user_name));
        idle(0);
        assertEquals(office.addr_id, submit(c.get()).addr.addr_id);
    }

    @Test
    public void anAddressWithoutDeliveryFee() {
        address("王五", "39.9300", "116.4200");
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        // With both addresses near, the fee is 5.00 and the total starts at 48.
        assertEquals("¥48", text(c.get(), R.id.order_totalprice_tv));
        // The shop delivers free to the address chosen next.
        server.state.seed.getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("freight", "0.00");
        ((ListView) chooseAddr(c.get()).findViewById(R.id.address_lv)).performItemClick(null, 1, 1);
        c.pause().resume();
        // Choosing the other address fetches the fee again. Because that fee is now zero, the
        // delivery row hides and the total drops to 48 - 5 = 43.
        waitFor(() -> c.get().findViewById(R.id.order_pei_rl).getVisibility() == View.GONE);
        assertEquals("¥43", text(c.get(), R.id.order_totalprice_tv));
    }

    @Test
    public void deliveryTimeSlots() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        click(order, R.id.deliver_time_layout);
        ListView slots = ShadowDialog.getLatestDialog().findViewById(R.id.time_select);
        // Row 0 is 尽快送达, and row 1 is the first real slot, a range such as 12:30-13:00. Only its
        // start, the first five characters, reaches the server as pei_time.
        assertEquals("尽快送达", slots.getAdapter().getItem(0));
        String first = (String) slots.getAdapter().getItem(1);
        assertTrue(first, first.matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d"));
        assertEquals(first, pickTime(1));
        assertEquals(first, text(order, R.id.deliver_time));
        assertEquals(first.substring(0, 5), submit(order).pei_time);
    }

    @Test
    public void pickupTime() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        ((SwitchCompat) order.findViewById(R.id.is_self_extract)).setChecked(true);
        click(order, R.id.extract_time_layout);
        // A pickup slot can be picked and then replaced by 尽快自提 from row 0 of the same dialog.
        String slot = pickTime(1);
        assertEquals(slot, text(order, R.id.extract_time));
        click(order, R.id.extract_time_layout);
        assertEquals("尽快自提", pickTime(0));
        assertEquals("尽快自提", text(order, R.id.extract_time));
        // 尽快自提 after a slot goes out for the default again, now. (Read before and after, as the
        // minute may turn.)
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String now = hhmm.format(System.currentTimeMillis());
        String sent = submit(order).ziti_time;
        assertTrue(sent, sent.equals(now) || sent.equals(hhmm.format(System.currentTimeMillis())));
    }

    @Test
    public void pickupAddressOnAMap() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        click(order, R.id.extract_address_layout);
        ShopMapActivity map = next(order, ShopMapActivity.class);
        // The map shows the shop's point as latitude, then longitude.
        assertEquals("39.9165, 116.4035", text(map, R.id.shop_map_point_tv));
    }

    @Test
    public void backToOnlinePay() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        // Switching to cash on delivery and back has to restore the online total of 48 and enable
        // the red-packet row again.
        click(order, R.id.dao_pay_layout);
        click(order, R.id.online_pay_layout);
        assertEquals("¥48", text(order, R.id.order_totalprice_tv));
        assertTrue(order.findViewById(R.id.hongbao_layout).isEnabled());
        assertEquals("1", submit(order).online_pay);
    }

    @Test
    public void cashOnDelivery() {
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        click(order, R.id.dao_pay_layout);
        // Cash on delivery offers no coupons, disables red packets and drops every reduction: 60 +
        // 3 packaging + 5 delivery = 68.
        assertEquals("暂无优惠券可用", text(order, R.id.quan_count));
        assertFalse(order.findViewById(R.id.hongbao_layout).isEnabled());
        assertEquals("¥68", text(order, R.id.order_totalprice_tv));
        State.Order made = submit(order);
        // A cash order is placed at once and opens its details rather than the pay screen.
        assertEquals(State.Order.PLACED, made.status);
        assertEquals("68.00", made.amount);
        assertEquals(made.order_id, started(order, OrderDetailActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void orderNote() {
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        click(c.get(), R.id.order_intro_layout);
        // The note screen is built from the intent that checkout started for a result.
        AddIntroActivity intro = Robolectric.buildActivity(AddIntroActivity.class,
                shadowOf(c.get()).getNextStartedActivityForResult().intent).setup().get();
        // The note is trimmed, so "  少放辣  " becomes 少放辣. It is kept in Global.note, which checkout
        // shows after it resumes and sends to the server as intro.
        type(intro, R.id.input_intro, "  少放辣  ");
        click(intro, R.id.title_text_tip);
        assertTrue(intro.isFinishing());
        assertEquals("少放辣", Global.note);
        c.pause().resume();
        assertEquals("少放辣", text(c.get(), R.id.order_intro));
        assertEquals("少放辣", submit(c.get()).intro);
    }

    @Test
    public void chooseARedPacket() {
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        click(c.get(), R.id.hongbao_layout);
        HongBaoActivity packets = next(c.get(), HongBaoActivity.class);
        // Two red packets are listed. Row 1 is the user's second packet, worth 3.00, which makes
        // 60 - 5 - 10 - 3 + 3 + 5 = 50.
        waitFor(() -> rows(packets, R.id.ticket_lv) == 2);
        ((ListView) packets.findViewById(R.id.ticket_lv)).performItemClick(null, 1, 1);
        c.pause().resume();
        assertEquals("-¥3.0", text(c.get(), R.id.hongbao_count));
        State.Order made = submit(c.get());
        assertEquals("3.00", made.hongbao);
        assertEquals(user().hongbaos.get(1).hongbao_id, made.hongbao_id);
        assertEquals("50.00", made.amount);
    }

    @Test
    public void noRedPacket() {
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        click(c.get(), R.id.hongbao_layout);
        HongBaoActivity packets = next(c.get(), HongBaoActivity.class);
        waitFor(() -> rows(packets, R.id.ticket_lv) == 2);
        // Leaving through the title tip picks no packet. The row counts the two packets again, and
        // the total is 60 - 5 - 10 + 3 + 5 = 53.
        click(packets, R.id.title_text_tip);
        c.pause().resume();
        assertEquals("有2个可用红包", text(c.get(), R.id.hongbao_count));
        assertEquals("¥53", text(c.get(), R.id.order_totalprice_tv));
        assertEquals("0.00", submit(c.get()).hongbao);
    }

    @Test
    public void chooseACoupon() {
        // A 2.00 coupon for shop 1, for orders of 20.00 or more, is added straight to the user and
        // becomes the only coupon offered.
        State.Coupon small = new State.Coupon();
        small.cid = server.state.newId();
        small.coupon_id = "1";
        small.shop_id = "1";
        small.title = "满20减2";
        small.coupon_amount = "2.00";
        small.order_amount = "20.00";
        user().coupons.add(small);
        ActivityController<SubmitOrderActivity> c = checkout(shopWithCart());
        // Checkout offers the coupon at once and shows its 2.00 as a reduction.
        assertEquals("-¥2.0", text(c.get(), R.id.quan_count));
        click(c.get(), R.id.shop_quan_layout);
        CouponActivity coupons = next(c.get(), CouponActivity.class);
        waitFor(() -> rows(coupons, R.id.ticket_lv) == 1);
        ((ListView) coupons.findViewById(R.id.ticket_lv)).performItemClick(null, 0, 0);
        c.pause().resume();
        // Cash on delivery leaves the coupon out of the total of 68. Back online, the coupon
        // applies again: the order carries its cid and 2.00, and the server marks the coupon used.
        click(c.get(), R.id.dao_pay_layout);
        c.pause().resume();
        assertEquals("¥68", text(c.get(), R.id.order_totalprice_tv)); // no coupon on cash on delivery
        click(c.get(), R.id.online_pay_layout);
        State.Order made = submit(c.get());
        assertEquals(small.cid, made.cid);
        assertEquals("2.00", made.coupon);
        assertEquals("1", small.used);
    }

    @Test
    public void submitForOnlinePayment() {
        ShopActivity shop = shopWithCart();
        SubmitOrderActivity order = checkout(shop).get();
        State.Order made = submit(order);
        assertEquals(State.Order.WAIT_PAY, made.status);
        assertEquals("48.00", made.amount);
        assertEquals(2, made.products.size());
        assertEquals("1022", made.products.get(1).spec_id);
        Intent pay = started(order, OrderPayActivity.class);
        assertEquals(made.order_id, pay.getStringExtra("order_id"));
        // The pay screen receives the total as the text 48.0. Submitting also clears the shop's
        // cached cart under shop_1 and sets Global.shop_totalprice to zero.
        assertEquals("48.0", pay.getStringExtra("totalprice"));
        assertEquals("isWaiMai", Global.Tag);
        assertFalse(ShopNumberCache.getInstance().isExist("shop_1"));
        assertEquals(0, Global.shop_totalprice, 0);
    }

    @Test
    public void twoSpecsOfOneProduct() {
        ShopActivity shop = openShop("1");
        // The two add calls differ only in their last argument, and the order gets spec 1021
        // first, then 1022.
        add(shop, 0, 1, 0);
        add(shop, 0, 1, 1);
        State.Order made = submit(checkout(shop).get());
        assertEquals("1021", made.products.get(0).spec_id);
        assertEquals("1022", made.products.get(1).spec_id);
        // 44 - 5 first - 5 满减 - 5 red packet + 2 packaging + 5 delivery
        assertEquals("36.00", made.amount);
    }

    @Test
    public void noAddressChosen() {
        user().addrs.clear();
        SubmitOrderActivity order = checkout(shopWithCart()).get();
        // With no address, checkout shows this prompt in place of a name.
        assertEquals("请添加或者选择收货地址", text(order, R.id.user_name));
        // The tap still starts an activity, which the wait below needs, yet no order reaches the
        // server.
        click(order, R.id.submit_order);
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertTrue(server.state.orders.isEmpty());
    }

    @Test
    public void noPaymentMethod() {
        // Index 8 of the seeded shops is shop 9. With is_daofu set to 0 there, submitting stops at
        // the toast and no order is made.
        JsonObject shop9 = server.state.seed.getAsJsonArray("shops").get(8).getAsJsonObject();
        shop9.addProperty("is_daofu", "0");
        ShopActivity shop = openShop("9");
        add(shop, 0, 0, -1);
        SubmitOrderActivity order = checkout(shop).get();
        click(order, R.id.submit_order);
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.orders.isEmpty());
    }

    @Test
    public void addressesSplitByRange() {
        // An address far from the shop goes to the second list, stage_lv, while home stays in the
        // near list, so each list has one row.
        address("赵六", "40.1000", "116.6000");
        ChooseAddrActivity choose = chooseAddr(checkout(shopWithCart()).get());
        assertEquals(1, ((ListView) choose.findViewById(R.id.address_lv)).getCount());
        assertEquals(1, ((ListView) choose.findViewById(R.id.stage_lv)).getCount());
    }

    @Test
    public void moreAddressesAndRefresh() {
        // Ten more near addresses make eleven, and the first page shows ten of them.
        for (int i = 0; i < 10; i++) address("张" + i, "39.9200", "116.4100");
        ChooseAddrActivity choose = chooseAddr(checkout(shopWithCart()).get());
        ListView near = choose.findViewById(R.id.address_lv);
        waitFor(() -> near.getCount() == 10);
        // The list sits in a ScrollView two levels up. It is scrolled to its end before the pull
        // up that loads the eleventh address, and to its top before the pull down that reloads the
        // first ten.
        ScrollView scroll = (ScrollView) near.getParent().getParent();
        scroll.scrollTo(0, 100000);
        pull(choose.findViewById(R.id.springview), -400);
        waitFor(() -> near.getCount() == 11);
        scroll.scrollTo(0, 0);
        pull(choose.findViewById(R.id.springview), 400);
        waitFor(() -> near.getCount() == 10);
    }

    @Test
    public void addAnAddressFromTheList() {
        user().addrs.clear();
        // The list is opened with the extras the order page sends: from=order, freight_stage and
        // the shop's position.
        ActivityController<ChooseAddrActivity> c = Robolectric.buildActivity(ChooseAddrActivity.class, new Intent(app(), ChooseAddrActivity.class)
                .putExtra("from", "order").putExtra("freight_stage", "5").putExtra("lat", "39.9165").putExtra("lng", "116.4035")).setup();
        ChooseAddrActivity choose = c.get();
        // From the emptied list, adding opens the form titled for a new address. After the form
        // saves, resuming the list shows the one address.
        click(choose, R.id.address_add_ll);
        AddAddressActivity form = next(choose, AddAddressActivity.class);
        assertEquals("新增收货地址", text(form, R.id.title_name));
        addAddress(form);
        c.pause().resume();
        waitFor(() -> ((ListView) choose.findViewById(R.id.address_lv)).getCount() == 1);
    }

    @Test
    public void placePickerLabelAndSave() {
        user().addrs.clear();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(app(), AddAddressActivity.class).putExtra("type", "add")).setup().get();
        addAddress(form);
        State.Addr saved = user().addrs.get(0);
        // The form saves the picked place's address as addr, its name as house and label row 1 as
        // tag 2, and sets Global.Tag to back.
        assertEquals("东城区金宝街89号", saved.addr);
        assertEquals("金宝大厦", saved.house);
        assertEquals("2", saved.tag);
        assertEquals("back", Global.Tag);
        // The picked point travels in Baidu coordinates, a little north-east of the place's.
        assertTrue(Double.parseDouble(saved.lat) > 39.9178 && Double.parseDouble(saved.lng) > 116.415);
    }

    @Test
    public void formChecksAndEdit() {
        ChooseAddrActivity choose = chooseAddr(checkout(shopWithCart()).get());
        ListView near = choose.findViewById(R.id.address_lv);
        // A row's edit link opens the same form, titled for editing.
        row(near, 0).findViewById(R.id.addr_edit_tv).performClick();
        AddAddressActivity form = next(choose, AddAddressActivity.class);
        assertEquals("修改收货地址", text(form, R.id.title_name));
        type(form, R.id.addr_account_et, "");
        click(form, R.id.addr_sure_tv);
        // The form checks the name first and then the house field, each with its own toast, and
        // finishes only once both are filled.
        assertEquals("收货人姓名为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.addr_account_et, "张三丰");
        type(form, R.id.addr_floor_et, "");
        click(form, R.id.addr_sure_tv);
        assertEquals("收货地址为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.addr_floor_et, "1202");
        click(form, R.id.addr_sure_tv);
        waitFor(form::isFinishing);
        // Saving the edit changes home itself rather than adding an address, so the user still has
        // one address.
        assertEquals("张三丰", home.contact);
        assertEquals("1202", home.house);
        assertEquals(1, user().addrs.size());
    }
}
