/*
 * Drives the home tab and the address picker through Robolectric against the test server's seeded
 * shops. Each test sets a position, starts the launcher or the picker, and waits with waitFor for
 * asynchronous loads. It then simulates taps, scrolls and returned activity results, and checks
 * the rendered rows, intent extras and globals. home() and picker() give the position before the
 * activity is created. Row helpers read text as each adapter draws it, and shopCount removes the
 * footer row that the home list's adapter counts.
 */
package com.welvatro.waimai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.welvatro.waimai.activity.ClassifyShopActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.SearchActivity;
import com.welvatro.waimai.activity.SearchAddressActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the address picker, from the launcher on. */
public class HomeJobsTest extends AppTestBase {
    /** 王府井百货大楼 in the places of the AMap stand-ins; the nearest seed shop is 老北京炸酱面馆. */
    static final double LAT = 39.9147, LNG = 116.4108;

    /** Starts the launcher at LAT/LNG and waits for the first page of shops. */
    MainActivity home() {
        // The position is set before setupActivity, so the activity's first location request
        // already gets LAT/LNG.
        giveLocation(LAT, LNG);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Only the footer row exists until the first page arrives, so a count above zero means
        // real shop rows have come in.
        waitFor(() -> shopCount(main) > 0);
        return main;
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The text of a view in row i of a list, as its adapter draws it. */
    static String rowText(AdapterView<?> list, int i, int viewId) {
        return text(row(list, i), viewId);
    }

    /** Shop rows of the home list (its adapter counts the footer too). */
    static int shopCount(Activity main) {
        // Example: 10 shops plus the footer row give an adapter count of 11, so this returns 10.
        return list(main, R.id.shop_list).getAdapter().getCount() - 1;
    }

    /** The text of the Snackbar shown in an activity, or null. */
    static String snackbar(Activity a) {
        // The search runs from the decor view because the Snackbar is attached to the window's
        // hierarchy, not to a known content view. Null means no Snackbar is shown.
        View v = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? null : text(v);
    }

    /** Scrolls the home page to its top and back to its bottom, where the next page loads. */
    static void toBottom(Activity main) {
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scroll_view);
        // Going to the top first turns the next scroll into a real change of position. A later
        // call then reaches the bottom again even if the view already sat there.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    @Test
    public void locatesAndLoadsTheNearbyHomePage() {
        MainActivity main = home();
        assertEquals("北京市东城区王府井大街", text(main, R.id.address));
        // The first page holds 10 of the 12 seed shops. The next page, loaded at the bottom, adds
        // the other 2.
        assertEquals(10, shopCount(main));
        assertEquals("老北京炸酱面馆", rowText(list(main, R.id.shop_list), 0, R.id.shop_title_tv));
        assertEquals("654m", rowText(list(main, R.id.shop_list), 0, R.id.shop_juli_tv)); // its true distance
        // The category grid has 8 entries. Index 0 is 美食 and index 7 is 拼团, as used further down.
        assertEquals(8, ((AdapterView<?>) main.findViewById(R.id.title_gv)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.home_empty_view).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        MainActivity main = home();
        // Removing the first seed shop on the server makes a reloaded first page distinguishable
        // from the one already shown.
        server.state.seed.getAsJsonArray("shops").remove(0); // 老北京炸酱面馆 closes
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_layout);
        // The private listener is fetched by reflection and called directly, the same callback a
        // swipe gesture would fire.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The wait ends only once row 0 has changed, which shows the reload has landed.
        waitFor(() -> !rowText(list(main, R.id.shop_list), 0, R.id.shop_title_tv).equals("老北京炸酱面馆"));
        assertEquals("庆丰包子铺", rowText(list(main, R.id.shop_list), 0, R.id.shop_title_tv));
        assertEquals("正在加载", text(main, R.id.loading_text));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPage() {
        MainActivity main = home();
        ScrollView scroll = (ScrollView) main.findViewById(R.id.scroll_view);
        // Scrolling by the content's full height reaches the bottom. The second page then brings
        // the total to 10 + 2 = 12, and the footer switches to its no-more-data text.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> shopCount(main) == 12);
        assertEquals("没有更多数据了", text(main, R.id.loading_text));
    }

    @Test
    public void aNextPageThatFailedLoadsAtTheNextBottom() {
        MainActivity main = home();
        // With the network off, the load started by this bottom scroll fails.
        offline();
        toBottom(main);
        // Pointing the API back at the test server lets the next requests succeed.
        Api.API_URL = server.url();
        // the next bottoms, until the second page (the last 2 shops) shows
        waitFor(() -> {
            // Each retry scrolls to the top and back to the bottom. The test passes only if the
            // failed page is asked for again rather than skipped.
            if (shopCount(main) < 12) toBottom(main);
            return shopCount(main) == 12;
        });
    }

    @Test
    public void pickingAnotherAddressReloadsThere() {
        MainActivity main = home();
        click(main, R.id.address);
        // The pending request is kept so the picker's result can be delivered against it later, as
        // Android would on return.
        ShadowActivity.IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
        SearchAddressActivity search = next(main, SearchAddressActivity.class);
        ListView places = list(search, R.id.neighboring_address);
        // Waiting for the nearby buildings first ensures the later wait sees search results rather
        // than the initial list.
        waitFor(() -> places.getAdapter().getCount() > 0); // the buildings near the fix
        type(search, R.id.input_address, "中关村");
        click(search, R.id.search);
        // For 中关村, row 0 is 中关村大厦 (see the tips test) and row 1 is 海龙大厦.
        waitFor(() -> rowText(places, 1, R.id.address_title_tv).equals("海龙大厦"));
        clickRow(places, 1);
        // Robolectric does not return results by itself. This hands the picker's result code and
        // intent to MainActivity.
        shadowOf(main).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Reloading at the chosen address puts 便利蜂超市 first.
        waitFor(() -> rowText(list(main, R.id.shop_list), 0, R.id.shop_title_tv).equals("便利蜂超市"));
        assertEquals("海龙大厦", text(main, R.id.address));
    }

    @Test
    public void searchFindsShopsByName() {
        MainActivity main = home();
        click(main, R.id.search);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.search_input, "面");
        click(search, R.id.search_btn);
        ListView found = list(search, R.id.search_list);
        waitFor(() -> found.getAdapter().getCount() > 0);
        // Of the seed shops, only these two names contain 面, and they come in this order.
        assertEquals(2, found.getAdapter().getCount());
        assertEquals("老北京炸酱面馆", rowText(found, 0, R.id.shop_title_tv));
        assertEquals("西贝莜面村", rowText(found, 1, R.id.shop_title_tv));
        clickRow(found, 1);
        // shop_id travels as a string extra; 12 is the id of 西贝莜面村.
        assertEquals("12", shadowOf(search).getNextStartedActivity().getStringExtra("shop_id"));
    }

    @Test
    public void aShopRowOpensThatShopOnceUntilTheShopShows() {
        giveLocation(LAT, LNG);
        // The controller is kept so MainActivity can be paused and resumed around the shop screen
        // further down.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        waitFor(() -> shopCount(main) > 0);
        ListView shops = list(main, R.id.shop_list);
        // A tap on the footer row (正在加载... / 没有更多数据了) opens nothing.
        View footer = main.findViewById(R.id.loading_text);
        while (footer.getParent() != shops) footer = (View) footer.getParent();
        // A real down/up pair at x = 10 and the row's vertical middle, 50 ms apart, lets the
        // list's own click handling run.
        long t = SystemClock.uptimeMillis();
        float y = footer.getTop() + footer.getHeight() / 2f;
        shops.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        shops.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling a second gives any posted click a chance to start an activity before the check.
        idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
        clickRow(shops, 1);
        Intent shop = started(main, ShopActivity.class);
        assertEquals("2", shop.getStringExtra("shop_id")); // 庆丰包子铺, the second nearest
        // A second tap before ShopActivity has shown must start nothing.
        clickRow(shops, 1);
        assertNull(shadowOf(main).getNextStartedActivity()); // a double tap opens no second shop
        // The shop shows; Android then brings the home screen back without the shop's finish()
        // (MainActivity is singleTask), and the shops open again.
        c.pause();
        // Creating ShopActivity from the captured intent is what lets rows open shops again after
        // the resume.
        open(ShopActivity.class, shop);
        c.resume();
        clickRow(shops, 0);
        // Row 0 is the nearest shop, id 1.
        assertEquals("1", started(main, ShopActivity.class).getStringExtra("shop_id"));
    }

    @Test
    public void aCategoryOpensItsShopsOrItsPage() {
        MainActivity main = home();
        AdapterView<?> cates = (AdapterView<?>) main.findViewById(R.id.title_gv);
        clickRow(cates, 0); // 美食
        Intent classify = started(main, ClassifyShopActivity.class);
        assertEquals("美食", classify.getStringExtra("classify_name"));
        // A delta of 0 requires the lat extra to equal Global.lat exactly.
        assertEquals(Global.lat, classify.getDoubleExtra("lat", 0), 0);
        ClassifyShopActivity shops = open(ClassifyShopActivity.class, classify);
        ListView list = list(shops, R.id.classify_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("美食", text(shops, R.id.title_name));
        // Three seed shops fall in 美食, the nearest first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("老北京炸酱面馆", rowText(list, 0, R.id.shop_title_tv));

        // cates still belongs to MainActivity. Its last entry opens a web page whose URL is built
        // on Api.API_URL.
        clickRow(cates, 7); // 拼团, a web page
        assertEquals(Api.API_URL + "/pintuan/", started(main, TuanActivity.class).getStringExtra("url"));
    }

    @Test
    public void moreShopsListsAllShopsNearby() {
        MainActivity main = home();
        click(main, R.id.more_shop);
        Intent more = started(main, ClassifyShopActivity.class);
        // The more-shops link passes cate_id "0". Its list then pages like the home list: 10
        // shops, then 12.
        assertEquals("0", more.getStringExtra("cate_id"));
        ClassifyShopActivity shops = open(ClassifyShopActivity.class, more);
        ListView list = list(shops, R.id.classify_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(main.getString(R.string.多), text(shops, R.id.title_name));
        // Selecting row 9, the last row of the first page, triggers the next page.
        list.setSelection(9);
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void aBannerWithAWebLinkOpensIt() {
        MainActivity main = home();
        // The banner's first child is its ViewPager. Pages are instantiated directly instead of
        // swiped to.
        ViewPager pager = (ViewPager) ((ConvenientBanner<?>) main.findViewById(R.id.banner)).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick(); // "/tuan/summer/": no web link
        assertNull(shadowOf(main).getNextStartedActivity());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // Banner 0 carries a relative link, which is joined onto the server URL.
        assertEquals(server.url() + "/tuan/new_user.html", started(main, TuanActivity.class).getStringExtra("url"));
    }

    /** Opens the address picker at LAT/LNG and waits for the fix and the nearby buildings. */
    SearchAddressActivity picker() {
        giveLocation(LAT, LNG);
        SearchAddressActivity a = Robolectric.setupActivity(SearchAddressActivity.class);
        // The picker is ready once the nearby-buildings list has rows.
        waitFor(() -> list(a, R.id.neighboring_address).getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void theCurrentAddressPutsTheHomeTabAtTheFix() {
        MainActivity main = home();
        click(main, R.id.address);
        ShadowActivity.IntentForResult pick = shadowOf(main).peekNextStartedActivityForResult();
        SearchAddressActivity a = next(main, SearchAddressActivity.class);
        waitFor(() -> list(a, R.id.neighboring_address).getAdapter().getCount() > 0);
        // The picker shows the full street number, while the home tab shows only the street
        // (compare the first test).
        assertEquals("北京市东城区王府井大街255号", text(a, R.id.current_address));
        click(a, R.id.current_address);
        // RESULT_FIRST_USER is the code the picker returns, both for the current address and for a
        // building.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("北京市东城区王府井大街255号", text(main, R.id.address));
        // One conversion of the fix, as from the home tab's own fix.
        assertEquals(Utils.google_bd_encrypt(LAT, LNG).latitude, Global.lat, 1e-9);
        assertEquals(Utils.google_bd_encrypt(LAT, LNG).longitude, Global.lng, 1e-9);
    }

    @Test
    public void aNearbyBuildingIsReturned() {
        SearchAddressActivity a = picker();
        ListView places = list(a, R.id.neighboring_address);
        assertEquals("王府井百货大楼", rowText(places, 0, R.id.address_title_tv));
        clickRow(places, 1);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(rowText(places, 1, R.id.address_title_tv), result.getStringExtra("address"));
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
    }

    @Test
    public void withoutANetworkNoBuildingsAreListed() {
        giveLocation(LAT, LNG);
        // A null active network makes the device look offline. The position still resolves to an
        // address, but no buildings are fetched.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SearchAddressActivity a = Robolectric.setupActivity(SearchAddressActivity.class);
        waitFor(() -> text(a, R.id.current_address).equals("北京市东城区王府井大街255号"));
        // getCount on the ListView itself is used, and 0 means no rows are listed.
        assertEquals(0, list(a, R.id.neighboring_address).getCount());
    }

    @Test
    public void searchingAnAddressListsTheTips() {
        SearchAddressActivity a = picker();
        type(a, R.id.input_address, "中关村");
        // Typing text makes the search button visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.search).getVisibility());
        click(a, R.id.search);
        ListView places = list(a, R.id.neighboring_address);
        waitFor(() -> rowText(places, 0, R.id.address_title_tv).equals("中关村大厦")); // the first tip too
        assertEquals("海淀区中关村大街27号", rowText(places, 0, R.id.address_sub_tv));
        // When tips are found, the no-result layout stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.no_search_layout).getVisibility());

        type(a, R.id.input_address, "火星");
        click(a, R.id.search);
        waitFor(() -> snackbar(a) != null);
        assertEquals("没有搜索到相关地址", snackbar(a));
        // A search with no result also clears the previous tips.
        assertEquals(0, places.getCount()); // no row of 中关村 left to tap
    }

    @Test
    public void repositionLocatesAgainAfterAFailure() {
        // No position has been given, so locating fails and a dialog titled 提示 appears.
        SearchAddressActivity a = Robolectric.setupActivity(SearchAddressActivity.class); // no position yet
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", dialog.getTitleView().getText().toString());
        dialog.dismiss();
        giveLocation(LAT, LNG);
        // Repositioning locates again, now with LAT/LNG available.
        click(a, R.id.reposition);
        waitFor(() -> text(a, R.id.current_address).equals("北京市东城区王府井大街255号"));
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }
}
