package com.welvatro.waimai;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.State;
import backend.StubServer;
import pay.PayClient;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) server = StubServer.start(0);
        server.reset();
        Api.API_URL = server.url();
        Api.BASE_FILE_URL = server.url() + "/files/";
        Api.TOKEN = null;
        Global.Tag = "";
        Global.Click_Tag = "";
        // A new start of the app: no payment deadline seen yet (order ids start again with each test).
        Global.order_maps.clear();
        // Payments answer unpaid unless a test's own call says otherwise.
        PayClient.answerPaid(false);
        PayClient.last = null;
    }

    /**
     * ButterKnife drops every click until the main looper runs the re-enabling post that a click
     * leaves; a test that ends before that would leave clicks off for the tests after it.
     */
    @Before
    @After
    public void clicksOn() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds (replies arrive on it from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(0);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(0);
    }

    /** Lets the main looper run what is due in the next milliseconds (delayed posts, debounce). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From now on requests fail as with no network: Api.API_URL names a port nobody listens on. */
    protected static void offline() {
        Api.API_URL = "http://localhost:1";
    }

    /** A user of the stand-in, logged in on the device. */
    protected static String login(String mobile) {
        Api.TOKEN = server.state.login(server.state.addUser(mobile, "123456"));
        return Api.TOKEN;
    }

    /** The logged-in user of the stand-in. */
    protected static State.User user() {
        return server.state.userByToken(Api.TOKEN);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String str(int res) {
        return app().getString(res);
    }

    /** Gives the device a position, as the location stand-in reads it. */
    protected static void giveLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** A click, then the main looper runs so ButterKnife's debounce lets the next one through. */
    protected static void click(View v) {
        v.performClick();
        idle(0);
    }

    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Row i of a list, as its adapter draws it. */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** A tap on row i of a list. */
    protected static void clickRow(AdapterView<?> list, int i) {
        list.performItemClick(row(list, i), i, i);
        idle(0);
    }

    /** Clicks the button of row i, which must show the label. */
    protected static void clickRow(AdapterView<?> list, int i, int button, String label) {
        View b = row(list, i).findViewById(button);
        assertEquals(View.VISIBLE, b.getVisibility());
        assertEquals(label, text(b));
        click(b);
    }

    /** Taps the positive button of the ConfirmDialog just shown. */
    protected static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ConfirmDialog);
        click(d.findViewById(R.id.positive));
    }

    /** Runs the action and answers the text of the toast it brings, waiting for a server reply. */
    protected static String toastOf(Runnable action) {
        final int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, checked to be of the type. */
    protected static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds and shows the screen the intent names. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return a;
    }

    /** Builds and shows the screen the activity started last, checked to be of the type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** The view of the activity's fragment of this type, once it has one. */
    protected static View page(FragmentActivity a, Class<? extends Fragment> type) {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView();
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A drag of dy pixels on a pull-to-refresh view: down (positive) refreshes, up loads more. */
    protected static void pull(View spring, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 400;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, y + dy, 0));
        idle(1000);
    }
}
