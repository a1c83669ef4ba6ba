/*
 * Turns a list of picture paths into one image cell per path, each loaded through Glide from
 * Api.BASE_FILE_URL plus the path, with icon_defult shown until it arrives. setItems does not
 * notify, so call it before the adapter is attached or follow it with notifyDataSetChanged.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Api;

import java.util.List;

/**
 * The shop's pictures, paths relative to Api.BASE_FILE_URL.
 */
public class ShowPicAdapter extends BaseAdapter {

    Context context;
    /**
     * Set before the adapter is attached; null counts as empty.
     */
    List<String> items;

    public ShowPicAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_show_pic, null);
        }
        ImageView iv = (ImageView) view.findViewById(R.id.show_pic_iv);
        // For the path "a.jpg" the request goes to BASE_FILE_URL + "a.jpg". No separator is added,
        // so the path must fit the base exactly as it is.
        Glide.with(context).load(Api.BASE_FILE_URL + items.get(position)).placeholder(R.mipmap.icon_defult).into(iv);
        return view;
    }
}
