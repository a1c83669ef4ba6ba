package com.welvatro.waimai.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on an item of ActionSheetDialog.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
