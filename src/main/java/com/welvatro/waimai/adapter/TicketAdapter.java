package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Items;

import java.util.List;

/**
 * Coupons and red packets (CouponActivity, HongBaoActivity, GetTicketActivity): the amount off,
 * the title and the order amount it needs; a shop coupon also shows whether it was claimed.
 */
public class TicketAdapter extends BaseAdapter {

    Context context;
    List<Items> items;

    public TicketAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket, null);
        }
        Items item = items.get(position);
        // A coupon carries coupon_amount and order_amount, a red packet amount and min_amount.
        boolean coupon = item.coupon_amount != null;
        ((TextView) view.findViewById(R.id.ticket_amount_tv)).setText(context.getString(R.string.¥) + (coupon ? item.coupon_amount : item.amount));
        ((TextView) view.findViewById(R.id.ticket_title_tv)).setText(item.title);
        ((TextView) view.findViewById(R.id.ticket_limit_tv)).setText(context.getString(R.string.满_可用, coupon ? item.order_amount : item.min_amount));
        TextView state = (TextView) view.findViewById(R.id.ticket_state_tv);
        state.setVisibility(item.got == null ? View.GONE : View.VISIBLE);
        state.setText("1".equals(item.got) ? R.string.已领取 : R.string.领取);
        return view;
    }
}
