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
 * Place rows of SearchAddressActivity: a name and, for search hits, the address below it.
 */
public class AddressItemAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's own lists, kept as they are: it clears and refills them before each setData.
     * subtitles is null for nearby buildings, which show the name only.
     */
    List<String> titles, subtitles;

    public AddressItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callers do not notify, so this does.
     */
    public void setData(List<String> titles, List<String> subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_address_item, null);
        }
        TextView title = (TextView) view.findViewById(R.id.address_title_tv);
        TextView subtitle = (TextView) view.findViewById(R.id.address_sub_tv);
        title.setText(titles.get(position));
        subtitle.setVisibility(subtitles == null ? View.GONE : View.VISIBLE);
        if (subtitles != null) {
            subtitle.setText(subtitles.get(position));
        }
        return view;
    }
}
