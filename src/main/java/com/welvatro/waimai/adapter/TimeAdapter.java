/*
 * Lists the time slots handed in at construction, one adapter_text row per string, with the row's
 * position as its id.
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
 * The time slots of TimeDialog, one text per row.
 */
public class TimeAdapter extends BaseAdapter {

    Context context;
    List<String> times;

    public TimeAdapter(Context context, List<String> times) {
        this.context = context;
        this.times = times;
    }

    @Override
    public int getCount() {
        // Reads times directly, so the list given to the constructor must not be null. Later
        // changes to that same list appear once the owner calls notifyDataSetChanged.
        return times.size();
    }

    @Override
    public Object getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text, null);
        }
        ((TextView) view.findViewById(R.id.text_item_tv)).setText(times.get(position));
        return view;
    }
}
