/*
 * Shows an order screen of three pages under three title views, where tapping a title switches the
 * page and restyles all three titles. onCreateView inflates the layout, binds two titles and the
 * pager through ButterKnife, and looks up the third title directly. initData then gives each title
 * an OnTitleClickListener with index 0, 1 or 2, sets a three-page adapter on the pager and opens
 * page NUM. A tap moves the pager to that index and passes the same index to highlight.
 */
package com.welvatro.waimai.fragment;

import android.graphics.Color;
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
    TextView mEvaTv;
    FragmentManager fragmentManager;
    private int NUM = 0;
    PendingOrderFragment pendingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // The third title has no binding annotation, so it is found by id here; initData needs it
        // non-null to attach its listener.
        mEvaTv = (TextView) view.findViewById(R.id.order_eva);
        initData();
        return view;
    }

    private void initData() {

        mDealTv.setOnClickListener(new OnTitleClickListener(0));
        mCompleteTv.setOnClickListener(new OnTitleClickListener(1));
        mEvaTv.setOnClickListener(new OnTitleClickListener(2));
        // The page count of 3 matches the three title indexes 0, 1 and 2, so every title maps to a
        // page.
        mViewPager.setAdapter(new LoginChoiceAdapter(getFragmentManager(), 3));
        mViewPager.setCurrentItem(NUM);

    }

    public class OnTitleClickListener implements View.OnClickListener {

        private int index = 0;

        public OnTitleClickListener(int pIndex) {
            index = pIndex;
        }

        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
            // The array is built in the same order as the indexes given in initData, so index
            // picks out the tapped title; the other titles take the colour from
            // R.color.third_txt_color.
            highlight(new TextView[]{mDealTv, mCompleteTv, mEvaTv}, index, getResources().getColor(R.color.third_txt_color));

        }

    }

    /**
     * Highlights the title of the page shown (white on the selected background), the first title
     * with the left backgrounds, the others with the right ones; the rest get the normal colour.
     */
    public static void highlight(TextView[] titles, int index, int normalColor) {
        // Example: index 1 gives titles[0] the left normal background, titles[1] the right
        // selected one with white text, and titles[2] the right normal one. An index outside the
        // array leaves every title unselected.
        for (int i = 0; i < titles.length; i++) {
            boolean shown = i == index;
            titles[i].setBackgroundResource(i == 0 ? (shown ? R.drawable.order_left_selected_bg : R.drawable.order_left_nomal_bg)
                    : (shown ? R.drawable.order_right_selected_bg : R.drawable.order_right_nomal_bg));
            titles[i].setTextColor(shown ? Color.WHITE : normalColor);
        }
    }

}
