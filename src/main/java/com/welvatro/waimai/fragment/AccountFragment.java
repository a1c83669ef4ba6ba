/*
 * Shows the account login screen, with a mobile and password form, a forgotten-password link and a
 * WeChat login button. onCreateView binds the views, then initView creates the WeChat API handle
 * and reads the stored registration id from the SettingData preferences; onClick relies on both
 * being set. A sign-in click checks the two fields and sends them with the registration id to
 * passport/login. A successful response stores the token in Api.TOKEN and then either opens
 * MainActivity or closes the host LoginActivity, depending on Global.Tag.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.ForgetActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  说明：账户登录界面
 */

public class AccountFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.login_mobile)
    EditText mMobileEt;
    @BindView(R.id.login_verify_code)
    EditText mPasswordEt;
    @BindView(R.id.login_sign_in)
    TextView mSignInTv;
    @BindView(R.id.login_forget_password)
    TextView mForgetTv;
    @BindView(R.id.login_wechat)
    LinearLayout mWechatLl;
    private IWXAPI msgApi;
    private SharedPreferences sharedPreferences;
    /**
     * account and password are set from the form on each sign-in click and read by requestAccount;
     * registrationID is read once in initView.
     */
    String registrationID, account, password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, null);
        // Binding fills the view fields and attaches the click listeners, so onClick can read
        // mMobileEt and mPasswordEt.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        sharedPreferences= getActivity().getSharedPreferences("SettingData", getActivity().MODE_PRIVATE); //读取SettingData偏好设置
        // When no registration id has been saved, the string "0" is sent in its place.
        registrationID=sharedPreferences.getString("registrationID","0");
    }

    @OnClick({R.id.login_sign_in,R.id.login_forget_password,R.id.login_wechat})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_sign_in://登录
                account = mMobileEt.getText().toString();
                password = mPasswordEt.getText().toString();
                // The account is checked before the password, and the request goes out only when
                // both are non-empty; text made only of spaces passes both checks.
                if (account.equals("")){
                    Toast.makeText(getActivity(), R.string.账户为空,Toast.LENGTH_SHORT).show();
                }else if(password.equals("")){
                    Toast.makeText(getActivity(), R.string.密码为空,Toast.LENGTH_SHORT).show();
                }else {
                    requestAccount("passport/login");
                }
                break;
            case R.id.login_forget_password://忘记密码
                Intent intent = new Intent();
                intent.setClass(getActivity(), ForgetActivity.class);
                startActivity(intent);
                break;
            case R.id.login_wechat://微信登录
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The shared Global.WX_TAG is set to "Login" before the WeChat authorization
                // request is sent.
                Global.WX_TAG = "Login";
                msgApi.sendReq(req);
                break;
        }
    }

    private void requestAccount(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The keys mobile, passwd and register_id form the login request body.
            obj.put("mobile", account);
            obj.put("passwd", password);
            obj.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The response can arrive after the fragment has left its activity, and returning
                // here skips every toast and navigation step.
                if (getActivity() == null) return;
                // An error field of "0" marks success; any other value shows the server's message
                // and stops, leaving Api.TOKEN unchanged.
                if (!response.error.equals("0")) {
                    Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Api.TOKEN = response.data.token;
                // With Global.Tag set to "isLogin" or "Order", MainActivity is started. For any
                // other tag the host is cast to LoginActivity and finished, so in that branch the
                // fragment must sit in a LoginActivity or the cast throws ClassCastException.
                if (Global.Tag.equals("isLogin")||Global.Tag.equals("Order")){
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }else {
                    LoginActivity loginActivity = (LoginActivity) getActivity();
                    loginActivity.finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
