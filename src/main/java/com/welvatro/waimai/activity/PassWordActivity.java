/*
 * Changes the account password: two fields take the old and new password, small icons clear each
 * field, and the confirm text sends both values to the member/passwd2 endpoint. When the response
 * error is the string 0, the stored account and Api.TOKEN are cleared and the login screen is
 * opened, so the user has to sign in again.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改密码界面
 */
public class PassWordActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_old_passwd_et)
    EditText mOldPasswdEt;
    @BindView(R.id.change_clear_old_iv)
    ImageView mClearOldIv;
    @BindView(R.id.change_new_passwd_et)
    EditText mNewPasswdEt;
    @BindView(R.id.change_clear_new_iv)
    ImageView mClearNewIv;
    @BindView(R.id.change_sure_tv)
    TextView mSureTv;

    /**
     * These are read from the inputs on each confirm tap, and requestPassWord reads them from here
     * rather than taking them as arguments.
     */
    String oldPass;
    String newPass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_old_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
    }

    @OnClick({R.id.title_back, R.id.change_clear_old_iv, R.id.change_clear_new_iv, R.id.change_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each clear icon empties only its own field.
            case R.id.change_clear_old_iv:
                mOldPasswdEt.setText("");
                break;
            case R.id.change_clear_new_iv:
                mNewPasswdEt.setText("");
                break;
            case R.id.change_sure_tv:
                // 根据用户输入的新旧密码修改密码
                // 1、获取用户输入的新旧密码
                oldPass = mOldPasswdEt.getText().toString();
                newPass = mNewPasswdEt.getText().toString();
                // 2、判断是否为空
                if (Utils.isEmpty(oldPass)) {
                    Toast.makeText(this, R.string.旧密码为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(newPass)) {
                    Toast.makeText(this, R.string.新密码为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                // 3、发起请求
                requestPassWord("member/passwd2");

                break;
            // Back only finishes the activity; it is the last case, so nothing runs after it.
            case R.id.title_back:
                finish();
        }
    }

    /**
     * 请求更改密码
     */
    private void requestPassWord(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The server receives the old password as passwd and the new one as new_passwd.
            obj.put("passwd", oldPass);
            obj.put("new_passwd", newPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // A nonzero error shows the server message and keeps the user here with both
                // fields still filled.
                if (!response.error.equals("0")) {
                    Toast.makeText(PassWordActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 更改密码成功后，清除本地保存的信息（token等置空）,并返回登录界面重新登录
                AccountInfo.getInstance().clearAccount();
                Api.TOKEN = null;
                ToastUtil.show(PassWordActivity.this, getString(R.string.修改密码成功));

                // 返回登录界面
                Global.Tag = "isLogin";
                Intent i = new Intent(PassWordActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onFailure(int ccode, String msg) {
                // A request failure shows msg and leaves both inputs as they were, so confirm can
                // be tapped again.
                Toast.makeText(PassWordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
