/*
 * Overrides loadShare, which the parent's onCreate calls, to post an empty JSON body to
 * member/share and show the reply's share through the inherited showShare.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

/**
 * 分享有奖: ShareActivity with the app's share text for this user (member/share) in place of
 * Global.share.
 */
public class ShareFriendsActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the parent's title and starts loadShare; the title is overwritten
        // after it returns.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.分享有奖);
    }

    @Override
    void loadShare() {
        HttpRequestUtil.httpRequest("member/share", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // An error code or a failure shows nothing, so the texts keep whatever the layout
                // gives them.
                if (response.error.equals("0")) {
                    showShare(response.data.share);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
