/*
 * Fills a list of shop reviews, reusing row views through a ViewHolder kept in each view's tag.
 * The caller sets the items and notifies the list; each bind writes the name, stars, formatted
 * date, review text and reply label.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.WaiMaiItems;
import com.welvatro.waimai.util.Utils;

import java.util.List;

/**
 * Shop reviews from "shop/comment_items": nickname, stars, date, text and the shop's reply.
 */
public class CommentItemAdapter extends BaseAdapter {

    Context context;
    List<WaiMaiItems> items;

    public CommentItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WaiMaiItems> items) {
        // Does not notify, so callers call notifyDataSetChanged after setting the list.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_comment, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WaiMaiItems item = items.get(position);
        holder.name.setText(item.nickname);
        holder.star.setRating(Utils.toFloat(item.score));
        // dateline must be a numeric string; Long.parseLong throws NumberFormatException on null,
        // empty or non-numeric values, and the date is formatted without the time.
        holder.time.setText(Utils.convertDate(Long.parseLong(item.dateline), "yyyy-MM-dd"));
        // A review without text, or without a reply, hides that line.
        holder.content.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        // Visibility is set on every bind, because a recycled row may have hidden the line for an
        // earlier review.
        holder.content.setText(item.content);
        holder.reply.setVisibility(TextUtils.isEmpty(item.reply) ? View.GONE : View.VISIBLE);
        // The text is set even when the reply line is hidden; a null reply would become the label
        // plus "null", but that line stays hidden.
        holder.reply.setText(context.getString(R.string.商家回复) + item.reply);
        return view;
    }

    static class ViewHolder {
        TextView name, time, content, reply;
        RatingBar star;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.comment_name_tv);
            star = (RatingBar) view.findViewById(R.id.comment_star);
            time = (TextView) view.findViewById(R.id.comment_time_tv);
            content = (TextView) view.findViewById(R.id.comment_content_tv);
            reply = (TextView) view.findViewById(R.id.comment_reply_tv);
        }
    }
}
