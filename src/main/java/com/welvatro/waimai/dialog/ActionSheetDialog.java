/*
 * Shows a full-width sheet anchored to the bottom of the screen, with one text row per entry of
 * items, built when the dialog is first created. Title visibility must be set with isTitleShow
 * before show(), while the item listener is read at click time and may be set later. Picking a row
 * does not close the sheet; here only the cancel row dismisses it.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.OnOperItemClickL;

/**
 * Bottom sheet: an optional title, one row per item and a cancel row. A row click goes to the
 * OnOperItemClickL set at that time; the caller dismisses. animateView is not used.
 */
public class ActionSheetDialog extends Dialog {

    Context context;
    String[] items;
    boolean titleShow = true;
    /**
     * Null until setOnOperItemClickL is called, and row clicks made while it is null are ignored.
     */
    OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.items = items;
    }

    /** Applied when the sheet is created, so call it before show(). */
    public ActionSheetDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_sheet);
        // Gravity and size are set after setContentView, so the window spans the screen width,
        // sits at the bottom and wraps its content height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.action_title_tv).setVisibility(titleShow ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) findViewById(R.id.action_lv);
        // Each entry becomes one adapter_text row, and the position handed to the listener is that
        // entry's index in items.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.adapter_text, R.id.text_item_tv, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        findViewById(R.id.action_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the sheet and calls no listener.
                dismiss();
            }
        });
    }
}
