/*
 * Shows one order's details in tabs. onCreate reads the order_id and title extras, turns off
 * swipe-back, gives the view pager an OrderDetailAdapter for that order, links the tabs to the
 * pager and shows the title. The back button and the system back key both start MainActivity when
 * Global.Tag is "isWaiMai"; otherwise they just finish. The report button opens ReportActivity.
 * The call button opens an action sheet with three choices, and each choice places a call.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.OrderDetailAdapter;
import com.welvatro.waimai.model.Global;

public class OrderDetailActivity extends BaseActivity implements ActionSheet.ActionSheetListener {

    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.shop_report)
    ImageView shopReport;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    OrderDetailAdapter detailAdapter;
    String title;
    String order_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Expects the launching intent to carry string extras under the keys order_id and title.
        order_id = getIntent().getExtras().getString("order_id");
        title = getIntent().getExtras().getString("title");
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // The adapter gets the order id and this activity's fragment manager, so its pages belong
        // to this order.
        detailAdapter = new OrderDetailAdapter(getSupportFragmentManager(), order_id);
        viewPager.setAdapter(detailAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // first.
        tabLayout.setupWithViewPager(viewPager);

        shopName.setText(title);

    }

    @OnClick({R.id.title_back, R.id.shop_report, R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // With the tag "isWaiMai" the screen starts MainActivity before finishing; with
                // any other value, such as the "isLogin" set by NickNameActivity, it only
                // finishes.
                if (Global.Tag.equals("isWaiMai")) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    this.finish();
                } else {
                    finish();
                }
                break;
            case R.id.shop_report:
                Intent reportI = new Intent(this, ReportActivity.class);
                // ReportActivity receives the same order id and receives the title under the key
                // shopName.
                reportI.putExtra("order_id", order_id);
                reportI.putExtra("shopName", title);
                startActivity(reportI);
                break;
            case R.id.call_phone:
                // This activity is the sheet's listener; the three non-cancel buttons arrive in
                // onOtherButtonClick as index 0, 1 and 2.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setOtherButtonTitles(getString(R.string.联系商家), getString(R.string.联系骑手), getString(R.string.联系客服))
                        .setCancelButtonTitle(getString(R.string.取消))
                        .setCancelableOnTouchOutside(true)
                        .setListener(this).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Global.Tag.equals("isWaiMai")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            finish();
        }
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Intent callI = new Intent();
        callI.setData(Uri.parse("tel:10000000000"));
        callI.setAction(Intent.ACTION_CALL);
        startActivity(callI);
    }
}
