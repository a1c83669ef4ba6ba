package com.welvatro.waimai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.OrderPayActivity;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖订单行：店名、状态、下单时间、金额，以及订单状态允许的操作（最多两个按钮）。
 * "pay" opens OrderPayActivity here; the other actions go to the listener: "cancle" with the
 * reason picked here, "complete", "cuidan" and "delete".
 */
public class PendingOrderItemAdapter extends BaseAdapter {

    Context context;
    OnDeleteListener listener;
    /**
     * Null until setItems is called. setItems does not notify, so callers must call
     * notifyDataSetChanged.
     */
    List<Items> items;

    public PendingOrderItemAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Called by the lists (true in progress and awaiting review); the buttons follow the order's status alone. */
    public void setIsDelete(boolean isDelete) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
        }
        Items item = items.get(position);
        showRow(view, item.shop.title, item.order_status_label, item.dateline, context.getString(R.string.¥) + item.amount);
        // 订单状态：0 待付款、1 待接单、2 已接单、3 配送中、4 已送达、8 已完成、-1 已取消
        List<String> actions = new ArrayList<>();
        switch (item.order_status) {
            case "0": actions.add("cancle"); actions.add("pay"); break;
            case "1": actions.add("cancle"); actions.add("cuidan"); break;
            case "2": actions.add("cuidan"); break;
            case "3": actions.add("cuidan"); actions.add("complete"); break;
            case "4": actions.add("complete"); break;
            default: actions.add("delete");
        }
        showAction(view, R.id.row_left, actions.size() > 1 ? actions.get(0) : null, position);
        showAction(view, R.id.row_right, actions.isEmpty() ? null : actions.get(actions.size() - 1), position);
        return view;
    }

    /** Fills an order row's title, status, time (dateline in Unix seconds) and amount; shared by the order adapters. */
    static void showRow(View view, String title, String status, String dateline, String amount) {
        ((TextView) view.findViewById(R.id.row_title)).setText(title);
        ((TextView) view.findViewById(R.id.row_status)).setText(status);
        ((TextView) view.findViewById(R.id.row_time)).setText(Utils.convertDate(Long.parseLong(dateline), "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.row_amount)).setText(amount);
    }

    /** Shows the button with the action's label, or hides it when there is no action. */
    private void showAction(View view, int id, final String type, final int position) {
        TextView button = (TextView) view.findViewById(id);
        button.setVisibility(type == null ? View.GONE : View.VISIBLE);
        if (type == null) {
            return;
        }
        button.setText(label(type));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("pay")) {
                    Items item = items.get(position);
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    intent.putExtra("from", "shop_order");
                    intent.putExtra("order_id", item.order_id);
                    intent.putExtra("dateline", item.dateline);
                    intent.putExtra("totalprice", item.amount);
                    intent.putExtra("title", item.shop.title);
                    context.startActivity(intent);
                } else if (type.equals("cancle")) {
                    cancel(context, listener, position);
                } else {
                    listener.delete(type, position, "");
                }
            }
        });
    }

    private int label(String type) {
        switch (type) {
            case "pay": return R.string.去支付;
            case "cancle": return R.string.取消订单;
            case "cuidan": return R.string.催单;
            case "complete": return R.string.确认收货;
            default: return R.string.删除订单;
        }
    }

    /** Asks why the order is cancelled, then raises "cancle" with the reason picked. */
    public static void cancel(Context context, final OnDeleteListener listener, final int position) {
        final String[] reasons = context.getResources().getStringArray(R.array.取消原因);
        new AlertDialog.Builder(context)
                .setTitle(R.string.取消原因_标题)
                .setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.delete("cancle", position, reasons[which]);
                    }
                })
                .setNegativeButton(R.string.取消, null)
                .show();
    }

    public interface OnDeleteListener {
        void delete(String type, int position, String reason);
    }
}
