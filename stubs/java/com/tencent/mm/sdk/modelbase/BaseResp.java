// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a
// request, carried in the extras of the intent that starts the app's WXEntryActivity.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
    public String openId;

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wx_errcode", errCode);
        bundle.putString("_wx_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wx_errcode");
        openId = bundle.getString("_wx_openid");
    }
}
