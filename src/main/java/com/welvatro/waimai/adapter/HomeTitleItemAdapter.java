/*
 * Backs the home grid of categories: setData stores the list and refreshes the grid, and getView
 * fills each cell by loading the category's icon through Glide and setting its title text. Cells
 * are recycled, so an existing view is reused and only its contents are replaced.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.ShopCates;

import java.util.List;

/**
 * Cells of the home category grid: the category's icon with its title below.
 */
public class HomeTitleItemAdapter extends BaseAdapter {

    Context context;
    /**
     * Null until setData is called, and getCount treats null as an empty list.
     */
    List<ShopCates> items;

    public HomeTitleItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callers do not notify, so this does.
     */
    public void setData(List<ShopCates> items) {
        this.items = items;
        notifyDataSetChanged();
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
        // A recycled cell keeps its view, but the icon and the title are both overwritten below,
        // so nothing from the category it showed before is left behind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_title, null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.cate_icon_iv);
        TextView title = (TextView) view.findViewById(R.id.cate_title_tv);
        // The icon field is a relative path joined to Api.BASE_FILE_URL, and the placeholder shows
        // until the image has loaded.
        Glide.with(context).load(Api.BASE_FILE_URL + items.get(position).icon).placeholder(R.mipmap.icon_defult).into(icon);
        title.setText(items.get(position).title);
        return view;
    }
}
