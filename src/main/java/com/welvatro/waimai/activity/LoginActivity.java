/*
 * A ViewPager holds the two login pages, and the two header labels follow it. A label tap only
 * moves the pager, and the pager's page-change callback recolors the labels, so a swipe and a tap
 * take the same path. The right title button opens registration, and back closes the screen.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.LoginChoiceAdapter;

/**
 * 登录：账户登录、手机号登录两页，右上角去注册
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mAccountTv, mMobileTv;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mAccountTv = (TextView) findViewById(R.id.login_account_tv);
        mMobileTv = (TextView) findViewById(R.id.login_mobile_tv);
        mViewPager = (ViewPager) findViewById(R.id.login_viewpager);
        // The adapter builds the two login pages that the pager swipes between.
        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(), 1));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        TextView rightTv = (TextView) findViewById(R.id.title_text_tip);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.登录);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.注册);
        rightTv.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        mAccountTv.setOnClickListener(this);
        mMobileTv.setOnClickListener(this);
        // Called by hand because ViewPager does not report its starting page to onPageSelected, so
        // without this the labels would start uncolored.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip://注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_account_tv:
                // Only the page changes here; the label colors follow through the onPageSelected
                // callback.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.login_mobile_tv:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void showTab(int position) {
        // Exactly one label gets the theme color, the one matching the page.
        mAccountTv.setTextColor(getResources().getColor(position == 0 ? R.color.colorTheme : R.color.third_txt_color));
        mMobileTv.setTextColor(getResources().getColor(position == 1 ? R.color.colorTheme : R.color.third_txt_color));
    }
}
