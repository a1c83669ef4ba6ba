package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.waimai.R;

/**
 * Menu rows of the mine tab: icon and label at the same index of imags and infos. A type 1 list
 * shows number (the orders awaiting review) on its first row when above 0. Clicks are left to the
 * list's item-click listener.
 */
public class FunctionAdapter extends BaseAdapter {

    Context context;
    String[] infos;
    int[] imags;
    int type;
    int number;

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setImags(int[] imags) {
        this.imags = imags;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Callers notify after setting it. */
    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getCount() {
        return infos.length;
    }

    @Override
    public Object getItem(int position) {
        return infos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_function, null);
        }
        ((ImageView) view.findViewById(R.id.function_icon_iv)).setImageResource(imags[position]);
        ((TextView) view.findViewById(R.id.function_name_tv)).setText(infos[position]);
        TextView numberTv = (TextView) view.findViewById(R.id.function_number_tv);
        boolean show = type == 1 && position == 0 && number > 0;
        numberTv.setVisibility(show ? View.VISIBLE : View.GONE);
        numberTv.setText(number + "");
        return view;
    }
}
