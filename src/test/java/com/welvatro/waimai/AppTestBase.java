package com.welvatro.waimai;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StubServer;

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
    }

    /** Runs the main looper until the condition holds (replies arrive on it from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run what is due in the next milliseconds (delayed posts, debounce). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user of the stand-in, logged in on the device. */
    protected static String login(String mobile) {
        Api.TOKEN = server.state.login(server.state.addUser(mobile, "123456"));
        return Api.TOKEN;
    }

    /** Gives the device a position, as the location stand-in reads it. */
    protected static void giveLocation(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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
}
