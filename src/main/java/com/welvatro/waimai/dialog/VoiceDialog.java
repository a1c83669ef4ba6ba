/*
 * Plays a listening animation with a running elapsed-time counter. initView records the start
 * time, starts the ripple and reveals the found-device image with a scale animation after three
 * seconds. It also starts a once-per-second ticker that writes the elapsed time, formatted by
 * TimeCount, into the time text. dismiss stops the ticker.
 */
package com.welvatro.waimai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimai.R;
import com.welvatro.waimai.util.TimeCount;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

public class VoiceDialog extends Dialog {
    Context context;
    @BindView(R.id.centerImage)
    ImageView centerImage;
    @BindView(R.id.foundDevice)
    ImageView foundDevice;
    @BindView(R.id.voice_ripple)
    RippleBackground mVoiceRipple;

    @BindView(R.id.voice_time_tv)
    TextView mTimeTv;

    TimeCount timeCount;
    /**
     * Tick interval in milliseconds; the reveal delay is three of these.
     */
    private int DELYED = 1000;
    /**
     * Wall-clock start in milliseconds; each tick shows the time elapsed since this.
     */
    private long stareTime;

    public VoiceDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        final Handler handler = new Handler();
        // Recorded before the first tick is scheduled, so the first display shows about one
        // second.
        stareTime = System.currentTimeMillis();
        Log.e("+++++++++++", "stareTime="+stareTime);
        mVoiceRipple.startRippleAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                foundDevice();
            }
        }, 3 * DELYED);

        timeCount=new TimeCount();
        // Uses the field handler rather than the local one above, because dismiss removes the
        // runnable from the field handler.
        this.handler.postDelayed(runnable, DELYED);//每秒执行一次runnable.
    }

    /**
     * Created with the dialog object, so it exists before onCreate schedules the ticker.
     */
    Handler handler = new Handler();

    /**
     * Handler:跟UI线程交互用。Runnable:封装了需要执行的操作。其中run方法一个无返回值的方法。
     *       Handler是Android给我们提供用来更新UI的一种机制，我们可以使用Handler增加、删除Runnable对象，
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts before updating, so the next tick is still scheduled even if formatting
                // or setText throws.
                handler.postDelayed(this, DELYED);
                String time=timeCount.showTimeCount(System.currentTimeMillis()-stareTime);
                mTimeTv.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    private void foundDevice(){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList=new ArrayList<Animator>();
        // Scales from nothing up to full size and settles at 80%, on both axes together over 600
        // ms.
        ObjectAnimator scaleXAnimator =ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1f,0.8f);
        animatorList.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator =ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1f,0.8f);
        animatorList.add(scaleYAnimator);
        animatorSet.playTogether(animatorList);
        // Made visible just as the animation begins from scale 0, so the image appears to grow in.
        foundDevice.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // The per-second ticker ends with the dialog.
        handler.removeCallbacks(runnable);
        super.dismiss();
    }
}
