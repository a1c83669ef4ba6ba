package com.welvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.model.WaiMaiItems;

import java.util.Arrays;
import java.util.List;

/**
 * 跑腿订单行：类型、状态、下单时间、金额，以及订单状态允许的操作（最多两个按钮）。
 * "pay" opens OrderPayActivity here; the other actions go to the listener: "cancle" with the
 * reason picked here, "tip", "complete" and "delete".
 */
public class RunOrderAdapter extends BaseAdapter {

    Context context;
    OnDeleteListener listener;
    /**
     * Null until setItems is called. setItems does not notify, so callers must call
     * notifyDataSetChanged.
     */
    List<WaiMaiItems> items;
    /** False on the awaiting-review page, whose listener takes no "delete": its rows don't offer it. */
    public boolean deletes = true;

    public RunOrderAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<WaiMaiItems> items) {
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
        final WaiMaiItems item = items.get(position);
        PendingOrderItemAdapter.showRow(view, item.title, item.order_status_label, item.dateline, context.getString(R.string.¥) + item.amount);
        String[] actions = actions(item.order_status);
        if (!deletes && actions[actions.length - 1].equals("delete")) {
            actions = Arrays.copyOf(actions, actions.length - 1);
        }
        for (int i = 0; i < 2; i++) {
            TextView button = (TextView) view.findViewById(i == 0 ? R.id.row_left : R.id.row_right);
            // One action shows on the right button only.
            final String type = i == 0 ? (actions.length > 1 ? actions[0] : null) : (actions.length > 0 ? actions[actions.length - 1] : null);
            button.setVisibility(type == null ? View.GONE : View.VISIBLE);
            if (type == null) {
                continue;
            }
            button.setText(label(type));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("pay")) {
                        pay(context, item.order_id, item.dateline, item.amount);
                    } else if (type.equals("cancle")) {
                        PendingOrderItemAdapter.cancel(context, listener, position);
                    } else {
                        listener.delete(type, position, "");
                    }
                }
            });
        }
        return view;
    }

    /**
     * The actions an errand's status allows, at most two: 0 待付款、1 待接单、2 骑手已接单、3 配送中、
     * 4 已送达、8 已完成、-1 已取消. Also the detail screen's.
     */
    public static String[] actions(String status) {
        switch (status) {
            case "0": return new String[]{"cancle", "pay"};
            case "1": return new String[]{"cancle", "tip"};
            case "2": return new String[]{"tip"};
            case "3":
            case "4": return new String[]{"tip", "complete"};
            case "8": return new String[]{"tip", "delete"};
            default: return new String[]{"delete"};
        }
    }

    public static int label(String type) {
        switch (type) {
            case "pay": return R.string.去支付;
            case "cancle": return R.string.取消订单;
            case "tip": return R.string.追加小费;
            case "complete": return R.string.确认完成;
            default: return R.string.删除订单;
        }
    }

    /** Opens the pay screen for an unpaid errand. */
    public static void pay(Context context, String order_id, String dateline, String amount) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("from", "run_order");
        intent.putExtra("order_id", order_id);
        intent.putExtra("dateline", dateline);
        intent.putExtra("totalprice", amount);
        context.startActivity(intent);
    }

    /** The same callback as the takeaway rows', so the cancel dialog reports to it directly. */
    public interface OnDeleteListener extends PendingOrderItemAdapter.OnDeleteListener {
    }
}
