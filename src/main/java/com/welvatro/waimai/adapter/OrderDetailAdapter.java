/*
 * Supplies two tabs for one order. getItem builds a new fragment on each call, the detail page at
 * position 0 and the progress page otherwise, and gives each one the order id in its arguments
 * bundle.
 */
package com.welvatro.waimai.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatro.waimai.fragment.OrderDetailFragment;
import com.welvatro.waimai.fragment.OrderLogFragment;

/**
 * 订单详情的两个标签页：订单详情和订单进度，每页都拿到 order_id。
 */
public class OrderDetailAdapter extends FragmentPagerAdapter {

    String orderId;
    /** The tab texts; a pager adapter has no Context to read resources with. */
    final String[] titles = {"订单详情", "订单进度"};

    public OrderDetailAdapter(FragmentManager fm, String orderId) {
        super(fm);
        this.orderId = orderId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the progress page; getCount limits positions to 0 and 1.
        Fragment fragment = position == 0 ? new OrderDetailFragment() : new OrderLogFragment();
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the titles array, so adding a tab means extending both this array
        // and getItem.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
