/*
 * Lets a logged-in user change the password with an SMS code. The mobile number comes from the
 * stored account, not from input. The verify button starts a countdown and posts that number to
 * magic/sendsms. The confirm button checks two input fields and posts them to member/passwd. On
 * success the stored account and token are cleared and the login screen opens; on failure a toast
 * is shown, and a failed SMS request also stops the countdown.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;

    @BindView(R.id.title_name)
    TextView mTitleTv;

    @BindView(R.id.title_text_tip)
    TextView mRightTv;

    @BindView(R.id.sms_mobile_et)
    EditText mMobileEt;

    @BindView(R.id.sms_clear_iv)
    ImageView mClearIv;

    @BindView(R.id.sms_verify_btn)
    Button mVerifyBtn;

    @BindView(R.id.sms_verifycode_et)
    EditText mVerifycodeEt;

    @BindView(R.id.sms_sure_tv)
    TextView mSureTv;

    @BindView(R.id.sms_tips_tv)
    TextView mTipTv;

    /**
     * Created in initView with the verify button, so every use below assumes onCreate has run.
     */
    private TimeDownCount time;
    /**
     * These three hold values read at click time and sent by the request methods.
     */
    String verifyCode;
    String password;
    String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);

        // Built with 60000 and 1000 and given the verify button and this activity.
        time = new TimeDownCount(60000, 1000,mVerifyBtn,this);

        // Read once when the screen opens, so later account changes are not seen here.
        mobile=AccountInfo.getInstance().loadAccount().mobile;
    }

    @OnClick({R.id.title_back, R.id.sms_clear_iv, R.id.sms_verify_btn, R.id.sms_sure_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        // All four bound clickable views arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.sms_clear_iv:
                mMobileEt.setText("");
                break;

            case R.id.sms_verify_btn:
                sendVerifyCode();
                break;

            case R.id.sms_sure_tv:
                // The two values are checked in order, so when both are empty only the first
                // message shows.
                verifyCode=mMobileEt.getText().toString();
                password=mVerifycodeEt.getText().toString();
                if (Utils.isEmpty(verifyCode)){
                    Toast.makeText(this,R.string.验证码为空,Toast.LENGTH_SHORT).show();
                }else if (Utils.isEmpty(password)) {
                    Toast.makeText(this,R.string.新密码为空,Toast.LENGTH_SHORT).show();
                }else {
                    requestPassWord("member/passwd");
                }

                break;
        }
    }

    private void requestPassWord(String api) {
        // A JSONException from put is only printed, and the request still goes out with whatever
        // keys were added.
        JSONObject obj = new JSONObject();
        try {
            obj.put("sms_code", verifyCode);
            obj.put("new_passwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // "0" marks success. Any other error value shows the server message and leaves the
                // account untouched.
                if (!response.error.equals("0")) {
                    Toast.makeText(SMSActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both the stored account and the in-memory token are cleared before login opens,
                // so the next screen starts logged out.
                AccountInfo.getInstance().clearAccount();
                Api.TOKEN=null;

                ToastUtil.show(SMSActivity.this,getString(R.string.修改密码成功));

                Global.Tag="isLogin";
                Intent i=new Intent(SMSActivity.this,LoginActivity.class);
                startActivity(i);
                // Finishing removes this screen, so going back from login does not return here.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(SMSActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void sendVerifyCode() {
        // Empty is checked before format so each case gets its own message.
        if (mobile.equals("")) {
            Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent; the callbacks below stop it if the
            // request fails.
            time.start();
            sendSMS("magic/sendsms", mobile);

        }
    }

    private void sendSMS(String api, String mobile) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    Toast.makeText(SMSActivity.this,R.string.获取验证码成功,Toast.LENGTH_SHORT).show();

                } else {
                    // cancel stops the ticks, and onFinish is then called directly so its
                    // end-of-countdown step runs now instead of after the full time.
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(SMSActivity.this, response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Applies the same early stop as a rejected response, here for when the request
                // itself fails.
                time.cancel();
                time.onFinish();
                Toast.makeText(SMSActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer runs after the screen is gone.
        time.cancel();
    }
}
