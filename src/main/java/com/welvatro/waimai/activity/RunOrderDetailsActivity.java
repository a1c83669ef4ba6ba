/*
 * Loads paotui/detail for the order_id extra, and show() fills the fields and sets up to two
 * action buttons from RunOrderAdapter.actions. Every call goes through request(), which adds
 * order_id to the body. act() maps a button type to payment, a cancel-reason dialog, completion, a
 * confirmed delete or a tip dialog. Status changes go through change() and tip payments through
 * reward(). After a successful change, changed() sets Global.Tag and reloads, while a delete sets
 * the tag and closes instead.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.PendingOrderItemAdapter;
import com.welvatro.waimai.adapter.RunOrderAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.util.WaiMaiPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑腿订单详情 (extra order_id; "from" tells whence, "pay", "order" or none, and changes nothing):
 * one errand from paotui/detail, with the actions its status allows (RunOrderAdapter.actions).
 * After a change it sets Global.Tag "delete", so the errand lists reload on return.
 */
public class RunOrderDetailsActivity extends BaseActivity {
    String order_id;
    /**
     * Set by show() before any button gets a listener, so act() always finds it loaded. Payment
     * reads its dateline and amount from it.
     */
    Items detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_order_details);
        order_id = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    private void load() {
        request("paotui/detail", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    show(response.data.detail);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void show(Items d) {
        detail = d;
        setText(R.id.run_detail_status, d.order_status_label);
        setText(R.id.run_detail_title, d.title);
        setText(R.id.run_detail_intro, d.intro);
        setText(R.id.run_detail_from, getString(R.string.跑腿_取件地址, d.from_addr));
        // The pickup row hides when from_addr is empty, the case for errands that have no pickup.
        findViewById(R.id.run_detail_from).setVisibility(Utils.isEmpty(d.from_addr) ? View.GONE : View.VISIBLE);
        setText(R.id.run_detail_addr, getString(R.string.跑腿_送达地址, d.addr));
        setText(R.id.run_detail_contact, getString(R.string.跑腿_联系人, d.contact, d.mobile));
        setText(R.id.run_detail_voice, getString(R.string.跑腿_语音, d.voice_time));
        // voice_time is compared as the string "0", so it must be present in the detail.
        findViewById(R.id.run_detail_voice).setVisibility(d.voice_time.equals("0") ? View.GONE : View.VISIBLE);
        setText(R.id.run_detail_freight, getString(R.string.跑腿_跑腿费, d.freight));
        setText(R.id.run_detail_reward, getString(R.string.跑腿_小费, d.reward));
        setText(R.id.run_detail_amount, getString(R.string.跑腿_合计, d.amount));
        setText(R.id.run_detail_id, getString(R.string.订单号_冒号) + d.order_id);
        // dateline must be a decimal number string, or Long.parseLong throws.
        setText(R.id.run_detail_time, getString(R.string.跑腿_下单时间, Utils.convertDate(Long.parseLong(d.dateline), "yyyy-MM-dd HH:mm")));
        String[] actions = RunOrderAdapter.actions(d.order_status);
        int[] buttons = {R.id.run_detail_left, R.id.run_detail_right};
        // With actions {"pay","cancle"}, the left button pays and the right one cancels. With a
        // single action the right button hides, and with none both hide. Each listener captures
        // its own final type.
        for (int i = 0; i < 2; i++) {
            TextView button = (TextView) findViewById(buttons[i]);
            final String type = i < actions.length ? actions[i] : null;
            button.setVisibility(type == null ? View.GONE : View.VISIBLE);
            if (type != null) {
                button.setText(RunOrderAdapter.label(type));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        act(type);
                    }
                });
            }
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void act(String type) {
        switch (type) {
            case "pay":
                // Pays with the order_id from the intent and the loaded detail's dateline and
                // amount.
                RunOrderAdapter.pay(this, order_id, detail.dateline, detail.amount);
                break;
            case "cancle":
                // The reason dialog's listener ignores its type and position (0 is passed) and
                // forwards only the reason to mall/order/cancel.
                PendingOrderItemAdapter.cancel(this, new PendingOrderItemAdapter.OnDeleteListener() {
                    @Override
                    public void delete(String type, int position, String reason) {
                        change("mall/order/cancel", reason);
                    }
                }, 0);
                break;
            case "complete":
                // A null reason adds no key, so only order_id is sent.
                change("paotui/set_ok", null);
                break;
            case "delete":
                new ConfirmDialog(this).setCaption(getString(R.string.您确认要删除订单吗))
                        .setNegativeButton(getString(R.string.取消), null)
                        .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                change("paotui/delete", null);
                            }
                        }).show();
                break;
            case "tip":
                new RewardDialog(this, new RewardDialog.OnTipDialogListener() {
                    @Override
                    public void tip(int reward, String code) {
                        reward(reward, code);
                    }
                }).show();
                break;
        }
    }

    /** Alipay and WeChat tip as WaiMaiPay types 5 and 6; "money" takes the balance. */
    private void reward(final int reward, String code) {
        // The "alipay" code maps to type 5, and any other code except "money" maps to 6.
        if (!code.equals("money")) {
            new WaiMaiPay(this, new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        changed();
                    }
                }
            }).pay(order_id, reward, code.equals("alipay") ? 5 : 6);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", "money");
            // The integer reward is sent as a string, so 5 goes out as "5".
            obj.put("amount", reward + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("payment/addreward", obj, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(RunOrderDetailsActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The balance dialog receives the server's trade_no together with "paotui", this
                // order and the same reward amount.
                new PayBalanceDialog(RunOrderDetailsActivity.this, "paotui", order_id, response.data.trade_no, reward + "",
                        new PayBalanceDialog.OnPayListener() {
                            @Override
                            public void onFinish(boolean success) {
                                Toast.makeText(RunOrderDetailsActivity.this, R.string.追加小费成功, Toast.LENGTH_SHORT).show();
                                changed();
                            }
                        }).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /** Sends {order_id, reason?} to api; on success the lists are told and the order reloads or, deleted, closes. */
    private void change(final String api, String reason) {
        JSONObject obj = new JSONObject();
        try {
            // With org.json a null reason removes the key, so complete and delete send only
            // order_id.
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(api, obj, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(RunOrderDetailsActivity.this, response.message, Toast.LENGTH_SHORT).show();
                } else if (api.equals("paotui/delete")) {
                    Global.Tag = "delete";
                    finish();
                } else {
                    changed();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void changed() {
        // The tag is set first, then the reload redraws the status and buttons from the order's
        // new status.
        Global.Tag = "delete";
        load();
    }

    /** Sends data (null: none) with this order's order_id. */
    private void request(String api, JSONObject data, HttpRequestCallback callback) {
        // A given data object is modified in place to add order_id; null starts an empty one.
        JSONObject obj = data == null ? new JSONObject() : data;
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), callback);
    }
}
