/*
 * Displays the goods lines handed over by setSelectedProducts. getView reuses a recycled row or
 * inflates a new one, then writes the title, the count after an x, and the price after the
 * currency string resource.
 */
package com.welvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Product;

import java.util.List;

/**
 * The goods lines of the submit-order page: title, count and unit price.
 */
public class ProductAdapter extends BaseAdapter {

    Context context;
    /**
     * Set before the adapter is attached; null counts as empty.
     */
    List<Product> products;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference as it is, without copying it and without notifying, so the
     * list must be in place before the adapter is attached.
     */
    public void setSelectedProducts(List<Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_product, null);
        }
        // Every text on the row is overwritten below, so a recycled row keeps nothing from the
        // product it showed before.
        Product product = products.get(position);
        ((TextView) view.findViewById(R.id.product_title_tv)).setText(product.title);
        ((TextView) view.findViewById(R.id.product_number_tv)).setText("x" + product.number);
        ((TextView) view.findViewById(R.id.product_price_tv)).setText(context.getString(R.string.¥) + product.price);
        return view;
    }
}
