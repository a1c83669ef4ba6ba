/*
 * Screen for changing the account's phone number: the user enters the new number, requests an SMS
 * code for it and confirms. The server then receives the old number with its code and the new
 * pair. onClick dispatches the bound clicks. sendVerifyCode and sendSMS run a 60-second countdown
 * and a repeat-send dialog, and requestChange posts the change. The fragment watches its own
 * number field to show a clear icon only while the field holds text. On success the stored account
 * gets the new number and the host activity finishes.
 */
package com.welvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMobileFragment extends Fragment implements TextWatcher {
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.mobile_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.mobile_verify_btn)
    Button mVerifyBtn;
    @BindView(R.id.mobile_verifycode_et)
    EditText mVerifycodeEt;
    @BindView(R.id.mobile_sure_tv)
    TextView mSureTv;


    private TimeDownCount time;
    /**
     * Counts verify presses since the last passed dialog; it carries over between code sends and
     * starts at 0 for each fragment instance.
     */
    int count;
    String mobile, verifyCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bind before initView, which configures the bound views and hands mVerifyBtn to the
        // countdown.
        View view = inflater.inflate(R.layout.fragment_change_mobile,null);
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mMobileEt.setHint(R.string.新手机号);
        mSureTv.setText(R.string.绑定);
        time = new TimeDownCount(60000,1000,mVerifyBtn,getActivity());
        // The fragment is its own watcher; of the three callbacks, only afterTextChanged does any
        // work.
        mMobileEt.addTextChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        time.cancel();
    }



    @OnClick({R.id.mobile_clear_iv,R.id.mobile_sure_tv, R.id.mobile_verify_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_clear_iv:
                // setText("") also fires afterTextChanged, which would hide the icon as well.
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn:// 发送验证码
                // Presses 1 to 3 send right away. From the fourth press (count > 3) the dialog is
                // shown, and only onVerified resets count to 0.
                count++;
                if (count > 3) {
                    final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnVerifiedListener() {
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
            case R.id.mobile_sure_tv:
                // The number is read untrimmed here, so input of only whitespace passes the empty
                // check.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else {
                    if (verifyCode.equals("")) {
                        Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                    } else {
                        requestChange("member/updatemobile");
                    }
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so that a field holding only spaces keeps the clear icon hidden.
        if (s.toString().trim().equals("")) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isMobileNumber(mobile)) {
            Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request; the sendSMS callbacks end it early if the
            // code could not be sent.
            time.start();
            sendSMS("magic/sendsms", mobile);//获取验证码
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
                    Toast.makeText(getActivity(), R.string.获取验证码成功, Toast.LENGTH_SHORT).show();
                } else {
                    // cancel followed by a direct onFinish ends the countdown now instead of after
                    // 60 seconds.
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (getActivity() == null) return;
                time.cancel();
                time.onFinish();
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void requestChange(final String api) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The old number and its code come from Global rather than from this screen, so they
            // must be set before the change is requested. The new pair comes from the confirm
            // click.
            paramsJson.put("old_mobile", Global.mobile);
            paramsJson.put("sms_code", Global.verifyCode);
            paramsJson.put("new_mobile", mobile);
            paramsJson.put("new_sms_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = paramsJson.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                if (getActivity() == null) return;
                // The server message is shown on both success and error, before the error code is
                // checked.
                Toast.makeText(getActivity(), result.message, Toast.LENGTH_SHORT).show();
                if (result.error.equals("0")) {
                    // On success the saved account is loaded, given the new number and saved back,
                    // then the host finishes. getActivity is non-null here because of the check
                    // above.
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.mobile = mobile;
                    AccountInfo.getInstance().saveAccount(data);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }
        });

    }

}
