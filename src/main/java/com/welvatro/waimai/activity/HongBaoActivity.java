/*
 * The red packet list is fetched once from member/hongbao and kept in items. In choose mode the
 * tap handler and the 不使用 button both read that list against the order price. They report back
 * only through Global, with a different Tag for each outcome, and the calling screen reads them on
 * resume. Outside choose mode the list is only shown.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.TicketAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.ToastUtil;
import com.welvatro.waimai.util.Utils;

import java.util.List;

/**
 * 红包：the user's red packets. Opened with is_choose true (and "price", the order amount the red
 * packet comes off), a tap on one the price passes hands it back through Global.hongbao_id,
 * Global.amount and Tag "HongBao"; 不使用 hands back no red packet with Tag "isChecked" and the
 * number usable in Global.amount.
 */
public class HongBaoActivity extends BaseActivity {

    boolean is_choose;
    /**
     * A string, compared as a number in usable; only choose mode gives it meaning.
     */
    String price;
    List<Items> items;
    TicketAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        is_choose = getIntent().getBooleanExtra("is_choose", false);
        price = getIntent().getStringExtra("price");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.红包);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView none = (TextView) findViewById(R.id.title_text_tip);
        // The 不使用 button exists only in choose mode; in list mode there is nothing to decline.
        none.setVisibility(is_choose ? View.VISIBLE : View.GONE);
        none.setText(R.string.不使用);
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts how many packets the price would allow. For price "20" and min_amounts
                // "10", "20" and "25", only "10" passes, so Global.amount becomes "1".
                int usable = 0;
                // The null check lets the button work before the list has arrived, giving a count
                // of 0.
                for (int i = 0; items != null && i < items.size(); i++) {
                    if (usable(items.get(i))) usable++;
                }
                // Cleared so that the caller does not keep a packet chosen earlier.
                Global.hongbao_id = null;
                // Under this tag Global.amount carries the usable count, not a money amount as
                // under "HongBao".
                Global.amount = usable + "";
                Global.Tag = "isChecked";
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.ticket_lv);
        listView.setEmptyView(findViewById(R.id.ticket_empty_tv));
        adapter = new TicketAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside choose mode a tap does nothing, because the list is only for viewing.
                if (!is_choose) return;
                if (usable(items.get(position))) {
                    Global.hongbao_id = items.get(position).hongbao_id;
                    Global.amount = items.get(position).amount;
                    Global.Tag = "HongBao";
                    finish();
                } else {
                    ToastUtil.show(HongBaoActivity.this, getString(R.string.未满足使用条件));
                }
            }
        });
        // The request body is an empty JSON object; the server picks the packets of the logged-in
        // user.
        HttpRequestUtil.httpRequest("member/hongbao", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    items = response.data.items;
                    adapter.setItems(items);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * The same strict test SubmitOrderActivity makes: the price must exceed min_amount.
     */
    private boolean usable(Items hongbao) {
        // A packet with min_amount "20" is refused at price "20" and accepted at "20.01".
        return Utils.toFloat(price) > Utils.toFloat(hongbao.min_amount);
    }
}
