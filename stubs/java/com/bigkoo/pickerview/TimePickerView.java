// Stand-in for Android-PickerView's TimePickerView (com.bigkoo:pickerview 2.x): a dialog picking an
// hour and minute (Type.HOURS_MINS) that hands the chosen time, on the date set with setTime, to its
// OnTimeSelectListener when "确定" is pressed.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends Dialog {
    public enum Type { HOURS_MINS }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
    }

    /** Bounds the years of a date picker; an hours-and-minutes picker shows no year. */
    public void setRange(int startYear, int endYear) {
    }

    public void setTime(Date date) {
        time.setTime(date);
    }

    /** Whether the wheels wrap round; no effect on the platform time picker used here. */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final TimePicker picker = new TimePicker(getContext());
        picker.setIs24HourView(true);
        picker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(time.get(Calendar.MINUTE));
        layout.addView(picker);
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
                time.set(Calendar.MINUTE, picker.getCurrentMinute());
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(time.getTime());
                }
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
