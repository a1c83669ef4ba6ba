/*
 * Offers five fixed address labels, built from string resources when the dialog is created. It
 * reports the tapped label to the listener and then closes. The caller supplies the window style.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvatro.waimai.R;

/**
 * Picks an address label: position 0 is no label, then 家, 公司, 学校 and 其他. The listener gets
 * the label's text and its position.
 */
public class AddrTypeDialog extends Dialog {

    public interface OnSelecteTypeDialogListener {
        void selecteType(String type, int position);
    }

    Context context;
    OnSelecteTypeDialogListener listener;

    public AddrTypeDialog(Context context, int style, OnSelecteTypeDialogListener listener) {
        super(context, style);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addr_type);
        // The array order sets the positions the listener receives. For example, tapping 公司 passes
        // its text and position 2.
        final String[] types = {context.getString(R.string.不设置), context.getString(R.string.家),
                context.getString(R.string.公司), context.getString(R.string.学校), context.getString(R.string.其他)};
        ListView listView = (ListView) findViewById(R.id.addr_type_lv);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.adapter_text, R.id.text_item_tv, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so the constructor must receive
                // one. Dismissal comes after the callback returns.
                listener.selecteType(types[position], position);
                dismiss();
            }
        });
    }
}
