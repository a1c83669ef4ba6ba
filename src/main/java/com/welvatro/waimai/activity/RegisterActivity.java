/*
 * Runs the sign-up screen: it checks the typed phone number, code and passwords, requests an SMS
 * code, and submits the registration to the server. Clicks from five bound views all reach
 * onClick, which dispatches by view id. Sending a code starts the time object and calls sendSMS; a
 * rejected or failed send cancels it again. Registration reads the form into shared string fields
 * and checks them in a fixed order. Only then does it post them with the stored registration id,
 * and on success it sets Global.Tag and closes the screen.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_back) ImageView mBackIv;
    @BindView(R.id.title_name) TextView mTitleTv;
    @BindView(R.id.title_text_tip) TextView mRightTv;
    @BindView(R.id.register_mobile) EditText mMobileEt;
    @BindView(R.id.register_verify_code) EditText mVerifyCodeEt;
    @BindView(R.id.login_verify) Button mVerifyCodeBtn;
    @BindView(R.id.register_passwd) EditText mPasswdEt;
    @BindView(R.id.register_next_passwd) EditText mNextPasswdEt;
    @BindView(R.id.register_invitation_code) EditText mInvitationCodeEt;
    @BindView(R.id.register_hongbao) TextView mHongbaoTv;
    @BindView(R.id.register_apply) TextView mApplyTv;
    @BindView(R.id.register_checkbox) CheckBox mCheckbox;
    @BindView(R.id.register_xieyi) TextView mXieyiTv;

    private TimeDownCount time;

    /**
     * These fields are filled from the inputs right before use; mobile is also handed to the
     * dialog, so it holds the last number read from the field.
     */
    String mobile, password, verifyCode, nextPassword, applyCode;
    private SharedPreferences sharedPreferences;
    String registrationID;
    /**
     * Stays 0, which blocks registration, until the checkbox listener sets it to 1; unchecking
     * sets it back to 0.
     */
    int xieyi;
    /**
     * Counts verify-button taps since the last passed dialog check; only onVerified resets it.
     */
    int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.注册);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.登录);
        mRightTv.setPadding(10, 10, 10, 10);
        // Built with 60000 and 1000 (1000 * 60 and 1000), the verify button and this activity; it
        // is started in sendVerifyCode, and cancelled on a failed send and in onDestroy.
        time = new TimeDownCount(1000 * 60, 1000, mVerifyCodeBtn, this);
        sharedPreferences = getSharedPreferences("SettingData", MODE_PRIVATE);
        // Falls back to "0" when no registrationID has been saved; this value is sent as
        // register_id.
        registrationID = sharedPreferences.getString("registrationID", "0");
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    xieyi = 1;
                } else {
                    xieyi = 0;
                }
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.register_apply, R.id.login_verify, R.id.register_xieyi})
    public void onClick(View v) {
        // The intent is only used by the register_xieyi case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The right-hand title text closes this screen, the same as the back arrow.
            case R.id.title_text_tip:
                finish();
                break;
            case R.id.register_apply:
                registerInfo();
                break;
            case R.id.login_verify:
                // count rises before the check, so taps one to three send directly and the fourth
                // (count 4) opens the dialog. Further unverified taps keep counting, and a passed
                // check sends the code and resets count to 0.
                count++;
                // after more than three requests, the dialog check must be passed before sending again
                if (count > 3) {
                    VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(this, mobile, R.style.DialogTheme, new VerifyCodeDialog.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            sendVerifyCode();
                            count = 0;
                        }
                    });
                    verifyCodeDialog.show();
                } else {
                    sendVerifyCode();
                }
                break;
            case R.id.register_xieyi:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/passport/protocol/");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each failed check shows one toast and stops, and registration is requested only when every
     * check passes. The invitation code is not trimmed, unlike the other fields.
     */
    private void registerInfo() {
        mobile = mMobileEt.getText().toString().trim();
        verifyCode = mVerifyCodeEt.getText().toString().trim();
        password = mPasswdEt.getText().toString().trim();
        nextPassword = mNextPasswdEt.getText().toString().trim();
        applyCode = mInvitationCodeEt.getText().toString();
        if (xieyi == 0) {
            Toast.makeText(this, getString(R.string.请先阅读用户协议), Toast.LENGTH_SHORT).show();
        } else if (mobile.equals("")) {
            Toast.makeText(this, getString(R.string.手机号为空), Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else if (verifyCode.equals("")) {
            Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
        } else if (password.equals("")){
            Toast.makeText(this, R.string.密码为空, Toast.LENGTH_SHORT).show();
        } else if (nextPassword.equals("")) {
            Toast.makeText(this, R.string.确认密码为空, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(nextPassword)){
            Toast.makeText(this, R.string.输入密码不一致, Toast.LENGTH_SHORT).show();
        } else {
            requestRegister("passport/signup");
        }
    }

    private void requestRegister(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("passwd", password);
            obj.put("sms_code", verifyCode);
            // pmid is sent only when Utils.isEmpty reports the invitation code as non-empty, so a
            // blank field sends no pmid key.
            if (!Utils.isEmpty(applyCode)) {
                obj.put("pmid", applyCode);
            }
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            // A put failure is only printed; the body built so far is still sent.
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // An error value of "0" means the server accepted the sign-up; any other value
                // shows the server's message and keeps the screen open.
                if (response.error.equals("0")) {
                    Global.Tag = "isLogin";
                    Toast.makeText(getApplicationContext(), R.string.注册成功, Toast.LENGTH_SHORT).show();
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

    /**
     * Reads and checks the number itself because it can run before registerInfo ever has; time is
     * started before the request goes out.
     */
    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getApplicationContext(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is created in initView, so it exists here and is stopped when the screen is
        // destroyed.
        time.cancel();
    }

    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        Log.e("++++++++++","data="+data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    Toast.makeText(getApplicationContext(), R.string.获取验证码成功, Toast.LENGTH_SHORT).show();
                } else {
                    // cancel followed by a direct onFinish call is used for both a rejected send
                    // and a transport failure, ending what time.start() began in sendVerifyCode
                    // right away.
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
}
