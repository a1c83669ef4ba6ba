// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): the sign-in request (Req) and
// WeChat's answer (Resp).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The extra that marks an intent as carrying a SendAuth.Resp. */
        public static final String KEY = "_wx_sendauth_resp";

        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putBoolean(KEY, true);
        }
    }
}
