// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit): the IM service needs RongCloud's servers, so
// init only makes the instance (getInstance is null before it) and startConversationList opens
// nothing; it logs that there is no conversation list to show.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

public class RongIM {
    private static RongIM instance;

    public static void init(Context context, String appKey) {
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public void startConversationList(Context context) {
        Log.i("RongIM", "no IM service here: the conversation list is not opened");
    }
}
