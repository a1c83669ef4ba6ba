/*
 * Lets a user reset a password using an SMS code. onCreate binds the views and creates a countdown
 * object tied to the verify button. Pressing verify sends the trimmed mobile number to
 * "magic/sendsms", but from the fourth press since the last successful dialog check it shows a
 * VerifyCodeDialog first. Pressing apply reads all four inputs, validates them in order, and posts
 * mobile, code and new password to "passport/forgot". The screen closes when the response error is
 * "0". The countdown is started before each SMS request and is cancelled when that request fails
 * or when the activity is destroyed.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.dialog.VerifyCodeDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.forget_mobile)
    EditText mMobileEt;
    @BindView(R.id.forget_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.forget_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.forget_new_passwd)
    EditText mPasswdEt;
    @BindView(R.id.forget_next_passwd)
    EditText mNextPasswdEt;
    @BindView(R.id.register_apply)
    TextView mApplyTv;

    /**
     * The apply branch overwrites all four fields just before requestForget reads them.
     * sendVerifyCode also writes mobile, trimmed.
     */
    String mobile, verifyCode, password, nextPassword;
    /**
     * 验证码倒计时对象
     */
    private TimeDownCount time;
    /**
     * Counts verify presses since the activity started or since the dialog last reported success.
     * Plain sends never reset it.
     */
    int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.找回密码);
        mRightTv.setVisibility(View.GONE);
        // Created once here with 60 * 1000, 1000 and the verify button, then reused by every start
        // and cancel below.
        time = new TimeDownCount(60 * 1000, 1000, mVerifyCodeBtn, this);
    }

    @OnClick({R.id.title_back, R.id.forget_verify, R.id.register_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.forget_verify:
                // Example: presses 1 to 3 send directly, and press 4 shows the dialog. Only
                // onVerified resets count to 0, so closing the dialog without verifying leaves
                // count at 4, and the next press shows the dialog again.
                count++;
                if (count > 3) {
                    VerifyCodeDialog dialog = new VerifyCodeDialog(ForgetActivity.this, mobile,
                            R.style.DialogTheme, new VerifyCodeDialog.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            sendVerifyCode();
                            count = 0;
                        }
                    });
                    dialog.show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.register_apply:
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifyCodeEt.getText().toString();
                password = mPasswdEt.getText().toString();
                nextPassword = mNextPasswdEt.getText().toString();
                // The checks stop at the first failure, so only one toast appears. For example,
                // with an empty code and mismatched passwords, only the empty code is reported.
                if (mobile.equals("")) {
                    Toast.makeText(ForgetActivity.this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else if (verifyCode.equals("")) {
                    Toast.makeText(ForgetActivity.this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(ForgetActivity.this, R.string.密码为空, Toast.LENGTH_SHORT).show();
                } else if (nextPassword.equals("")) {
                    Toast.makeText(ForgetActivity.this, R.string.确认密码为空, Toast.LENGTH_SHORT).show();
                } else if (!password.equals(nextPassword)) {
                    Toast.makeText(ForgetActivity.this, R.string.输入密码不一致, Toast.LENGTH_SHORT).show();
                } else {
                    requestForget("passport/forgot");
                }
                break;
        }
    }

    /**
     * 短信验证
     */
    private void sendVerifyCode() {
        // The countdown starts only after the number passes both checks, and it starts before the
        // request is sent. So it is already running when either callback cancels it.
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.手机号为空, Toast.LENGTH_SHORT)
                    .show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getApplicationContext(), getString(R.string.手机11位),
                    Toast.LENGTH_SHORT).show();
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);
        }
    }

    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();
        try {
            // The body is the JSON text of a single "mobile" key.
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Error "0" is success. Any other error, like a transport failure, cancels the
                // countdown, calls onFinish directly, and then shows the server's or failure
                // message.
                if (response.error.equals("0")) {
                    Toast.makeText(getApplicationContext(), R.string.获取验证码成功,
                            Toast.LENGTH_SHORT).show();
                } else {
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                time.cancel();
                time.onFinish();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Relies on mobile, verifyCode and password having just been set by the apply branch.
     * nextPassword is not sent, because it only served the match check.
     */
    private void requestForget(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code", verifyCode);
            obj.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    Toast.makeText(getApplicationContext(), R.string.找回密码成功,
                            Toast.LENGTH_SHORT).show();
                    // The activity finishes only on success. On error the form stays filled so the
                    // user can correct it and retry.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView always runs in onCreate, so time is non-null here. Cancelling it stops the
        // countdown from outliving the activity.
        time.cancel();
    }
}
