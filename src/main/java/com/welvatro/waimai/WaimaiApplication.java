package com.welvatro.waimai;

import android.app.Application;
import android.content.Context;

import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;

/**
 * Holds the app context for the stores that take none, and restores the saved token at start.
 */
public class WaimaiApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 恢复登录状态：every tab tests Api.TOKEN, not only the one that loads the account.
        if (AccountInfo.getInstance().isExist()) {
            Api.TOKEN = AccountInfo.getInstance().loadAccount().token;
        }
    }

    public static Context getContext() {
        return context;
    }
}
