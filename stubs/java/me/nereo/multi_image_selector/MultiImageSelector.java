// Stand-in for MultiImageSelector (me.nereo.multi_image_selector, 1.2): starts
// MultiImageSelectorActivity for the caller's request code; the picked path comes back to the
// caller's onActivityResult in the "select_result" extra (an ArrayList<String>).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** One image; the system picker used here picks one anyway. */
    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
