/*
 * Builds a list of time slots for today and reports the chosen one to a listener. When the dialog
 * is created, it rounds the current time down to a quarter hour and puts an as-soon-as-possible
 * entry first. It then adds consecutive slot labels until the day's closing time from Global is
 * reached. The list feeds a TimeAdapter, and tapping a row passes that row's text to the listener
 * and closes the dialog.
 */
package com.welvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.TimeAdapter;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeDialog extends Dialog {
    Context context;
    String type;
    long start;
    long service;
    long end;
    long send;
    /**
     * Row labels in display order; index 0 is always the as-soon-as-possible entry, so adapter
     * positions index straight into this list.
     */
    List<String> mTimeList = new ArrayList<String>();
    ListView listView;
    String year;
    String monthStr;
    String dayStr;
    int hour;

    TimeAdapter timeAdapter;
    String currentTime;
    String overTime;
    String startTime;
    String sendTime;
    String serviceTime;
    OnSelecteTimeDialogListener selecteTimeDialogListener;

    public interface OnSelecteTimeDialogListener {
        void selecteTimes(String time);
    }

    public TimeDialog(Context context, int style, String type, OnSelecteTimeDialogListener selecteTimeDialogListener) {
        super(context, style);
        this.context = context;
        this.type=type;
        this.selecteTimeDialogListener = selecteTimeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        listView = (ListView) findViewById(R.id.time_select);
        startTime = getTimeStr() + " " + Global.startTime;
        overTime = getTimeStr() + " " + Global.overTime;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String now = formatter.format(curDate);
        String[] split = now.split(":");
        // Rounds the minute down to its quarter: 10:37 gives 10:30 and 10:05 gives 10:00. The hour
        // is kept as formatted, so the result stays a "yyyy-MM-dd HH:mm" string for convertTime.
        if (Integer.parseInt(split[1]) < 15) {
            currentTime = getTimeStr() + " " + split[0] + ":00";
        } else if (Integer.parseInt(split[1]) >= 15 && Integer.parseInt(split[1]) < 30) {
            currentTime = getTimeStr() + " " + split[0] + ":15";
        } else if (Integer.parseInt(split[1]) >= 30 && Integer.parseInt(split[1]) < 45) {
            currentTime = getTimeStr() + " " + split[0] + ":30";
        } else if (Integer.parseInt(split[1]) >= 45) {
            currentTime = getTimeStr() + " " + split[0] + ":45";
        }
        // A type of "ziti" picks the pickup wording for the first row, and any other value picks
        // the delivery wording; a null type would throw here.
        if(type.equals("ziti")){
            mTimeList.add("尽快自提");
        }else{
            mTimeList.add("尽快送达");
        }
        start = Long.parseLong(Utils.convertTime(currentTime, "yyyy-MM-dd HH:mm"));
        end = Long.parseLong(Utils.convertTime(overTime, "yyyy-MM-dd HH:mm"));
        int i = 0;
        // service starts at its default of zero, so at least one slot is added whenever end is
        // positive. The test runs before each slot is built, so the last slot may end after
        // overTime.
        while (service < end) {
            if (i == 0) {
                // The first slot starts 3600 after the rounded time, and each slot spans 900. If
                // these values are seconds, 10:30 gives 11:30-11:45, then 11:45-12:00, and so on.
                send = start + 1L * 60L * 60L;
                service = send + 15 * 60L;
                sendTime = Utils.convertDate(send, "HH:mm");
                serviceTime = Utils.convertDate(service, "HH:mm");
                mTimeList.add(sendTime + "-" + serviceTime);
            } else {
                send = service;
                service = send + 15 * 60L;
                sendTime = Utils.convertDate(send, "HH:mm");
                serviceTime = Utils.convertDate(service, "HH:mm");
                mTimeList.add(sendTime + "-" + serviceTime);
            }
            i++;
        }
        timeAdapter = new TimeAdapter(getContext(), mTimeList);
        listView.setAdapter(timeAdapter);

        //listview的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selecteTimeDialogListener.selecteTimes(mTimeList.get(position));
                dismiss();
            }
        });
    }

    /**
     * Rebuilds today's date as year-month-day from Utils.currentDate on every call, and stores the
     * parts in the fields as a side effect.
     */
    private String getTimeStr() {
        year = Utils.currentDate("year");
        monthStr = Utils.currentDate("month");
        dayStr = Utils.currentDate("day2");
        String myTime = year + "-" + monthStr + "-" + dayStr;
        return myTime;
    }
}
