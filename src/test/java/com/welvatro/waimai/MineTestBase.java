package com.welvatro.waimai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the mine-tab tests: the tab in the bar, its rows and the screens they open. */
abstract class MineTestBase extends AppTestBase {
    static final String MOBILE = "13800000001";

    ActivityController<MainActivity> main;

    /** The logged-in user of the stand-in. */
    static State.User user() {
        return server.state.userByToken(Api.TOKEN);
    }

    /** Opens the app and its mine tab; when logged in, waits until member/info is shown. */
    View mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_mine));
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("tab3").getView();
        if (Api.TOKEN != null) {
            waitFor(() -> text(tab, R.id.mine_login).equals(user().nickname));
        }
        return tab;
    }

    /** The app comes back to the front, as after closing a screen it opened. */
    void back() {
        main.pause().resume();
    }

    /** A click, then the main looper runs so ButterKnife's debounce lets the next one through. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A tap on a row of a list. */
    static void row(View root, int listId, int position) {
        ListView list = root.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** Runs the action and answers the text of the toast it brings, waiting for a server reply. */
    static String toastOf(Runnable action) {
        final int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, checked to be of the type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds and shows the screen the intent names. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Logged out, the tap opens the login screen with Tag "isLogin"; once logged in, the same tap
     * opens the screen of the type, whose intent is answered.
     */
    Intent loginFirst(Consumer<View> tap, Class<? extends Activity> type) {
        View tab = mine();
        tap.accept(tab);
        started(main.get(), LoginActivity.class);
        assertEquals("isLogin", Global.Tag);
        login(MOBILE);
        tap.accept(tab);
        return started(main.get(), type);
    }
}
