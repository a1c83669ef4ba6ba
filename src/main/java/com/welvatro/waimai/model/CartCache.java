/*
 * Stores carts as Gson JSON strings, one per caller-chosen key, in a preferences file whose name
 * each subclass passes to the package-private constructor. Loading a key with nothing saved gives
 * an empty CartInfos. Writes use apply, so the disk write happens in the background.
 */
package com.welvatro.waimai.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welvatro.waimai.WaimaiApplication;

/**
 * Carts saved in SharedPreferences, one per key.
 */
public class CartCache {
    private final String file;

    CartCache(String file) {
        this.file = file;
    }

    private SharedPreferences prefs() {
        return WaimaiApplication.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean isExist(String key) {
        return prefs().contains(key);
    }

    /** The saved cart, or an empty one. */
    public CartInfos loadCart(String key) {
        CartInfos infos = new Gson().fromJson(prefs().getString(key, null), CartInfos.class);
        return infos == null ? new CartInfos() : infos;
    }

    public void saveCart(String key, CartInfos infos) {
        prefs().edit().putString(key, new Gson().toJson(infos)).apply();
    }

    public void clearCart(String key) {
        prefs().edit().remove(key).apply();
    }
}
