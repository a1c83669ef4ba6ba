/*
 * Shows the spend_number string from the starting intent and, when Global.isQRImage is set, the
 * image decoded from Global.filePath. Any touch closes the screen.
 */
package com.welvatro.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Global;

public class PictureDisplayActivity extends Activity {
    ImageView mPicture;
    TextView mNumber;

    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        initView();
    }

    private void initView() {
        mPicture = (ImageView) findViewById(R.id.iv_picture);
        mNumber = (TextView) findViewById(R.id.display_number);
        Intent intent=getIntent();
        // The starting intent must carry an extras bundle holding spend_number.
        number=intent.getExtras().getString("spend_number");
        mNumber.setText(number);
        // Global.isQRImage and Global.filePath must be set before this screen starts. When the
        // flag is false, the picture keeps its layout content.
        boolean qrcode=Global.isQRImage;
        if (qrcode) {
            Bitmap bitmap = BitmapFactory.decodeFile(Global.filePath);
            mPicture.setImageBitmap(bitmap);
            mPicture.setBackgroundResource(R.drawable.bg_btn_gray_white);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, from the first down onward, closes the screen, and returning true
        // marks it consumed.
        finish();
        return true;
    }
}
