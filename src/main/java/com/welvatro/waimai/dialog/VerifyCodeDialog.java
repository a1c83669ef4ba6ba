/*
 * Shows an image captcha for a phone number and, once the typed code is accepted, requests an SMS
 * and notifies a listener. Creating the dialog loads the captcha image through Glide. Confirm
 * posts the mobile number and typed code to the "magic/sendsms" API through HttpRequestUtil. An
 * error value of "0" calls onVerified and closes the dialog; any other value shows the tip and
 * loads a fresh captcha. Focusing the input hides the tip again.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeDialog extends Dialog {
    Context context;
    /**
     * Phone number supplied by the caller, used both in the captcha image URL and in the SMS
     * request body.
     */
    String mobile;
    String verifyCode;
    @BindView(R.id.verify_code_et)
    EditText mVerifyCodeEt;
    @BindView(R.id.refresh_ll)
    LinearLayout mRefreshLl;
    @BindView(R.id.cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    @BindView(R.id.verify_iv)
    ImageView mVerifyIv;


    OnVerifiedListener verifiedListener;

    public interface OnVerifiedListener {
        void onVerified();
    }

    public VerifyCodeDialog(Context context, String mobile, int style, OnVerifiedListener verifiedListener) {
        super(context, style);
        this.context = context;
        this.mobile = mobile;
        this.verifiedListener = verifiedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the wrong-code tip once the user returns to the input.
                if (hasFocus) {
                    mTipTv.setVisibility(View.GONE);
                }
            }
        });
        // Reuses the refresh branch to load the first captcha image when the dialog opens.
        onClick(mRefreshLl);
    }

    @OnClick({R.id.refresh_ll, R.id.cancle_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_ll:
                Log.e("+++++++++", "refresh_ll");
                // The captcha image is fetched by URL, with the mobile number placed inside a JSON
                // data parameter.
                String url = Api.API_URL + "/api.php?CLIENT_API=CUSTOM&CLIENT_OS=ANDROID&CLIENT_VAR=1.0&CITY_ID=7&API=magic/verify&data={\"mobile\":\"" + mobile + "\"}&TOKEN=";
                // Disk and memory caching are off so every load fetches a new captcha image instead
                // of showing the old one.
                Glide.with(context).load(url)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(mVerifyIv);
                break;
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // The code must be read before sendSMS runs, because the request takes it from the
                // verifyCode field rather than from an argument.
                verifyCode = mVerifyCodeEt.getText().toString();
                sendSMS("magic/sendsms", mobile);
                break;
        }
    }

    private void sendSMS(String api, String mobile) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("mobile", mobile);
            obj.put("img_code", verifyCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Only the exact string "0" counts as success; any other value keeps the dialog
                // open for another try.
                if(response.error.equals("0")){
                    verifiedListener.onVerified();
                    dismiss();
                }else{
                    Log.e("+++++++++", "error="+response.error);
                    mTipTv.setVisibility(View.VISIBLE);
                    // Same URL as the refresh branch, with caching off so a new captcha replaces
                    // the rejected one.
                    String url = Api.API_URL + "/api.php?CLIENT_API=CUSTOM&CLIENT_OS=ANDROID&CLIENT_VAR=1.0&CITY_ID=7&API=magic/verify&data={\"mobile\":\"" + mobile + "\"}&TOKEN=";
                    Glide.with(context).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .into(mVerifyIv);
                }
            }

            // A transport failure leaves the dialog open and unchanged, with its message shown.
            @Override
            public void onFailure(int statusCode, String error_msg) {
                Toast.makeText(context, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
