/*
 * Stand-in for the Alipay and WeChat Pay client SDKs, third-party billing services that are not
 * rebuilt here. It takes no money: every payment is answered as not paid, unless a test's own
 * call to answerPaid(true) makes it answer paid.
 */
package pay;

import android.os.Handler;
import android.os.Looper;

public final class PayClient {
    private PayClient() {
    }

    /** The answer of one payment. */
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid;
    /** The last payment asked for, as "channel ids money" (e.g. "alipay 1001 23.0"). */
    public static String last;

    /** For tests: whether later payments are answered as paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Asks the billing service of the channel ("alipay" or "wxpay") to pay; answers later on the main thread. */
    public static void pay(String channel, String ids, float money, final Callback callback) {
        last = channel + " " + ids + " " + money;
        final boolean answer = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(answer);
            }
        });
    }
}
