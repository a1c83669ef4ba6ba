package com.welvatro.waimai.model;

import android.os.Environment;

/**
 * Server addresses and the login token.
 */
public class Api {
    /** The server root, without a trailing slash; the system property "waimai.api" sets it. */
    public static String API_URL = System.getProperty("waimai.api", "http://localhost:8080");
    /** Prefix of relative image paths; follows API_URL as it is when this class loads. */
    public static String BASE_FILE_URL = API_URL + "/files/";
    /** Local folder for pictures, ending in a separator. */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/waimai/";
    /** Empty while logged out. */
    public static String TOKEN;
}
