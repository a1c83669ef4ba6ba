package com.welvatro.waimai.fragment;

import android.support.v4.app.Fragment;

/**
 * 外卖订单页（OrderFragment 中只声明了这个类型的字段）。
 */
public class PendingOrderFragment extends Fragment {
}
