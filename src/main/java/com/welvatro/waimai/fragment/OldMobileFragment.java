/*
 * Form for checking the current mobile number. The user enters a number, requests an SMS code from
 * magic/sendsms, and types the code in. Confirming stores both values in Global and opens
 * ChangeMobileActivity in place of this screen. Sending starts the TimeDownCount; if the request
 * fails or the server returns a non-zero error, the countdown is cancelled and finished. After
 * three direct sends, further taps go through VerifyCodeDialog, and its success resets the
 * counter. initView prefills both fields from Global, so earlier values appear again.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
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
import com.welvatro.waimai.activity.ChangeMobileActivity;
import com.welvatro.waimai.dialog.VerifyCodeDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.TimeDownCount;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class OldMobileFragment extends Fragment implements TextWatcher{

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

    /**
     * Created in initView. onDestroyView and the SMS callbacks depend on initView having run
     * first.
     */
    private TimeDownCount time;
    String mobile;
    String verifyCode;
    /**
     * Counts verify taps since the last reset. Only the dialog's success resets it.
     */
    int count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_mobile, null);
        // Binding must come before initView, because initView uses the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mMobileEt.setHint(R.string.请输入旧手机号);
        mSureTv.setText(R.string.验证后绑定新手机);
        // The countdown is tied to the verify button and is started in sendVerifyCode.
        time = new TimeDownCount(60000, 1000, mVerifyBtn, getActivity());
        // The fragment itself is the watcher. Only afterTextChanged acts, showing or hiding the
        // clear icon.
        mMobileEt.addTextChangedListener(this);

        // Prefills the fields from the Global values written at confirm time.
        if (!Utils.isEmpty(Global.mobile)) {
            mMobileEt.setText(Global.mobile);
        }
        if (!Utils.isEmpty(Global.verifyCode)) {
            mVerifycodeEt.setText(Global.verifyCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the view is torn down.
        time.cancel();
    }

    @OnClick({R.id.mobile_clear_iv, R.id.mobile_verify_btn, R.id.mobile_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_clear_iv:
                mMobileEt.setText("");
                mClearIv.setVisibility(View.GONE);
                break;
            case R.id.mobile_verify_btn:
                // Example: taps 1 to 3 push count to 3 and send directly. On tap 4, count is 4, so
                // the dialog appears. If that dialog is dismissed without success, tap 5 shows it
                // again, because count only grows.
                count++;
                if (count > 3) {
                    // The dialog receives the mobile field, which holds the number read at the
                    // last send or confirm. It is not read from the input here.
                    VerifyCodeDialog dialog = new VerifyCodeDialog(getActivity(), mobile, R.style.DialogTheme, new VerifyCodeDialog.OnVerifiedListener() {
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
            case R.id.mobile_sure_tv:
                // Only an empty string is rejected on confirm. The number format is checked only
                // when a code is sent.
                mobile = mMobileEt.getText().toString();
                verifyCode = mVerifycodeEt.getText().toString();
                if (mobile.equals("")) {
                    Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
                } else if(verifyCode.equals("")) {
                    Toast.makeText(getActivity(), R.string.验证码为空, Toast.LENGTH_SHORT).show();
                } else {
                    // The server checks the code with the new mobile's, in member/updatemobile.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChangeMobileActivity.class);
                    // Global carries the tag, number and code on to the next screen.
                    Global.Tag = "Second";
                    Global.mobile = mobile;
                    Global.verifyCode = verifyCode;
                    startActivity(intent);
                    // Finishing the activity removes this step from the back stack.
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means whitespace-only text also hides the clear icon.
        if (editable.toString().trim().equals("")) {
            mClearIv.setVisibility(View.GONE);
        } else {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    private void sendVerifyCode() {
        // Trimmed here, and must pass Utils.isMobileNumber before any request is made.
        mobile = mMobileEt.getText().toString().trim();
        if (mobile.equals("")) {
            Toast.makeText(getActivity(), R.string.手机号为空, Toast.LENGTH_SHORT).show();
        } else {
            if (!Utils.isMobileNumber(mobile)) {
                Toast.makeText(getActivity(), getString(R.string.手机11位), Toast.LENGTH_SHORT).show();
            } else {
                // The countdown starts before the request is sent. Both failure paths in sendSMS
                // undo it.
                time.start();
                sendSMS("magic/sendsms", mobile);
            }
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
                // The fragment may be detached while the request is in flight. In that case the
                // callback does nothing.
                if (getActivity() == null) return;
                if (response.error.equals("0")) {
                    Toast.makeText(getActivity(), R.string.获取验证码成功, Toast.LENGTH_SHORT).show();
                } else {
                    // Cancelling stops the ticks, and the direct onFinish call ends the countdown
                    // at once.
                    time.cancel();
                    time.onFinish();
                    Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                time.cancel();
                time.onFinish();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
