/*
 * Binds each order in items to the shared order-row layout, choosing errand or takeaway by
 * item.from. The row's two buttons become calls of OnDeleteListener.delete with an action string
 * and the row's position. The host decides what each action does, and it must call
 * notifyDataSetChanged after setItems.
 */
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
 * 待评价订单行，外卖（from "waimai"）和跑腿（from "paotui"）混排。A takeaway row offers
 * "waimai_delete"; an errand row offers "run_tip" and "run_delete".
 */
public class WaitEvaAdapter extends BaseAdapter {

    Context context;
    OnDeleteListener listener;
    /** Null until setItems is called; callers notify after setItems. */
    List<Items> items;

    public WaitEvaAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<Items> items) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
        }
        Items item = items.get(position);
        // Any from other than "paotui" is handled as a takeaway order, which reads item.shop, so
        // such an item needs a shop.
        final boolean run = "paotui".equals(item.from);
        // showRow receives the title, status label, date and ¥-prefixed amount. An errand uses its
        // own title and a takeaway uses its shop's title.
        PendingOrderItemAdapter.showRow(view, run ? item.title : item.shop.title, item.order_status_label, item.dateline,
                context.getString(R.string.¥) + item.amount);
        TextView tip = (TextView) view.findViewById(R.id.row_left);
        // The left button shows only on errand rows, and a recycled row is hidden again here when
        // it now holds a takeaway order.
        tip.setVisibility(run ? View.VISIBLE : View.GONE);
        tip.setText(R.string.追加小费);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are set again on every bind, so a recycled row reports its current
                // position. The reason passed is always empty from this adapter.
                listener.delete("run_tip", position, "");
            }
        });
        TextView delete = (TextView) view.findViewById(R.id.row_right);
        delete.setText(R.string.删除订单);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(run ? "run_delete" : "waimai_delete", position, "");
            }
        });
        return view;
    }

    public interface OnDeleteListener {
        void delete(String type, int position, String reason);
    }
}
