/*
 * Keeps one account record as JSON under a single key in the private "account" preferences,
 * through one shared instance. saveAccount writes it with Gson. loadAccount reads it back.
 * clearAccount removes the key, so isExist turns false.
 */
package com.welvatro.waimai.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvatro.waimai.WaimaiApplication;

/**
 * The logged-in account, saved in SharedPreferences.
 */
public class AccountInfo {
    private static final String KEY = "account";
    private static final AccountInfo INSTANCE = new AccountInfo();

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return WaimaiApplication.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isExist() {
        return prefs().contains(KEY);
    }

    /** The saved account, or an empty one. */
    public Data loadAccount() {
        // With no saved key, getString gives null and Gson returns null, so the fallback below
        // gives an empty Data.
        Data data = new Gson().fromJson(prefs().getString(KEY, null), Data.class);
        return data == null ? new Data() : data;
    }

    public void saveAccount(Data data) {
        prefs().edit().putString(KEY, new Gson().toJson(data)).apply();
    }

    public void clearAccount() {
        prefs().edit().remove(KEY).apply();
    }
}
