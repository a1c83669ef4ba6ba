package com.welvatro.waimai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvatro.waimai.activity.WxBindActivity;
import com.welvatro.waimai.model.Global;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调界面：微信登录（Global.WX_TAG 为 "Login"）的应答交给 WxBindActivity 绑定手机号。
 * The reply names the WeChat user by its openId only; unionid, headimgurl and nickname come from
 * WeChat's own user-info service, which is not rebuilt here, so those extras stay unset.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && "Login".equals(Global.WX_TAG)) {
            Intent intent = new Intent(this, WxBindActivity.class);
            intent.putExtra("openid", resp.openId);
            startActivity(intent);
        }
        finish();
    }
}
