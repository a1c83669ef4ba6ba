/*
 * Lists paotui orders fetched with status 2, one page at a time, in a pull-to-refresh list, and
 * carries out the row actions that the adapter reports. initView sets up the SpringView so that
 * pulling down reloads page 1 and pulling up asks for the next page. It then creates the adapter
 * with a callback for the cancle, complete, delete and tip actions, and loads the first page. Each
 * action sends its own request and, on success, reloads from page 1. requestDeal fills the shared
 * items list, which the action callbacks and OnItemClick index by row position. Callers set
 * pageNum and isRefresh right before each requestDeal call.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.RunOrderDetailsActivity;
import com.welvatro.waimai.adapter.RunOrderAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.listener.WaimaiRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.WaiMaiItems;
import com.welvatro.waimai.model.WaiMaiResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.util.WaiMaiPay;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunCompleteFragment extends Fragment {

    // 完成订单
    @BindView(R.id.complete_lv)
    ListView mCompleteLv;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * pageNum is the page requestDeal asks for; isRefresh tells whether that request starts the
     * list over (true) or appends to it (false). They begin at page 1 and true, so the first load
     * replaces the list.
     */
    int pageNum = 1;
    boolean isRefresh = true;
    List<WaiMaiItems> items = new ArrayList<>();
    RunOrderAdapter orderAdapter;
    /**
     * itemCount holds the number of rows in the last page received; tmoney holds the last tip
     * amount handed to Pay.
     */
    int itemCount;
    float tmoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_run_complete, null);
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Each pull waits one second before asking. The spring is released right after the
                // request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // The page number advances before sending, and onFailure steps it back.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        //刷新样式：
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        // The adapter reports a type string and a row position. The position indexes items, so the
        // order id is read from the row as it stands when the action fires.
        orderAdapter = new RunOrderAdapter(getActivity(), new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, final int position, String reason) {
                // Each type is checked separately; a type that matches none of the four does
                // nothing.
                if (type.equals("cancle")) {
                    requestCancle("mall/order/cancel", items.get(position).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("paotui/set_ok", items.get(position).order_id);

                }
                // 删除订单之前要确认删除，加入弹窗

                if (type.equals("delete")) {
                    // Deletion asks for confirmation first. The request goes out only from the
                    // positive button, and the order id is read from items at the moment of that
                    // click.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setCaption(getActivity().getString(R.string.您确认要删除订单吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDelete("paotui/delete", items.get(position).order_id);
                                }
                            }).show();
                }
                if (type.equals("tip")) {
                    RewardDialog rewardDialog = new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {

                        @Override
                        public void tip(int reward, String code) {
                            // Alipay goes to Pay with type 5 and wxpay with type 6; any other code
                            // pays from balance through requestPayment. Example: a reward of 10
                            // via alipay turns the text "10" into tmoney through Utils.toFloat and
                            // calls Pay with type 5.
                            if (code.equals("alipay")) {
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 5);
                            } else if (code.equals("wxpay")) {
                                tmoney = Utils.toFloat(reward + "");
                                Pay(items.get(position).order_id, tmoney, 6);
                            } else {
                                requestPayment("payment/addreward", items.get(position).order_id, reward);
                            }
                        }
                    });
                    rewardDialog.show();
                }
            }
        });
        mCompleteLv.setAdapter(orderAdapter);
        // Loads the first page as soon as the list and adapter are in place.
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Global.Tag of "delete" asks for a reload from page 1 when this fragment resumes;
        // clearing the tag makes that reload happen once each time it is set.
        if (Global.Tag.equals("delete")) {
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Global.Tag = "";
        }
    }

    private void Pay(String order_id, float tmoney, int type) {
        WaiMaiPay pay = null;
        if (pay == null) {
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {

                @Override
                public void onFinish(boolean paid) {

                }
            });
        }
        // type carries the route chosen in the tip callback, 5 or 6. The finish callback does
        // nothing with the result, so the list is not reloaded after these payments.
        pay.pay(order_id, tmoney, type);
    }

    private void requestPayment(String api, final String order_id, final int reward) {
        // The balance route first registers the tip with code "money" and the amount as text. The
        // trade_no in the reply is then passed to PayBalanceDialog along with the order id and
        // amount.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            obj.put("amount", reward + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(), "paotui", order_id,
                        response.data.trade_no, reward + "", new PayBalanceDialog.OnPayListener() {
                    @Override
                    public void onFinish(boolean paid) {
                        // Only a paid result shows the success toast and reloads the list from
                        // page 1.
                        if (paid) {
                            Toast.makeText(getActivity(), R.string.追加小费成功, Toast.LENGTH_SHORT).show();
                            pageNum = 1;
                            isRefresh = true;
                            requestDeal("order/items");
                        }
                    }
                });
                payBalanceDialog.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void requestDelete(String api, String order_id) {

        // Only the order id is sent; on success the list reloads from page 1 so the deleted row
        // disappears.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                Toast.makeText(getActivity(), "删除订单成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    // 完成订单
    private void requestComplete(String api, String order_id) {

        // Sends the order id to mark the order done; on success the list reloads from page 1 so
        // the row shows its new state.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    // 取消订单
    private void requestCancle(String api, String order_id, String reason) {

        // The reason text comes straight from the adapter's callback and is sent together with the
        // order id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                Toast.makeText(getActivity(), "取消订单成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    private void requestDeal(String api) {
        // The reply is placed as this request was asked for: page 1 of a refresh replaces the list.
        final boolean refresh = isRefresh;
        // Status "2", the page number and "from" set to "paotui" select which orders the server
        // returns.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "2");
            obj.put("page", pageNum);
            obj.put("from", "paotui");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();

        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                // A next page answered after a reload from page 1 began belongs to the old list.
                if (!refresh && isRefresh) {
                    return;
                }
                // Example: a refresh reply with 10 rows clears items and adds 10; a following
                // next-page reply with 10 rows adds them after those, for 20.
                itemCount = response.data.items.size();
                if (refresh) {
                    items.clear();
                }
                for (int i = 0; i < itemCount; i++) {
                    items.add(response.data.items.get(i));
                }
                // The action callbacks and OnItemClick index items by row position, so items is
                // filled before the adapter is told to redraw.
                orderAdapter.setItems(items);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The next load-more asks again for the page that failed.
                if (!refresh && !isRefresh) {
                    // Example: a load-more from page 2 sets pageNum to 3, and a failure brings it
                    // back to 2. A failed refresh, or a failure that arrives after a refresh has
                    // begun, leaves pageNum unchanged.
                    pageNum--;
                }
            }
        });
    }

    @OnItemClick(R.id.complete_lv)
    void OnItemClick(int position) {
        Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
        intent.putExtra("order_id", items.get(position).order_id);
        intent.putExtra("from", "order");
        startActivity(intent);
    }
}
