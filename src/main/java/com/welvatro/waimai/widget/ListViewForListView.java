package com.welvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView as tall as all its rows, for use inside another list.
 */
public class ListViewForListView extends ListViewForScrollView {
    public ListViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
