package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvatro.waimai.R;
import com.welvatro.waimai.fragment.HomeFragment;
import com.welvatro.waimai.fragment.MineFragment;
import com.welvatro.waimai.fragment.OrderFragment;
import com.welvatro.waimai.fragment.RunFragment;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

/**
 * 首页：底部四个标签（首页、外卖订单、跑腿、我的）。A tab's fragment is made when the tab first
 * shows and is then kept, hidden while another tab shows. Launched singleTask, so every screen
 * that starts it comes back to this one.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    static final int HOME = 0, ORDER = 1, RUN = 2, MINE = 3;
    /** The bottom bar's tab views, in tab order. */
    final int[] tabIds = {R.id.tab_home, R.id.tab_order, R.id.tab_run, R.id.tab_mine};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(HOME);
    }

    /**
     * The fragment of a tab.
     */
    Fragment newTab(int tab) {
        switch (tab) {
            case HOME:
                return new HomeFragment();
            case ORDER:
                return new OrderFragment();
            case RUN:
                return new RunFragment();
            case MINE:
                return new MineFragment();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "isWaiMai": an order was just placed or paid, so show the orders tab. "Order": the
        // orders tab asked for a login; show it if the login happened. After an order the tag
        // becomes "Eva", the signal on which the orders lists reload.
        if (Global.Tag.equals("isWaiMai") || Global.Tag.equals("Order")) {
            boolean show = Global.Tag.equals("isWaiMai") || !Utils.isEmpty(Api.TOKEN);
            Global.Tag = Global.Tag.equals("isWaiMai") ? "Eva" : "";
            if (show) {
                showTab(ORDER);
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (int tab = 0; tab < tabIds.length; tab++) {
            if (v.getId() != tabIds[tab]) continue;
            // The orders tab needs a login; the login screen comes back here on the "Order" tag.
            if (tab == ORDER && Utils.isEmpty(Api.TOKEN)) {
                Global.Tag = "Order";
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                showTab(tab);
            }
        }
    }

    /**
     * Shows the tab's fragment and hides the others.
     */
    void showTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("tab" + tab);
        if (fragment == null) {
            fragment = newTab(tab);
            ft.add(R.id.main_content, fragment, "tab" + tab);
        }
        for (int i = 0; i < tabIds.length; i++) {
            Fragment other = fm.findFragmentByTag("tab" + i);
            if (other != null && i != tab) ft.hide(other);
            findViewById(tabIds[i]).setSelected(i == tab);
        }
        ft.show(fragment).commit();
    }
}
