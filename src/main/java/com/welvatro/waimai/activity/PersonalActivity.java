/*
 * Shows the stored account's phone, avatar and WX link state and lets the user change them.
 * initView fills the screen from AccountInfo and sets isBind. Each row click goes through onClick,
 * which opens another screen, asks to bind or unbind WX, or opens a camera-or-gallery sheet. A
 * picked or captured image comes back through onActivityResult, is Base64-encoded by
 * encodeBase64File and posted by requestUploadface, which then closes the screen. Only server
 * replies reporting success update the stored account, the bind label and isBind together, and
 * path keeps the chosen image for the upload callback to display.
 */
package com.welvatro.waimai.activity;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.dialog.ActionSheetDialog;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.listener.OnOperItemClickL;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.RoundImageView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {

    /**
     * PersonalActivity$$ViewBinder writes these fields directly, so they cannot be private and
     * each id must exist in activity_personal; ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.personal_head_iv)
    RoundImageView mHeadIv;
    @BindView(R.id.personal_head_rl)
    RelativeLayout mHeadRl;
    @BindView(R.id.arrow_into)
    ImageView arrowInto;
    @BindView(R.id.personal_nickname_rl)
    RelativeLayout mNickNameRl;
    @BindView(R.id.personal_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.personal_phone_rl)
    LinearLayout mPhoneRl;
    @BindView(R.id.personal_bind_tv)
    TextView mBindTv;
    @BindView(R.id.personal_bind_rl)
    LinearLayout mBindRl;
    @BindView(R.id.personal_passwd_rl)
    LinearLayout mPasswdRl;

    /**
     * Request codes for startActivityForResult: CAPTURE_IMAGE for the camera, REQUEST_IMAGE for
     * the image selector. onActivityResult tests only for CAPTURE_IMAGE and treats every other
     * code as a selector result.
     */
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE=0x123;
    /**
     * Paths of the image to upload; the upload callback shows path.get(0). Before each upload it
     * is either reset to the camera file or replaced by the selector's list.
     */
    List<String> path=new ArrayList<>();
    private IWXAPI msgApi;
    /**
     * Whether the stored account has a wx_openid that no unbind has dropped since (wxtype is not
     * "wxbind"). It decides whether the bind row offers binding or unbinding, and it changes only
     * after the server confirms.
     */
    boolean isBind;
    /**
     * Path of the camera output, set only after a successful capture.
     */
    String fileName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.账户信息);
        mRightTv.setVisibility(View.GONE);
        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Without a stored account only the bind label is set, and the phone and avatar keep
        // whatever the layout shows.
        if (AccountInfo.getInstance().isExist()) {
            mPhoneTv.setText(AccountInfo.getInstance().loadAccount().mobile);
            // The avatar URL is Api.BASE_FILE_URL followed by the account's face value.
            Glide.with(this).load(Api.BASE_FILE_URL + AccountInfo.getInstance().loadAccount().face).into(mHeadIv);
            // An empty wx_openid, or an unbind since it was stored (wxtype "wxbind"), means no WX
            // account is linked.
            if (Utils.isEmpty(AccountInfo.getInstance().loadAccount().wx_openid)
                    || "wxbind".equals(AccountInfo.getInstance().loadAccount().wxtype)) {
                mBindTv.setText(getString(R.string.未绑定));
                isBind = false;
            } else {
                mBindTv.setText(getString(R.string.已绑定));
                isBind = true;
            }

        } else {
            isBind = false;
            mBindTv.setText(getString(R.string.未绑定));
        }


    }

    @OnClick({R.id.title_back, R.id.personal_head_rl, R.id.personal_nickname_rl, R.id.personal_phone_rl, R.id.personal_bind_rl, R.id.personal_passwd_rl})
    public void onClick(View view) {
        // One Intent serves the three rows that open another screen; the other cases ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.personal_head_rl:
                ActionSheetDialogNoTitle();
                break;
            case R.id.personal_nickname_rl:
                intent.setClass(this, NickNameActivity.class);//修改昵称
                startActivity(intent);
                break;
            case R.id.personal_phone_rl:
                intent.setClass(this, ChangeMobileActivity.class);//修改手机号
                startActivity(intent);
                break;
            case R.id.personal_bind_rl:
                // isBind picks the dialog: when bound it offers unbinding, when unbound it offers
                // binding. Nothing is sent to the server unless the user presses confirm.
                if (isBind) {

                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);// 解绑微信
                    confirmDialog.setCaption(getString(R.string.您确认要解绑微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestUnBind();
                                }
                            }).show();
                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this);//绑定微信
                    confirmDialog.setCaption(getString(R.string.您确认要绑定微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestBind();
                                }
                            }).show();
                }
                break;
            case R.id.personal_passwd_rl:
                intent.setClass(this, ChangePassWordActivity.class);//修改密码
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-item sheet without a title over the window's decor view. Item 0 starts the
     * camera and any other item opens the single-image selector; both results arrive in
     * onActivityResult.
     */
    private void ActionSheetDialogNoTitle() {
        final View view = getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, view);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    Intent cameraI=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Creates Api.FILE_PATH so the camera has a directory to write into. mkdirs
                    // returns false when the directory already exists.
                    new File(Api.FILE_PATH).mkdirs();
                    // The output file name is fixed, so each capture replaces the previous
                    // report.png, and onActivityResult reads the same path back.
                    cameraI.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Api.FILE_PATH + "report.png")));
                    startActivityForResult(cameraI,CAPTURE_IMAGE);
                } else {
                    // single() limits the selector to one image, and its result comes back under
                    // REQUEST_IMAGE.
                    MultiImageSelector.create()
                            .single()
                            .start(PersonalActivity.this,REQUEST_IMAGE);

                }
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==CAPTURE_IMAGE){
            if(resultCode==RESULT_OK){
                // The camera writes the image to the fixed file under Api.FILE_PATH that the intent
                // names. If external storage is not mounted, the result is dropped without any message.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    // path is cleared and refilled with just this file, so path.get(0) in
                    // requestUploadface shows the photo just taken.
                    fileName = Api.FILE_PATH + "report.png";
                    path.clear();
                    path.add(fileName);
                    String fileStream = encodeBase64File(fileName);
                    requestUploadface("member/uploadface", fileStream);
                }
            }
        }else {
            if(resultCode==RESULT_OK) {
                // The selector's picks arrive in the select_result extra; only the first entry is
                // encoded and uploaded.
                path = data.getStringArrayListExtra("select_result");
                String fileStream = encodeBase64File(path.get(0));
                requestUploadface("member/uploadface", fileStream);
            }
        }


    }

    /**
     * Sends the WX identity already held in the stored account. On success the stored wxtype
     * becomes "wxlogin" and the row shows bound. A refusal shows its message; a failure leaves
     * everything unchanged.
     */
    private void requestBind() {
        Data wxInfos = AccountInfo.getInstance().loadAccount();
        JSONObject obj = new JSONObject();
        try {
            obj.put("wx_openid", wxInfos.wx_openid);
            obj.put("wx_nickname", wxInfos.wx_nickname);
            obj.put("wx_face", wxInfos.wx_face);

        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/bindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Only the string "0" counts as success. For example, error "1" shows
                // response.message and returns before any state changes.
                if (!response.error.equals("0")) {
                    Toast.makeText(PersonalActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Data data = AccountInfo.getInstance().loadAccount();
                // wxtype "wxlogin" makes initView treat the account as bound on the next visit, as
                // long as wx_openid is not empty.
                data.wxtype = "wxlogin";
                AccountInfo.getInstance().saveAccount(data);
                mBindTv.setText(getString(R.string.已绑定));
                isBind = true;
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Sends an empty JSON object, "{}". On success the stored wxtype becomes "wxbind" and the row
     * shows unbound. A refusal shows its message; a failure changes nothing.
     */
    private void requestUnBind() {
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/unbindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(PersonalActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                Data data = AccountInfo.getInstance().loadAccount();
                // wxtype "wxbind" makes initView show unbound on the next visit even though
                // wx_openid stays in the stored account.
                data.wxtype = "wxbind";
                AccountInfo.getInstance().saveAccount(data);
                mBindTv.setText(getString(R.string.未绑定));
                isBind = false;
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Posts the Base64 image under "face". On success it shows the local file at path.get(0) (unless
     * the screen is already closing), sets Global.Tag to "isLogin" and closes the screen. A refusal
     * shows its message; after a refusal or a failure the screen stays as it was.
     */
    private void requestUploadface(String api, String face) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("face", face);
        } catch (JSONException e) {
            // As in requestBind, a JSONException is only printed and the request still goes out.
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(PersonalActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // isFinishing is checked before Glide.with, which rejects an activity that has
                // already been destroyed.
                if (!isFinishing()) {
                    Glide.with(PersonalActivity.this).load(new File(path.get(0))).into(mHeadIv);
                }
                Global.Tag="isLogin";
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Reads the whole file into a byte array sized by File.length and returns it as Base64 text,
     * about four characters per three bytes. For example, a 3000-byte image becomes 4000
     * characters of encoded data, not counting any line breaks the encoder adds. Any exception
     * while opening or reading is printed, and null is returned.
     */
    public static String encodeBase64File(String path) {
        byte[] buffer;
        File file;
        try {
            file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return new BASE64Encoder().encode(buffer);
    }
}
