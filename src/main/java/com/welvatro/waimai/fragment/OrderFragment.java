package com.welvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.LoginChoiceAdapter;
import com.welvatro.waimai.widget.NoSlideViewPager;

//外卖订单页面
public class OrderFragment extends Fragment {

    @BindView(R.id.order_viewpager)
    NoSlideViewPager mViewPager;
    @BindView(R.id.order_deal)
    TextView mDealTv;
    @BindView(R.id.order_complete)
    TextView mCompleteTv;
    FragmentManager fragmentManager;
    private int NUM = 0;
    PendingOrderFragment pendingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        // Binding has to come before initData, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {

        mDealTv.setOnClickListener(new OnTitleClickListener(0));
        mCompleteTv.setOnClickListener(new OnTitleClickListener(1));
        // The title listeners only ever pass 0 or 1 to setCurrentItem, so only the first two pages
        // can be reached from the titles.
        mViewPager.setAdapter(new LoginChoiceAdapter(getFragmentManager(), 3));
        // NUM is 0, so the pager opens on the first page, while the title backgrounds keep their
        // layout defaults until a title is clicked.
        mViewPager.setCurrentItem(NUM);

    }

    /**
     * Each instance carries a fixed pager index that is chosen when it is attached to a title.
     */
    public class OnTitleClickListener implements View.OnClickListener {

        private int index = 0;

        public OnTitleClickListener(int pIndex) {
            index = pIndex;
        }

        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
            // Index 0 highlights the deal title, and any other index highlights the complete
            // title.
            if (index == 0) {
                mDealTv.setBackgroundResource(R.drawable.order_left_selected_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_nomal_bg);
                mDealTv.setTextColor(getResources().getColor(R.color.white));
                mCompleteTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            } else {
                mDealTv.setBackgroundResource(R.drawable.order_left_nomal_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_selected_bg);
                mDealTv.setTextColor(getResources().getColor(R.color.third_txt_color));
                mCompleteTv.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

}
