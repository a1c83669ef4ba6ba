// Stand-in for SwipeBackHelper (com.jude.swipbackhelper), the swipe-to-close helper for activities.
// Keeps one SwipeBackPage per activity between onCreate and onDestroy; the edge swipe itself is not
// rebuilt, so the page's settings do nothing.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final WeakHashMap<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        pages.put(activity, new SwipeBackPage());
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onDestroy(Activity activity) {
        getCurrentPage(activity);
        pages.remove(activity);
    }

    /** Throws, as the library does, when onCreate(activity) was not called first. */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            throw new RuntimeException("You should call SwipeBackHelper.onCreate(activity) first");
        }
        return page;
    }
}
