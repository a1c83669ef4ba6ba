package com.welvatro.waimai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** Steps shared by the mine-tab tests: the tab in the bar, its rows and the screens they open. */
abstract class MineTestBase extends AppTestBase {
    static final String MOBILE = "13800000001";

    ActivityController<MainActivity> main;

    /** Opens the app and its mine tab; when logged in, waits until member/info is shown. */
    View mine() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.tab_mine);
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

    /** A tap on a row of a list under the view. */
    static void row(View root, int listId, int position) {
        clickRow(root.findViewById(listId), position);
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
