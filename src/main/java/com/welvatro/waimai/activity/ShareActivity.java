/*
 * Sets up the title, the back button and the share button, then calls loadShare. A subclass can
 * override loadShare to get the share from elsewhere, and both paths end in showShare, which fills
 * the two text views.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.dialog.ShareDialog;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.ShareInfos;

/**
 * 分享: the mall product's share text (Global.share); the button opens ShareDialog.
 */
public class ShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.分享);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(ShareActivity.this).show();
            }
        });
        // Called last, after setContentView, because showShare looks up the share text views.
        loadShare();
    }

    /** Here the share is Global.share. */
    void loadShare() {
        showShare(Global.share);
    }

    /** Shows the share's title and text; null shows nothing. */
    void showShare(ShareInfos share) {
        // A null share, such as a Global.share that was never set, leaves the layout's text views
        // as they were.
        if (share == null) return;
        ((TextView) findViewById(R.id.share_title_tv)).setText(share.title);
        ((TextView) findViewById(R.id.share_content_tv)).setText(share.content);
    }
}
