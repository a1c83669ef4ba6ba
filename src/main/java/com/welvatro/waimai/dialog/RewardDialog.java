/*
 * A tip dialog in which the seek bar picks an amount and three rows choose a payment method.
 * Confirming passes the amount and a method code to the listener, then closes the dialog. The
 * method choice is kept as three one-hot int flags, mirrored in the row icons. Alipay is the
 * default, so confirming without touching a row sends "alipay". Views are injected by ButterKnife,
 * and clicks arrive through the generated binder.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.widget.DiscreteSeekBar;

public class RewardDialog extends Dialog {

    @BindView(R.id.reward_seekbar)
    DiscreteSeekBar seekbar;
    @BindView(R.id.reward_alipay_iv)
    ImageView  mAlipayIv;
    @BindView(R.id.reward_alipay_ll)
    LinearLayout  mAlipayLl;
    @BindView(R.id.reward_wechat_iv)
    ImageView  mWechatIv;
    @BindView(R.id.reward_wechat_ll)
    LinearLayout  mWechatLl;
    @BindView(R.id.reward_money_iv)
    ImageView  mMoneyIv;
    @BindView(R.id.reward_money_ll)
    LinearLayout  mMoneyLl;
    @BindView(R.id.reward_cancle_tv)
    TextView  mCancleTv;
    @BindView(R.id.reward_sure_tv)
    TextView  mSureTv;


    Context context;
    OnTipDialogListener tipDialogListener;

    /**
     * This is set only inside the numeric transformer, so it holds the last value the seek bar
     * formatted. It stays 0 until the transformer has run at least once.
     */
    int reward;

    /**
     * Exactly one of these three flags is 1 after any row click, and alipay starts as the selected
     * one.
     */
    int alipay = 1;
    int wechat = 0;
    int money = 0;
    String code;

    public RewardDialog(Context context, OnTipDialogListener tipDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.tipDialogListener = tipDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        // Binding must follow setContentView, because the binder looks up every annotated view in
        // the inflated layout.
        ButterKnife.bind(this);
        // The transformer returns the value unchanged and serves only as a hook to capture the
        // current seek bar value into reward.
        seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                reward = value;
                return value;
            }
        });
    }

    @OnClick({R.id.reward_alipay_ll, R.id.reward_wechat_ll, R.id.reward_money_ll, R.id.reward_cancle_tv, R.id.reward_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each row click sets its own icon to selected and the other two to normal, and
            // updates the flags to match.
            case R.id.reward_alipay_ll:
                mAlipayIv.setImageResource(R.mipmap.report_selected);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 1;
                wechat = 0;
                money = 0;
                break;
            case R.id.reward_wechat_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_selected);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 0;
                wechat = 1;
                money = 0;
                break;
            case R.id.reward_money_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_selected);
                alipay = 0;
                wechat = 0;
                money = 1;
                break;
            case R.id.reward_cancle_tv:
                dismiss();
                break;
            case R.id.reward_sure_tv:
                // The flags are one-hot, so only one branch assigns code. If several flags were 1,
                // the last matching branch would win.
                if (alipay == 1) {
                    code = "alipay";
                }
                if (wechat == 1) {
                    code = "wxpay";
                }
                if (money == 1) {
                    code = "money";
                }
                // The listener runs before dismiss, so it sees the dialog still showing.
                tipDialogListener.tip(reward, code);
                dismiss();
                break;

        }
    }

    /**
     * Receives the tip amount from the seek bar and a method code of "alipay", "wxpay" or "money".
     */
    public interface OnTipDialogListener {
        void tip(int reward, String code);
    }
}
