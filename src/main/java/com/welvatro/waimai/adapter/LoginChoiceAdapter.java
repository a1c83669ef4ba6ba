/*
 * Builds a fixed set of fragments once, in the constructor, from type, and hands them to the pager
 * by index. The page count is the size of that set: two pages for type 1 and three for types 2 and
 * 3.
 */
package com.welvatro.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatro.waimai.fragment.AccountFragment;
import com.welvatro.waimai.fragment.EvaOrderFragment;
import com.welvatro.waimai.fragment.EvaRunFragment;
import com.welvatro.waimai.fragment.MobileFragment;
import com.welvatro.waimai.fragment.OrderCompleteFragment;
import com.welvatro.waimai.fragment.OrderDealFragment;
import com.welvatro.waimai.fragment.RunCompleteFragment;
import com.welvatro.waimai.fragment.RunDealFragment;

/**
 * 页面切换适配器，type 选页组：1 登录（账户登录、手机号登录）；2 跑腿订单、3 外卖订单（处理中、已完成、待评价）
 */
public class LoginChoiceAdapter extends FragmentPagerAdapter {
    /**
     * Created once per adapter, so getItem returns the same instance every time a position is
     * asked for.
     */
    private final Fragment[] fragments;

    public LoginChoiceAdapter(FragmentManager fm, int type) {
        super(fm);
        fragments = pages(type);
    }

    private static Fragment[] pages(int type) {
        switch (type) {
            case 1: return new Fragment[]{new AccountFragment(), new MobileFragment()};
            case 2: return new Fragment[]{new RunDealFragment(), new RunCompleteFragment(), new EvaRunFragment()};
            case 3: return new Fragment[]{new OrderDealFragment(), new OrderCompleteFragment(), new EvaOrderFragment()};
            // Any other type fails when the adapter is constructed, before the pager can ask for
            // any page.
            default: throw new IllegalArgumentException("page set " + type);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for positions from 0 up to getCount minus one, so the index always
        // falls inside the array.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
