// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). WeChat is not on this
// device: sendReq answers false. handleIntent passes a
// SendAuth.Resp found in the intent's extras (see SendAuth.Resp.toBundle) to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "WeChat is not installed: request not sent");
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.getBoolean(SendAuth.Resp.KEY)) {
                    return false;
                }
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
        };
    }
}
