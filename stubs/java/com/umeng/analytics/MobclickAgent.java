// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics): session tracking that would report
// to Umeng's servers; here it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
