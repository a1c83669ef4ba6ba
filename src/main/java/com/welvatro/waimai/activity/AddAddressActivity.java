/*
 * Lets the user create a delivery address or edit an existing one, and submits it to the server.
 * The intent's "type" extra picks the mode: "add" starts with an empty form, and any other value
 * fills the form from string extras. The address text comes back from SearchMapActivity through
 * onActivityResult together with lat and lng. A label is chosen through AddrTypeDialog, which
 * stores a numeric tag. On confirm the form is validated and sent as JSON to member/addr/create or
 * member/addr/update, and on success the screen leaves "back" in Global.Tag and closes.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.dialog.AddrTypeDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;      //返回键
    @BindView(R.id.title_name)
    TextView mTitleTv;      //标题
    @BindView(R.id.title_text_tip)
    TextView mRightTv;      //右面提示，不需要
    @BindView(R.id.addr_account_et)
    EditText mAccountEt;    //收货人
    @BindView(R.id.addr_mobile_et)
    EditText mMobileEt;     //手机号
    @BindView(R.id.addr_choice_et)
    TextView mChoiceEt;     //选择地址
    @BindView(R.id.addr_floor_et)
    EditText mFloorEt;      //详细地址
    @BindView(R.id.addr_type_tv)
    TextView mTypeTv;       //标签显示
    @BindView(R.id.addr_label_ll)
    LinearLayout mLabelLl;  //标签选择
    @BindView(R.id.addr_sure_tv)
    TextView addrSureTv;    //确定

    /**
     * Any value other than "add" puts the screen in edit mode, but requestAdd only adds addr_id
     * when the value is exactly "edit".
     */
    String type;            //添加add / 修改edit
    String nickname;        //昵称      参数传递
    String mobile;          //手机号     参数传递
    String address;         //address (house)门牌号 参数传递
    String house;           //地址（addr）        参数传递
    /**
     * Label code sent to the server: 0 none, 1 company, 2 home, 3 school, 4 other, matching the
     * texts initView shows for each.
     */
    private int tag;        //标签         参数传递
    String addr_id;
    /**
     * Kept as strings; in add mode they stay null until a map result arrives.
     */
    String lat;
    String lng;

    /**
     * Request code passed to startActivityForResult; onActivityResult does not compare against it.
     */
    private int FromAddr = 150; //地址页面

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);

        // The launching intent must carry extras with a "type" entry; without it the equals calls
        // in initView and onClick throw.
        type = getIntent().getExtras().getString("type");
        initView();

    }

    private void initView() {
        if (type.equals("add")) {
            mTitleTv.setText(R.string.新增收货地址);
            mRightTv.setVisibility(View.GONE);

        } else {
            mTitleTv.setText(R.string.修改收货地址);
            mRightTv.setVisibility(View.GONE);
            // The "house" extra fills the chooser mChoiceEt and "address" fills the detail field
            // mFloorEt; requestAdd sends them back under the keys "addr" and "house" respectively.
            nickname = getIntent().getExtras().getString("nickname");
            mobile = getIntent().getExtras().getString("mobile");
            address = getIntent().getExtras().getString("address");
            house = getIntent().getExtras().getString("house");
            // "tag" arrives as a string and is parsed here, so a non-numeric value throws
            // NumberFormatException; a value outside 0 to 4 leaves mTypeTv as the layout set it.
            tag = Integer.parseInt(getIntent().getExtras().getString("tag"));

            addr_id = getIntent().getExtras().getString("addr_id");
            lat = getIntent().getExtras().getString("lat");
            lng = getIntent().getExtras().getString("lng");


            //赋值
            mAccountEt.setText(nickname);
            mMobileEt.setText(mobile);
            mChoiceEt.setText(house);
            mFloorEt.setText(address);
            if (tag == 0) {
                mTypeTv.setVisibility(View.GONE);
            } else if (tag == 1) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.公司));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_theme);
            } else if (tag == 2) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.家));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_orange);
            } else if (tag == 3) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.学校));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
            } else if (tag == 4) {
                mTypeTv.setVisibility(View.VISIBLE);
                mTypeTv.setText(getString(R.string.其他));
                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
            }

        }
    }

    //点击
    @OnClick({R.id.title_back, R.id.addr_choice_et, R.id.addr_label_ll, R.id.addr_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.addr_choice_et:
                //地址
                Intent intent = new Intent();
                intent.setClass(AddAddressActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "addAddr");
                // The picked location comes back through onActivityResult with result code 1.
                startActivityForResult(intent, FromAddr);
                break;

            case R.id.addr_label_ll:
                //标签选择
                AddrTypeDialog typeDialog = new AddrTypeDialog(AddAddressActivity.this, R.style.DialogTheme, new AddrTypeDialog.OnSelecteTypeDialogListener() {
                    @Override
                    public void selecteType(String type, int position) {
                        // Dialog positions differ from tags for the first two labels: position 1
                        // stores tag 2 with the orange background and position 2 stores tag 1 with
                        // the theme background, matching how initView draws tags 2 and 1. Position
                        // 0 hides the label and stores tag 0.
                        switch (position) {
                            case 0:
                                mTypeTv.setVisibility(View.GONE);
                                tag = 0;
                                break;
                            case 1:
                                mTypeTv.setVisibility(View.VISIBLE);
                                mTypeTv.setText(type);
                                mTypeTv.setBackgroundResource(R.drawable.bg_btn_orange);
                                tag = 2;
                                break;
                            case 2:
                                mTypeTv.setVisibility(View.VISIBLE);
                                mTypeTv.setText(type);
                                mTypeTv.setBackgroundResource(R.drawable.bg_btn_theme);
                                tag = 1;
                                break;
                            case 3:
                                mTypeTv.setVisibility(View.VISIBLE);
                                mTypeTv.setText(type);
                                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
                                tag = 3;
                                break;
                            case 4:
                                mTypeTv.setVisibility(View.VISIBLE);
                                mTypeTv.setText(type);
                                mTypeTv.setBackgroundResource(R.drawable.bg_btn_green);
                                tag = 4;
                                break;
                        }
                    }

                });
                typeDialog.show();

                break;

            // Fields are copied back from the views first, so anything edited here replaces the
            // values loaded from extras.
            case R.id.addr_sure_tv:
                //完成
                nickname = mAccountEt.getText().toString();
                mobile = mMobileEt.getText().toString();
                address = mFloorEt.getText().toString();
                house = mChoiceEt.getText().toString();
                if (Utils.isEmpty(nickname)) {
                    Toast.makeText(AddAddressActivity.this, getString(R.string.收货人姓名为空), Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty mobile number stops the submit without a toast.
                if (Utils.isEmpty(mobile)) return;
                if (Utils.isEmpty(address)) {
                    Toast.makeText(AddAddressActivity.this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(house)) {
                    Toast.makeText(AddAddressActivity.this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type.equals("add")) {
                    requestAdd("member/addr/create");
                } else {
                    requestAdd("member/addr/update");
                }
                break;
        }
    }

    //修改/添加数据的请求
    private void requestAdd(String api) {

        // Produces, for example, {"contact":…, "mobile":…, "addr": chooser text, "house": detail
        // text, "lat":…, "lng":…, "tag":2}, with addr_id added only in edit mode.
        JSONObject obj = new JSONObject();
        try {
            obj.put("contact", nickname);
            obj.put("mobile", mobile);
            obj.put("addr", house);
            obj.put("house", address);
            // Android's JSONObject.put with a null value removes the key, so lat and lng are left
            // out when no location has been picked.
            obj.put("lat", lat);
            obj.put("lng", lng);
            if (type.equals("edit")) {
                obj.put("addr_id", addr_id);
            }
            obj.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            // Global.Tag is shared static state; "back" is left there for whichever screen reads
            // it after this one closes.
            @Override
            public void onSuccess(JHResponse response) {

                //返回
                Global.Tag = "back";
                finish();


            }

            // On failure nothing happens here, and the form stays open with its input.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    //获取返回地址信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so any result delivered with code 1 fills the
        // address fields; other codes, including a cancelled pick, change nothing.
        switch (resultCode) {
            case 1:
                Bundle bundle = data.getExtras();
                mChoiceEt.setText(bundle.getString("Snippet"));
                mFloorEt.setText(bundle.getString("Title"));
                // getDouble returns 0.0 for a missing key, and concatenation with "" turns, for
                // example, 31.2304 into "31.2304".
                lat = bundle.getDouble("lat") + "";
                lng = bundle.getDouble("lng") + "";

                break;
        }


    }
}
