/*
 * Asks the user for a tip amount on a discrete seek bar and passes the chosen value to a listener
 * as a string on confirm; cancel just closes the dialog.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.DiscreteSeekBar;

public class TipDialog extends Dialog {
    Context context;
    @BindView(R.id.tip_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.tip_sure_tv)
    TextView mSureTv;
    @BindView(R.id.tip_seekbar)
    DiscreteSeekBar seekbar;

    OnTipDialogListener tipDialogListener;

    public interface OnTipDialogListener {
        void tip(String tip);
    }

    public TipDialog(Context context, OnTipDialogListener tipDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.tipDialogListener = tipDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // Binding must come after setContentView, because the generated binder looks the views up
        // in the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        seekbar.setProgress(Integer.parseInt("5"));
        // Sets the minimum to 5: any value at or below 5 is shown as 5 and the progress is pushed
        // back to 5, so dragging to 3 still makes confirm report "5".
        seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                if(value<Integer.parseInt("5")||value==Integer.parseInt("5")){
                    seekbar.setProgress(Integer.parseInt("5"));
                    value=Integer.parseInt("5");
                }
                return value;
            }
        });
    }

    @OnClick({R.id.tip_cancle_tv, R.id.tip_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_cancle_tv:
                dismiss();
                break;
            case R.id.tip_sure_tv:
                // The progress goes out as a plain decimal string, for example "8".
                tipDialogListener.tip(seekbar.getProgress() + "");
                dismiss();
                break;
        }
    }

}
