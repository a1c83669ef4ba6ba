/*
 * Fills a list of saved delivery addresses, reusing row views through a ViewHolder kept in each
 * view's tag. The caller sets the context, the range type and the items, and then notifies the
 * list itself. For each row, getView writes the contact fields, turns the numeric tag into a label
 * and background, fades the row for type 2, and sets up the edit button to pass the row's fields
 * to the editor as extras.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.AddAddressActivity;
import com.welvatro.waimai.model.Items;

import java.util.List;

/**
 * Saved delivery addresses: contact, mobile, place and detail, the label, and an edit button that
 * opens AddAddressActivity in edit mode.
 */
public class AddressAdapter extends BaseAdapter {

    Context context;
    /**
     * 1 for addresses within the delivery range, 2 for those beyond it, which are shown faded.
     */
    int type;
    List<Items> items;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        // Stays 0 until set; only 2 fades the rows, so 0 and 1 both draw at full opacity.
        this.type = type;
    }

    public void setItems(List<Items> items) {
        // Does not notify, so the caller must call notifyDataSetChanged afterwards.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list can draw before any data arrives.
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
            // Made once per recycled view; reused views skip the inflate and the findViewById
            // calls.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_address, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Items item = items.get(position);
        holder.name.setText(item.contact);
        holder.mobile.setText(item.mobile);
        // Joined with no separator; for example, addr "Main St" and house "5B" show as "Main
        // St5B".
        holder.detail.setText(item.addr + item.house);
        // The labels and backgrounds match AddAddressActivity's: 1 公司, 2 家, 3 学校, 4 其他.
        String tag = item.tag == null ? "0" : item.tag;
        int[] labels = {0, R.string.公司, R.string.家, R.string.学校, R.string.其他};
        int[] backgrounds = {0, R.drawable.bg_btn_theme, R.drawable.bg_btn_orange, R.drawable.bg_btn_green, R.drawable.bg_btn_green};
        // Anything other than a single digit 1 to 4 (null, "0", "5", "12") becomes 0 and hides the
        // label, so index 0 of both arrays is never read.
        int t = tag.matches("[1-4]") ? Integer.parseInt(tag) : 0;
        holder.tag.setVisibility(t == 0 ? View.GONE : View.VISIBLE);
        if (t != 0) {
            holder.tag.setText(labels[t]);
            holder.tag.setBackgroundResource(backgrounds[t]);
        }
        // Set on every bind, because a recycled view may still carry the fade from a type 2 row.
        view.setAlpha(type == 2 ? 0.5f : 1f);
        // AddAddressActivity fills its picked-place field from "house" and its detail field from
        // "address", so the two are crossed here.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                intent.putExtra("type", "edit");
                intent.putExtra("nickname", item.contact);
                intent.putExtra("mobile", item.mobile);
                intent.putExtra("house", item.addr);
                intent.putExtra("address", item.house);
                // Sends the normalized tag, so the editor gets "0" for an unknown or missing tag.
                intent.putExtra("tag", String.valueOf(t));
                intent.putExtra("addr_id", item.addr_id);
                intent.putExtra("lat", item.lat);
                intent.putExtra("lng", item.lng);
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView name, mobile, detail, tag;
        TextView edit;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.addr_name_tv);
            mobile = (TextView) view.findViewById(R.id.addr_mobile_tv);
            detail = (TextView) view.findViewById(R.id.addr_detail_tv);
            tag = (TextView) view.findViewById(R.id.addr_tag_tv);
            edit = (TextView) view.findViewById(R.id.addr_edit_tv);
        }
    }
}
