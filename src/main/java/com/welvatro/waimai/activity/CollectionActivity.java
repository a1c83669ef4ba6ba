/*
 * Menu screen for saved items: the merchant row opens MerchantCollectionActivity, the group row
 * opens TuanActivity with a page address, and the back icon closes the screen.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Api;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.collect_merchant_ll)
    LinearLayout mMerchantLl;
    @BindView(R.id.collect_group_ll)
    LinearLayout mGroupLl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Binding follows setContentView so the lookups find the inflated views. The title and the
        // hidden right-hand text are then set directly, with no separate initView step.
        ButterKnife.bind(this);
        mTitleTv.setText(R.string.我的收藏);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back,R.id.collect_merchant_ll,R.id.collect_group_ll})
    public void onClick(View view) {
        // Created up front for both navigation cases; the back case finishes without using it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.collect_merchant_ll:
                intent.setClass(CollectionActivity.this, MerchantCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_group_ll:
                intent.setClass(CollectionActivity.this, TuanActivity.class);
                // The url extra is Api.API_URL with a fixed path appended, so it changes along
                // with that base value.
                intent.putExtra("url", Api.API_URL+"/ucenter/collect/pin_items.html");
                startActivity(intent);
                break;
        }
    }
}
