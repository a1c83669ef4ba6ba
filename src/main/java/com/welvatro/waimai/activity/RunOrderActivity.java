/*
 * Hosts a paged order list with three title tabs and a back button. onCreate sets the layout and
 * binds the annotated fields. initView then sets the title, gives each tab a listener carrying its
 * page index, and attaches the pager adapter. Tapping a tab moves the pager to that index and
 * highlights the matching tab.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.LoginChoiceAdapter;
import com.welvatro.waimai.fragment.OrderFragment;
import com.welvatro.waimai.widget.NoSlideViewPager;

public class RunOrderActivity extends BaseFragmentActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.run_deal_tv)
    TextView mDealTv;

    @BindView(R.id.run_complete_tv)
    TextView mCompleteTv;

    /**
     * Not annotated, so it is looked up by hand in initView. It must be set before any tab
     * listener runs, because the highlight array includes it.
     */
    TextView mEvaTv;

    @BindView(R.id.run_viewpager)
    NoSlideViewPager mViewPager;

    /**
     * Starting page index; 0 selects the first page.
     */
    private int NUM = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_order);
        // Must follow setContentView, since binding searches the inflated layout.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.派活订单);

        mDealTv.setOnClickListener(new OnTitleClickListener(0));

        mCompleteTv.setOnClickListener(new OnTitleClickListener(1));

        mEvaTv = (TextView) findViewById(R.id.run_eva_tv);
        mEvaTv.setOnClickListener(new OnTitleClickListener(2));

        // The adapter is built with a count of 2.
        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(), 2));
        mViewPager.setCurrentItem(NUM);
    }

    //绑定监听者
    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    /**
     * Each instance remembers one tab index: 0 for the deal tab, 1 for complete, 2 for the eva
     * tab.
     */
    public class OnTitleClickListener implements View.OnClickListener {

        private int index = 0;

        public OnTitleClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);

            // The array order matches the indices, so index picks the tapped tab; tapping
            // complete, for example, passes index 1 with the theme color.
            OrderFragment.highlight(new TextView[]{mDealTv, mCompleteTv, mEvaTv}, index, getResources().getColor(R.color.colorTheme));

        }
    }
}
