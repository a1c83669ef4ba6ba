/*
 * Shows an order's log entries as a vertical timeline in a list. setItems supplies the entries.
 * getView reuses a row through its ViewHolder or inflates a new one, then sets an icon chosen by
 * the entry's from value, the log text and the formatted time. The first row gets the highlighted
 * icon set and the later rows get the gray or alternate set. Connector lines are hidden above the
 * first row and below the last.
 */
package com.welvatro.waimai.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.LogInfos;
import com.welvatro.waimai.util.Utils;

import java.util.List;

public class OrderLogAdapter extends BaseAdapter {

    Context context;
    /**
     * Null until setItems is called; getCount treats null as an empty list.
     */
    List<LogInfos> items;


    public OrderLogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as given; a BaseAdapter only redraws after notifyDataSetChanged, so
     * callers call that after setting new items.
     */
    public void setItems(List<LogInfos> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie between 0 and getCount() minus 1.
        return  items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row stores its holder in the view tag, so a recycled row gets the same holder back
        // without looking its views up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_logs, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Row 0 is the newest step: for example from "shop" shows icon_order_jiedan here but
        // icon_order_jiedan_gray on later rows, and "member" switches between icon_order_complete
        // and icon_order_commit.
        if (position == 0) {
            holder.upline.setVisibility(View.INVISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            if (items.get(position).from.equals("shop")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan);
            }else  if (items.get(position).from.equals("payment")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay);
            }else  if (items.get(position).from.equals("member")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_complete);
            }else {
                // Any from value other than shop, payment or member gets the qishou icon.
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou);
            }
        }else {
            // recycled rows may carry the first or last row's hidden lines
            holder.upline.setVisibility(View.VISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            if (items.get(position).from.equals("shop")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan_gray);
            }else  if (items.get(position).from.equals("payment")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay_gray);
            }else  if (items.get(position).from.equals("member")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_commit);
            }else {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou_gray);
            }
        }
        // Runs after both branches, so a one-entry list hides both lines: row 0 first hides the
        // upline, then this hides the downline.
        if (position == items.size() - 1) {
            holder.downline.setVisibility(View.INVISIBLE);
        }
        holder.orderStatusTv.setText(items.get(position).log);
        // The dateline value is formatted with the pattern yyyy-MM-dd HH:mm:ss; orderTipTv is
        // bound but never set here.
        holder.orderTimeTv.setText(Utils.convertDate(items.get(position).dateline,"yyyy-MM-dd HH:mm:ss"));

        return view;
    }

    /**
     * Static holder whose fields its ViewBinder fills when the constructor calls
     * ButterKnife.bind(this, view) on the row.
     */
    static class ViewHolder {
        @BindView(R.id.order_pic_iv)
        ImageView orderPicIv;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.order_time_tv)
        TextView orderTimeTv;
        @BindView(R.id.order_tip_tv)
        TextView orderTipTv;
        @BindView(R.id.upline)
        View upline;
        @BindView(R.id.downline)
        View downline;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
