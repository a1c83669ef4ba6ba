/*
 * A confirmation dialog whose setters only store the caption, message, button labels and listeners
 * in fields, and whose onCreate reads those fields once to fill the layout. Each setter returns
 * the dialog so calls can be chained, and all of them must run before the dialog is first shown,
 * because later changes are not applied to views that already exist. A button stays hidden unless
 * its setter was called. Each visible button runs its listener, if there is one, and then
 * dismisses the dialog.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.util.Utils;

public class ConfirmDialog extends Dialog {
    private LinearLayout titleLayout, msgLayout;
    private TextView title;
    private TextView message;
    private TextView positive;
    private TextView negative;
    private View line;
    private CharSequence titleStr;
    private CharSequence msgStr;

    private CharSequence positiveStr;
    private CharSequence negativeStr;
    private boolean bYes;
    private boolean bNo;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        // The width is the value from Utils.getScreenW minus 60, so a screen that reports 1080
        // gives a 1020-wide window. The height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 60, WindowManager.LayoutParams.WRAP_CONTENT);

        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        msgLayout = (LinearLayout) findViewById(R.id.msgLayout);
        title = (TextView) findViewById(R.id.title);
        // A null caption, or one whose text Utils.isEmpty treats as empty, hides the whole title
        // row rather than leaving a blank title.
        if (!(titleStr == null || Utils.isEmpty(titleStr.toString()))) {
            title.setText(titleStr);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        message = (TextView) findViewById(R.id.message);
        // The same rule as the caption: an absent or empty message hides the whole message row.
        if (!(msgStr == null || Utils.isEmpty(msgStr.toString()))) {
            message.setText(msgStr);
        } else {
            msgLayout.setVisibility(View.GONE);
        }
        line = findViewById(R.id.line);

        negative = (TextView) findViewById(R.id.negative);
        // A null label is shown as an empty string. This case arises when the button was never
        // configured, and the button is then hidden below anyway.
        negative.setText(negativeStr == null ? "" : negativeStr);
        negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // The dialog is dismissed after the listener returns, and also when the listener
                // is null, so a button with no listener simply closes the dialog.
                dismiss();
            }
        });
        positive = (TextView) findViewById(R.id.positive);
        positive.setText(positiveStr == null ? "" : positiveStr);
        positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                dismiss();
            }
        });
        // The divider is hidden whenever either button is missing, so it appears only when both
        // setPositiveButton and setNegativeButton were called.
        if (!bYes) {
            positive.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (!bNo) {
            negative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog setCaption(CharSequence str) {
        titleStr = str;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence str) {
        msgStr = str;
        return this;
    }

    /**
     * Calling this sets the flag that keeps the button visible, even when the listener passed is
     * null.
     */
    public ConfirmDialog setPositiveButton(CharSequence str, View.OnClickListener listener) {
        bYes = true;
        positiveStr = str;
        positiveListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeButton(CharSequence str, View.OnClickListener listener) {
        bNo = true;
        negativeStr = str;
        negativeListener = listener;
        return this;
    }
}
