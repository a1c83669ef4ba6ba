/*
 * Phone-number login screen: the user requests an SMS code for a number, then signs in with the
 * number and code, or starts WeChat authorization instead. Clicks arrive through the bound
 * onClick, which validates input into the mobile and verifyCode fields and calls sendVerifyCode or
 * requestAccount. Both post JSON through HttpRequestUtil and report back through callbacks that
 * stop once the fragment has no activity. A 60-second countdown locks the verify button, and after
 * three direct sends a VerifyCodeDialog must be passed before another code goes out. A successful
 * login stores the token in Api.TOKEN and then leaves the screen.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.dialog.VerifyCodeDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class MobileFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify)
    Button mVerifyCodeBtn;
    @BindView(R.id.login_verify_code)
    EditText mVerifyCodeEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;

    private IWXAPI msgApi;//微信相关
    private TimeDownCount time;//60s倒计时
    private SharedPreferences sharedPreferences;
    String registrationID;

    //提交账号
    String mobile, verifyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, because initView hands mVerifyCodeBtn to
        // the countdown.
        View view = inflater.inflate(R.layout.fragment_mobile,null);
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");//微信相关
        // 60000 ms in total with a tick every 1000 ms gives a 60-second countdown shown on the
        // verify button.
        time = new TimeDownCount(60000,1000,mVerifyCodeBtn,getActivity());
        sharedPreferences = getActivity().getSharedPreferences("SettingData",getActivity().MODE_PRIVATE);
        // Falls back to "0" when no registration id has been saved; the value is sent as
        // register_id at login.
        registrationID = sharedPreferences.getString("registrationID","0");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so it stops ticking against the verify button once the view is
        // torn down.
        time.cancel();
    }

    @OnClick({R.id.login_verify, R.id.login_sign_in,R.id.login_wechat})
    @Override
    public void onClick(View view) {
         switch (view.getId()){
             case R.id.login_verify:// 发送验证码
                // count tracks verify presses since the last passed dialog. Presses 1 to 3 send
                // directly, and press 4 (count 4 > 3) opens the dialog instead. Only a passed
                // dialog resets count to 0, so every later press keeps showing the dialog until
                // then.
                count ++ ;
                Log.e("++++++++++","count="+count);
                if (count>3) {
                    // The dialog receives the mobile field as last stored by sendVerifyCode or by
                    // a sign-in click, not the current text of mMobileEt.
                    final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(getActivity(),mobile, R.style.DialogTheme, new VerifyCodeDialog.OnVerifiedListener() {
                        @Override
                        public void onVerified() {
                            sendVerifyCode();
                            count = 0;

                        }
                    });
                    verifyCodeDialog.show();
                }else {
                    sendVerifyCode();
                }

                break;
             case R.id.login_sign_in://登陆
                 // Unlike in sendVerifyCode, the number is not trimmed here, so a field holding
                 // only spaces passes the empty check.
                 mobile = mMobileEt.getText().toString();
                 verifyCode = mVerifyCodeEt.getText().toString();
                 if (mobile.equals("")) {
                     Toast.makeText(getActivity(),R.string.账户为空,Toast.LENGTH_SHORT).show();
                 }else {
                     if (verifyCode.equals("")) {
                         Toast.makeText(getActivity(),R.string.验证码为空,Toast.LENGTH_SHORT).show();
                     }else {
                         requestAccount("passport/login");
                     }
                 }
                 break;
             case R.id.login_wechat://用微信登陆
                 SendAuth.Req req = new SendAuth.Req();
                 // The snsapi_userinfo scope asks WeChat for user-info authorization. The result
                 // of sendReq is not checked, and the auth response is not handled in this
                 // fragment.
                 req.scope = "snsapi_userinfo";
                 req.state = "wechat_sdk_demo_test";
                 Global.WX_TAG = "Login";
                 msgApi.sendReq(req);
                 break;
         }
    }

    private void requestAccount(final String api) {
        // The body carries mobile and verifyCode as read by the sign-in click, plus the
        // registrationID loaded in initView.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("mobile", mobile);
            paramsJson.put("sms_code", verifyCode);
            paramsJson.put("register_id", registrationID);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request still goes out with whatever keys
            // were already added.
            e.printStackTrace();
        }
        String data = paramsJson.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                // The callback can arrive after the fragment detaches; with no activity there is
                // nothing to toast or navigate, so it returns.
                if (getActivity() == null) return;
                // An error of "0" marks success. Any other value shows the server's message and
                // leaves the user on this screen.
                if (!result.error.equals("0")) {
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                //保存token
                Api.TOKEN = result.data.token;
                // Global.Tag selects the exit. "isLogin" or "Order" opens MainActivity; any other
                // value finishes the host, which must then be a LoginActivity or the cast throws.
                if (Global.Tag.equals("isLogin") || Global.Tag.equals("Order")) {
                    //登陆成功
                    Intent intent = new Intent(getActivity(),MainActivity.class);
                    startActivity(intent);
                }else {
                    LoginActivity loginActivity =  (LoginActivity) getActivity();
                    loginActivity.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 发送验证码 */
    int count=0;
    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(),R.string.手机号为空,Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getActivity(),getString(R.string.手机11位),Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request so the button stays locked while the request
            // is in flight; the callbacks undo it if sending fails.
            time.start();
            sendSMS("magic/sendsms",mobile);//获取验证码
        }
    }

    private void sendSMS(final String api, final String mobile) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = paramsJson.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                if (getActivity() == null) return;
                if (result.error.equals("0")) {
                    Toast.makeText(getActivity(),R.string.获取验证码成功,Toast.LENGTH_SHORT).show();
                } else {
                    // On a server error the countdown is cancelled and onFinish is called
                    // directly, so its finish step runs now rather than after 60 seconds.
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (getActivity() == null) return;
                // A transport failure resets the countdown in the same way as a server error.
                time.cancel();
                time.onFinish();
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
