package com.welvatro.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Items;

import java.util.List;

/**
 * Shop rows from "shop/items": logo, title, score and monthly orders, delivery time and distance,
 * minimum order and delivery fee, and the shop's discount line.
 */
public class ShopItemAdapter extends BaseAdapter {

    Context context;
    /**
     * The list passed to setData, kept as it is (callers append to it and call setData again).
     * Null until then, and getCount treats null as an empty list.
     */
    List<Items> items;

    public ShopItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callers do not notify, so this does.
     */
    public void setData(List<Items> items) {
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Items shop = items.get(position);
        Glide.with(context).load(Api.BASE_FILE_URL + shop.logo).placeholder(R.mipmap.icon_defult).into(holder.logo);
        holder.title.setText(shop.title);
        holder.score.setText(shop.score);
        holder.orders.setText(shop.orders);
        holder.peiTime.setText(shop.pei_time);
        holder.juli.setText(shop.juli);
        holder.minAmount.setText(shop.min_amount);
        holder.freight.setText(shop.freight);
        // A shop without a discount shows no discount line.
        holder.youhui.setVisibility(TextUtils.isEmpty(shop.youhui_title) ? View.GONE : View.VISIBLE);
        holder.youhui.setText(shop.youhui_title);
        return view;
    }

    /**
     * Stored in each row's tag so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        ImageView logo;
        TextView title, score, orders, peiTime, juli, minAmount, freight, youhui;

        ViewHolder(View view) {
            logo = (ImageView) view.findViewById(R.id.shop_logo_iv);
            title = (TextView) view.findViewById(R.id.shop_title_tv);
            score = (TextView) view.findViewById(R.id.shop_score_tv);
            orders = (TextView) view.findViewById(R.id.shop_orders_tv);
            peiTime = (TextView) view.findViewById(R.id.shop_pei_time_tv);
            juli = (TextView) view.findViewById(R.id.shop_juli_tv);
            minAmount = (TextView) view.findViewById(R.id.shop_min_amount_tv);
            freight = (TextView) view.findViewById(R.id.shop_freight_tv);
            youhui = (TextView) view.findViewById(R.id.shop_youhui_tv);
        }
    }
}
