/*
 * Lets the user change their nickname. onCreate inflates the layout, binds the views, sets the
 * title and hides the right-hand text. The back button finishes the screen. The confirm button
 * reads the edit text and shows a toast if the text is empty; otherwise it posts the text as JSON
 * to member/updatename through HttpRequestUtil. On success it shows the server's message, sets
 * Global.Tag to "isLogin" and closes the screen.
 */
package com.welvatro.waimai.activity;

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
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.nickname_name_et)
    EditText mNameEt;
    @BindView(R.id.nickname_sure_tv)
    TextView mSureTv;

    /**
     * Holds the text last read by onClick; requestNickName builds its body from this field, so
     * onClick must set it before calling.
     */
    String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // Has to follow setContentView, because the binder looks the views up in the inflated
        // layout and throws if any is missing.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改用户名);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.nickname_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.nickname_sure_tv:
                nickname = mNameEt.getText().toString();
                // Input that Utils.isEmpty rejects stops here with a short toast, and no request
                // is sent.
                if (Utils.isEmpty(nickname)) {
                    Toast.makeText(this, R.string.昵称为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                requestNickName("member/updatename");
                break;
        }
    }

    private void requestNickName(String api) {
        JSONObject obj = new JSONObject();
        try {
            // The request body is one object with a single key, for example {"nickname":"Tom"}.
            obj.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                Toast.makeText(NickNameActivity.this, response.message, Toast.LENGTH_SHORT).show();
                // OrderDetailActivity reads this tag when going back; "isLogin" does not match its
                // "isWaiMai" case, so that screen then simply finishes.
                Global.Tag = "isLogin";
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        });
    }
}
