/*
 * A share dialog that fills a grid with six share targets taken from two parallel arrays through
 * ShareAdapter. Tapping an item currently shows a toast with its position. The cancel text closes
 * the dialog, and so does any touch that reaches the dialog's own onTouchEvent.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.ShareAdapter;
import com.umeng.socialize.UMShareAPI;

public class ShareDialog extends Dialog {


    @BindView(R.id.share_gv)
    GridView mShareGv;
    @BindView(R.id.share_cancle_tv)
    TextView mCancleTv;


    Context context;

    ShareAdapter shareAdapter;
    UMShareAPI mShareAPI;

    /**
     * Labels and icons are paired by index, so both arrays must keep the same length and order. A
     * grid position indexes both arrays.
     */
    String[] infos = {"微信","新浪微博","腾讯微博","QQ","QQ空间","朋友圈"};
    int[] images = {R.mipmap.icon_share_wechat,R.mipmap.icon_share_sina,R.mipmap.icon_share_tencent,R.mipmap.icon_share_qq,R.mipmap.icon_share_zone,R.mipmap.icon_share_friends};


    public ShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Binding has to follow setContentView, and the adapter is set after binding so mShareGv
        // is no longer null.
        ButterKnife.bind(this);
        shareAdapter = new ShareAdapter(context, infos,images);
        mShareGv.setAdapter(shareAdapter);
    }


    @OnItemClick(R.id.share_gv)
    void onShareClick(int position){
        // The position is only reported in a toast, and no share is started here.
        Toast.makeText(context, "position="+position, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.share_cancle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_cancle_tv:
                dismiss();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.dismiss();
        return true;
    }
}
