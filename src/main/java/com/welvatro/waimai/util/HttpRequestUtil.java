/*
 * Sends each API call as a form-encoded POST to api.php on a three-thread pool and parses the JSON
 * reply with Gson. The reply is read as JHResponse or WaiMaiResponse. httpRequest and request only
 * choose that class and adapt the caller's callback to the private Answer interface; send does the
 * work. The outcome is posted to the main looper, so callbacks may touch views. Success needs both
 * a 200 status and a non-null parse.
 */
package com.welvatro.waimai.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.listener.WaimaiRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.WaiMaiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls api.php: POSTs API, data and TOKEN with the client fields off the main thread and answers
 * on the main thread.
 */
public class HttpRequestUtil {
    /**
     * At most three requests run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private interface Answer<T> {
        void success(T response);

        void failure(int errorCode, String msg);
    }

    public static void httpRequest(String api, String data, final HttpRequestCallback callback) {
        send(api, data, JHResponse.class, new Answer<JHResponse>() {
            @Override
            public void success(JHResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void failure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public static void request(String api, String data, final WaimaiRequestCallback callback) {
        send(api, data, WaiMaiResponse.class, new Answer<WaiMaiResponse>() {
            @Override
            public void success(WaiMaiResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void failure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }

    private static <T> void send(final String api, final String data, final Class<T> type, final Answer<T> answer) {
        // Token and URL are read on the calling thread when the call is made. A later change to
        // Api.TOKEN or Api.API_URL does not reach a request already queued.
        final String token = Api.TOKEN;
        final String url = Api.API_URL + "/api.php";
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the connection fails before any status arrives, and that is the
                // errorCode the failure callback then gets.
                int code = -1;
                String msg;
                T response = null;
                try {
                    // Each value is URL-encoded, and a null api, data or token becomes an empty
                    // value. A call made while logged out therefore sends TOKEN with nothing after
                    // it.
                    String body = "CLIENT_API=CUSTOM&CLIENT_OS=ANDROID&CLIENT_VAR=1.0&CITY_ID=7"
                            + "&API=" + encode(api) + "&data=" + encode(data) + "&TOKEN=" + encode(token);
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    // Any other status leaves response null; the body of a non-200 reply is never
                    // read.
                    if (code == HttpURLConnection.HTTP_OK) {
                        response = new Gson().fromJson(read(conn.getInputStream()), type);
                    }
                    // An empty 200 body parses to null, so it is reported as a failure with the
                    // message "HTTP 200".
                    msg = response == null ? "HTTP " + code : null;
                    conn.disconnect();
                } catch (IOException | JsonParseException e) {
                    // Errors keep the last code: malformed JSON after a 200 reports 200 with the
                    // exception text, while a failed connect reports -1.
                    msg = String.valueOf(e);
                }
                // Copied into finals so the main-thread runnable can capture them.
                final T result = response;
                final int errorCode = code;
                final String error = msg;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            answer.success(result);
                        } else {
                            answer.failure(errorCode, error);
                        }
                    }
                });
            }
        });
    }

    private static String encode(String s) throws IOException {
        return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // Decodes the whole buffered body as UTF-8, whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
