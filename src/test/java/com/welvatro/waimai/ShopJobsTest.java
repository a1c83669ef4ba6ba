/*
 * Drives the shop page end to end under Robolectric against the stub backend, using the helpers of
 * ShopTestBase to open shop 1 or 2 and count list rows without footers. Tests cover the header
 * opened from the home list, claiming a coupon, the group-buy and micro-shop links, calling, the
 * map, reporting, pictures and the review list. Review numbers follow from the seed's twelve
 * reviews of shop 1, which shop/detail counts and shop/comment_items serves ten to a page, newest
 * first.
 */
package com.welvatro.waimai;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.welvatro.waimai.activity.GetTicketActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.ReportActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.ShopMapActivity;
import com.welvatro.waimai.activity.ShowPictureActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A shop opened from the home list, its details and its reviews. */
public class ShopJobsTest extends ShopTestBase {

    @Test
    public void shopInfoOfAShopOpenedFromTheHomeList() {
        giveLocation(39.9165, 116.4035);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.shop_list);
        // The adapter also counts a footer row, so one row alone does not mean shops have loaded.
        waitFor(() -> list.getAdapter().getCount() > 1); // shops, not just the footer
        int row = 0;
        while (!((Items) list.getAdapter().getItem(row)).shop_id.equals("1")) row++;
        list.performItemClick(null, row, row);
        ShopActivity shop = next(main, ShopActivity.class);
        // Two fragments mean the shop's pages are built, which openShop in ShopTestBase also waits
        // for.
        waitFor(() -> shop.getSupportFragmentManager().getFragments().size() == 2);

        assertEquals("老北京炸酱面馆", text(shop, R.id.title_name));
        assertEquals("北京市东城区王府井大街21号", text(shop, R.id.shop_address));
        assertEquals("满30减5，满50减10", text(shop, R.id.man_Jian));
        assertEquals("新用户首次下单减5.00元", text(shop, R.id.first_discount));
        assertEquals("1张优惠券", text(shop, R.id.quan_count));
        assertEquals("09:00-22:00", text(shop, R.id.shop_time));
        assertEquals("该商家支持在线支付", text(shop, R.id.online_pay));
        shop.finish();
        // Closing the shop page leaves Global.Click_Tag at "isClick".
        assertEquals("isClick", Global.Click_Tag);
    }

    @Test
    public void getShopCoupons() {
        ShopActivity shop = openShop("1");
        click(shop, R.id.quan_layout);
        // The test logs in only after tapping the coupon row and before taking the started ticket
        // page.
        login("13900000001");
        GetTicketActivity tickets = next(shop, GetTicketActivity.class);
        waitFor(() -> rows(tickets, R.id.ticket_lv) == 1);
        ((ListView) tickets.findViewById(R.id.ticket_lv)).performItemClick(null, 0, 0);
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // claim copies the seed coupon and gives it a fresh cid, so coupon_id keeps the seed's
        // "1".
        assertEquals("1", user().coupons.get(0).coupon_id);
    }

    @Test
    public void groupBuyAndMicroShopPages() {
        ShopActivity shop = openShop("1");
        click(shop, R.id.tuan_layout);
        // Both pages are opened with a URL built on the stub server's address plus the shop id.
        assertEquals(server.url() + "/pintuan/shop/1/", started(shop, TuanActivity.class).getStringExtra("url"));
        click(shop, R.id.dian_layout);
        assertEquals(server.url() + "/weidian/shop/1/", shadowOf(shop).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void callTheShop() {
        ShopActivity shop = openShop("1");
        assertEquals("010-65000001", text(shop, R.id.shop_phone));
        click(shop, R.id.shop_phone);
        // The call starts only after the dialog is confirmed.
        confirm();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number is not the one shown in shop_phone; the test pins both.
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void shopOnAMap() {
        ShopActivity shop = openShop("1");
        click(shop, R.id.shop_address);
        ShopMapActivity map = next(shop, ShopMapActivity.class);
        assertEquals("商家地址", text(map, R.id.title_name));
        assertEquals("39.9165, 116.4035", text(map, R.id.shop_map_point_tv));
    }

    @Test
    public void reportTheShop() {
        login("13900000001");
        ShopActivity shop = openShop("1");
        // Logging in first matters, since shop/report needs the user and stores the uid with the
        // report.
        click(shop, R.id.report_shop);
        ReportActivity report = next(shop, ReportActivity.class);
        type(report, R.id.report_content_et, "菜里有头发");
        click(report, R.id.report_submit_tv);
        // The report page finishes once the submit has gone through, so the stored report can be
        // read after this wait.
        waitFor(report::isFinishing);
        assertEquals("老北京炸酱面馆", server.state.reports.get(0).get("shop_name").getAsString());
        assertEquals("菜里有头发", server.state.reports.get(0).get("content").getAsString());
    }

    @Test
    public void shopPictures() {
        ShopActivity shop = openShop("1");
        ((GridView) shop.findViewById(R.id.shop_img)).performItemClick(null, 1, 1);
        // The same list object, not a copy, is handed on for the picture viewer.
        assertSame(Global.shopData.detail.pics, Global.pics);
        ShowPictureActivity pictures = next(shop, ShowPictureActivity.class);
        // Position 1 of two pictures shows as "2/2".
        assertEquals("2/2", text(pictures, R.id.show_picture_index_tv));
        openShop("2"); // another shop over this one (e.g. from an order's page)
        // Opening shop 2 on top must leave the first shop's grid with its own two pictures.
        assertEquals(2, ((GridView) shop.findViewById(R.id.shop_img)).getAdapter().getCount());
    }

    @Test
    public void shopReviews() {
        ShopActivity shop = openShop("1");
        // Ten rows are the first page of the twelve reviews.
        waitFor(() -> rows(shop, R.id.comment_list) == 10);
        // 12 reviews, 8 of them good.
        assertEquals("66%", text(shop, R.id.goods_comment));
        assertEquals("全部(12)", text(shop, R.id.total_comment));
        // With 8 good and 2 bad, the remaining 2 of the 12 are middle ratings, which filterReviews
        // also expects.
        assertEquals("差评(2)", text(shop, R.id.low_comment));
    }

    @Test
    public void filterReviews() {
        ShopActivity shop = openShop("1");
        click(shop, R.id.good_comment);
        // Filter type 3 keeps 4-5 stars: 8 rows, all in one page.
        waitFor(() -> rows(shop, R.id.comment_list) == 8);
        click(shop, R.id.center_comment);
        // center_comment asks for type 2 (3 stars): the 2 middle reviews.
        waitFor(() -> rows(shop, R.id.comment_list) == 2);
        click(shop, R.id.total_comment);
        waitFor(() -> rows(shop, R.id.comment_list) == 10);
    }

    @Test
    public void aTabThenTheBottomBeforeItsReviewsCome() {
        ShopActivity shop = openShop("1");
        waitFor(() -> rows(shop, R.id.comment_list) == 10);
        click(shop, R.id.shop_comment_tab);
        shop.findViewById(R.id.good_comment).performClick();
        ((ScrollView) shop.findViewById(R.id.srcollview)).scrollTo(0, 100000);
        waitFor(() -> rows(shop, R.id.comment_list) == 8);
    }

    @Test
    public void onlyReviewsWithText() {
        ShopActivity shop = openShop("1");
        ((CheckBox) shop.findViewById(R.id.show_content)).setChecked(true);
        // With content 1 only the nine reviews with text come back, fewer than a page.
        waitFor(() -> rows(shop, R.id.comment_list) == 9);
        assertEquals("没有更多数据了", text(shop, R.id.loading_text));
    }

    @Test
    public void moreReviewsAtTheBottom() {
        ShopActivity shop = openShop("1");
        waitFor(() -> rows(shop, R.id.comment_list) == 10);
        click(shop, R.id.shop_comment_tab);
        ((ScrollView) shop.findViewById(R.id.srcollview)).scrollTo(0, 100000);
        // Scrolling to the bottom loads the second page, adding the last two of the twelve
        // reviews.
        waitFor(() -> rows(shop, R.id.comment_list) == 12);
    }
}
