/*
 * Binds the openid, unionid, headimgurl and nickname from the launching Intent to a mobile number
 * confirmed by an SMS code. The verify button checks the number, starts a 60000 ms countdown with
 * 1000 ms steps on that button, and requests the code. The sign-in button checks both inputs and
 * posts everything to passport/wxbind. A successful bind stores the returned token in Api.TOKEN,
 * sets Global.Tag, marks the saved account with wxtype wxlogin and opens MainActivity.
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
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyBtn;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    String mobile, verifyCode;
    String openid, unionid, headimgurl, nickname;
    private TimeDownCount time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxbind);
        ButterKnife.bind(this);
        // getExtras() is read for each of the four keys, so the launching Intent must carry an
        // extras Bundle; a missing key leaves its field null.
        openid = getIntent().getExtras().getString("openid");
        unionid = getIntent().getExtras().getString("unionid");
        headimgurl = getIntent().getExtras().getString("headimgurl");
        nickname = getIntent().getExtras().getString("nickname");
        initView();
    }

    private void initView() {
        mTitleTv.setText(getString(R.string.微信绑定));
        // The countdown is created once here and reused: sendVerifyCode starts it, a failed send
        // cancels it, and onDestroy cancels it again.
        time = new TimeDownCount(60000, 1000, mVerifyBtn, this);
    }


    @OnClick({R.id.title_back, R.id.login_verify, R.id.login_sign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.login_verify:
                sendVerifyCode();
                break;
            case R.id.login_sign_in:
                // Unlike in sendVerifyCode, the mobile here is not trimmed and is only checked for
                // being empty, so surrounding spaces are sent as typed.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifyCodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(this, R.string.账户为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (verifyCode.equals("")) {
                    Toast.makeText(this, R.string.验证码为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                requestBind();

                break;

        }
    }

    private void requestBind() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("sms_code", verifyCode);
            obj.put("wx_openid", openid);
            obj.put("wx_unionid", unionid);
            obj.put("wx_nickname", nickname);
            obj.put("wx_headimgur", headimgurl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest("passport/wxbind", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // A response whose error is not "0" shows its message and returns, leaving the
                // token, Global.Tag and the saved account unchanged.
                if (!response.error.equals("0")) {
                    Toast.makeText(WxBindActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Api.TOKEN = response.data.token;
                Global.Tag = "isLogin";
                // The stored account is loaded, given wxtype wxlogin and saved back, so that
                // marker persists in AccountInfo.
                Data data = AccountInfo.getInstance().loadAccount();
                data.wxtype="wxlogin";
                AccountInfo.getInstance().saveAccount(data);
                Intent intent = new Intent(WxBindActivity.this, MainActivity.class);
                // MainActivity is started without finishing this screen.
                startActivity(intent);
                Toast.makeText(WxBindActivity.this, response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(WxBindActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The number is trimmed, then must be non-empty and pass Utils.isMobileNumber.
        // time.start() runs before sendSMS, so the countdown is already running while the request
        // is in flight.
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(this, R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(this, getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is created in initView during onCreate, so it exists by the time this runs.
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

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // A non-"0" error and a transport failure both cancel the countdown and call its
                // onFinish directly. This ends it at once instead of after the full 60000 ms.
                if (response.error.equals("0")) {
                    Toast.makeText(WxBindActivity.this, R.string.获取验证码成功, Toast.LENGTH_SHORT).show();
                } else {
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(WxBindActivity.this, response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                time.cancel();
                time.onFinish();
                Toast.makeText(WxBindActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
