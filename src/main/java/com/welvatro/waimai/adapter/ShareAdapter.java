/*
 * Fills a grid of share targets from two parallel arrays passed in once. getCount and getItem read
 * infos, and getView pairs infos[i] with images[i], so images needs at least as many entries as
 * infos.
 */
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
 * Cells of ShareDialog's grid: the icon at index i of images above the label at index i of infos.
 */
public class ShareAdapter extends BaseAdapter {

    Context context;
    String[] infos;
    int[] images;

    public ShareAdapter(Context context, String[] infos, int[] images) {
        this.context = context;
        this.infos = infos;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The row count comes from infos alone, so an images array shorter than infos throws in
        // getView at its first missing index.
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
        // Only a fresh cell is inflated. A recycled cell keeps its layout and just gets the new
        // icon and text below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_share, null);
        }
        ((ImageView) view.findViewById(R.id.share_icon_iv)).setImageResource(images[position]);
        ((TextView) view.findViewById(R.id.share_name_tv)).setText(infos[position]);
        return view;
    }
}
