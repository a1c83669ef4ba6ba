/*
 * Requests member/msg with an empty JSON body and turns each returned item into a row map holding
 * title, content and a formatted time. It then sets a new SimpleAdapter over those rows. Nothing
 * is kept besides the ListView itself, and each successful response builds a fresh adapter rather
 * than updating one.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息: the user's messages, newest first, from member/msg (which marks them read, so the mine
 * tab's unread marker goes once this screen was seen).
 */
public class MessageActivity extends BaseActivity {

    ListView mListLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.消息);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListLv = (ListView) findViewById(R.id.list_lv);
        // The empty view shows until an adapter with rows is set, so it also covers a failed or
        // non-"0" response.
        mListLv.setEmptyView(findViewById(R.id.list_empty_tv));
        HttpRequestUtil.httpRequest("member/msg", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    List<Map<String, String>> rows = new ArrayList<>();
                    // Rows keep the order the server sends; nothing here sorts them.
                    for (Items msg : response.data.items) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", msg.title);
                        row.put("content", msg.content);
                        // dateline must be a decimal number string, because Long.parseLong throws
                        // NumberFormatException otherwise. The pattern keeps minutes and drops
                        // seconds.
                        row.put("time", Utils.convertDate(Long.parseLong(msg.dateline), "yyyy-MM-dd HH:mm"));
                        rows.add(row);
                    }
                    // The key array and the view-id array match by index: "title" fills
                    // message_title_tv, "content" fills message_content_tv, and "time" fills
                    // message_time_tv.
                    mListLv.setAdapter(new SimpleAdapter(MessageActivity.this, rows, R.layout.adapter_message,
                            new String[]{"title", "content", "time"},
                            new int[]{R.id.message_title_tv, R.id.message_content_tv, R.id.message_time_tv}));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
