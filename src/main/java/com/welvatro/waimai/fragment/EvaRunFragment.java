/*
 * Shows a paged list of orders from "order/items", with pull-to-refresh and load-more, and lets
 * rows be cancelled, completed or given a tip. pageNum and isRefresh are shared state. Every
 * reload sets pageNum to 1 and isRefresh to true before calling requestDeal, while load-more
 * clears isRefresh and moves to the next page. requestDeal either replaces or appends into items,
 * which both the adapter and the click handler index by row position. A successful cancel,
 * complete or balance tip reloads from page 1; tips by the "alipay" or "wxpay" codes go to
 * WaiMaiPay instead.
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

public class EvaRunFragment extends Fragment {

    @BindView(R.id.deal_lv)
    ListView mDealLv;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * The page to ask for next. It starts at 1, is raised only by load-more, and is lowered back
     * after a failed load-more.
     */
    int pageNum = 1;
    int itemCount;
    RunOrderAdapter orderAdapter;
    float tmoney;
    /**
     * True while the latest list request began a reload from page 1. Each request reads it when
     * sent, and again when its reply comes back.
     */
    boolean isRefresh = true;
    /**
     * Holds every page received since the last reload and is handed to the adapter on each reply;
     * row positions from the list and the adapter index into it.
     */
    List<WaiMaiItems> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_deal, null);
        // Binding must come before initView, which uses springview and mDealLv at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second on the main thread before reloading. onFinishFreshAndLoad ends
                // the spinner right after the request is sent, not when it answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Must be set before requestDeal, because it reads isRefresh to decide
                        // between replacing and appending.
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
                        // For example, after page 2 was shown, pageNum becomes 3 and that page's
                        // reply is appended.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        // The type string picks the action, and position indexes items, so it must match the
        // adapter's rows.
        orderAdapter = new RunOrderAdapter(getActivity(), new RunOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, final int position, String reason) {
                if (type.equals("cancle")) {
                    requestCancle("mall/order/cancel", items.get(position).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("paotui/set_ok", items.get(position).order_id);
                }
                if (type.equals("tip")) {
                    // The codes "alipay" and "wxpay" pass the reward to WaiMaiPay with type 5 or
                    // 6. Any other code goes through payment/addreward and a balance dialog.
                    RewardDialog rewardDialog = new RewardDialog(getActivity(), new RewardDialog.OnTipDialogListener() {
                        @Override
                        public void tip(int reward, String code) {
                            if (code.equals("alipay")) {
                                // The int reward is turned into a float and stored in tmoney
                                // before paying.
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
        orderAdapter.deletes = false;
        mDealLv.setAdapter(orderAdapter);

        // The first page loads as soon as the view is built; isRefresh starts true, so it replaces
        // the list.
        requestDeal("order/items");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Global.Tag holds "delete", the list reloads from page 1. Resetting the tag to empty
        // stops the reload from repeating on the next resume.
        if (Global.Tag.equals("delete")) {
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Global.Tag = "";
        }
    }

    /**
     * Builds a new WaiMaiPay on each call and starts payment of the amount for the order with the
     * given type.
     */
    private void Pay(String order_id, float tmoney, int type) {
        WaiMaiPay pay = null;
        if (pay == null) {
            pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
                @Override
                public void onFinish(boolean result) {

                }
            });
        }
        pay.pay(order_id, tmoney, type);
    }

    /**
     * Registers a tip on the order, to be paid from balance. The reply's trade_no goes to
     * PayBalanceDialog, and only a successful result there shows a toast and reloads from page 1.
     */
    private void requestPayment(String api, final String order_id, final int reward) {
        JSONObject obj = new JSONObject();

        try {
            obj.put("order_id", order_id);
            obj.put("code", "money");
            // The amount is sent as a string; for example, a reward of 5 sends "5".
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
                    public void onFinish(boolean result) {
                        if (result) {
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

    /**
     * Marks the order done; on success it reloads from page 1 and shows the server's message.
     */
    private void requestComplete(String api, String order_id) {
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
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Cancels the order with the given reason; on success it reloads from page 1 and shows the
     * server's message.
     */
    private void requestCancle(String api, String order_id, String reason) {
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
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Asks for page pageNum of the order list, with fixed status, comment_status and from fields,
     * and merges the reply into items.
     */
    private void requestDeal(String api) {
        // The reply is placed as this request was asked for: page 1 of a refresh replaces the list.
        final boolean refresh = isRefresh;
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "2");
            obj.put("page", pageNum);
            obj.put("comment_status", "0");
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
                itemCount = response.data.items.size();

                // On a reload, items is cleared first, so page 1 replaces what was shown;
                // otherwise the new rows go after the old ones.
                if (refresh) {
                    items.clear();
                }
                for (int i = 0; i < itemCount; i++) {
                    items.add(response.data.items.get(i));
                }
                // The adapter gets the whole accumulated list, not just the new page, and is told
                // to redraw.
                orderAdapter.setItems(items);
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The next load-more asks again for the page that failed.
                if (!refresh && !isRefresh) {
                    // For example, load-more raised pageNum from 2 to 3 and page 3 failed, so
                    // pageNum goes back to 2. If a reload began meanwhile, pageNum is already 1
                    // and is left alone, and a failed reload also leaves it at 1.
                    pageNum--;
                }
            }
        });
    }

    /**
     * Opens the details screen for the clicked order and passes its order_id; the row position
     * indexes items directly.
     */
    @OnItemClick(R.id.deal_lv)
    void OnItemClick(int position) {
        Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
        intent.putExtra("order_id", items.get(position).order_id);
        startActivity(intent);
    }
}
