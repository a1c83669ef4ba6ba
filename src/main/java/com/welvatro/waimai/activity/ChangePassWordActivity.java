/*
 * Shows two ways to change the password: the password row opens PassWordActivity, the SMS row
 * opens SMSActivity, and the back icon closes the screen.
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

public class ChangePassWordActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_password_ll)
    LinearLayout mPasswordLl;
    @BindView(R.id.change_sms_ll)
    LinearLayout mSmsLl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView then relies on the bound fields.
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        mTitleTv.setText(R.string.修改密码);
        // The right-hand title text is hidden, and GONE also frees its layout space.
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back,R.id.change_password_ll,R.id.change_sms_ll})
    public void onClick(View view) {
        // One Intent serves both navigation cases. Each case sets its target class before starting
        // it, and the back case leaves it unused.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.change_password_ll:
                intent.setClass(ChangePassWordActivity.this,PassWordActivity.class);
                startActivity(intent);
                break;

            case R.id.change_sms_ll:
                intent.setClass(ChangePassWordActivity.this,SMSActivity.class);
                startActivity(intent);
                break;
        }
    }
}
