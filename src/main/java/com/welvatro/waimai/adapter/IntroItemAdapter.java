/*
 * Lists short remark texts and reports taps back to the owning screen. setData stores the strings
 * and refreshes the list, and getView shows each string and wires its text view to call
 * OnTipListener.Tips with that row's position. The listener receives only the index, not the text.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;

import java.util.List;

/**
 * Quick remarks of the order-note screen; a tap reports the cell's position.
 */
public class IntroItemAdapter extends BaseAdapter {

    /**
     * The callback that receives the tapped row's index; the same position indexes the list passed
     * to setData.
     */
    public interface OnTipListener {
        void Tips(Integer pos);
    }

    Context context;
    OnTipListener listener;
    List<String> data;

    public IntroItemAdapter(Context context, OnTipListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The caller attaches the adapter before setting data and does not notify, so this does.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_intro, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.intro_item_tv);
        tv.setText(data.get(position));
        // The click listener is set again on every bind, so a recycled view reports the position
        // it shows now, not the one it was first created for.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Tips(position);
            }
        });
        return view;
    }
}
