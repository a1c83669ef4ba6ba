/*
 * Shows a paged list of orders from "order/items" with status "1" inside a pull-to-refresh
 * SpringView, and lets each row cancel, complete, cuidan or delete its order. Pull-down and
 * pull-up both wait one second, set isRefresh and pageNum, then call requestDeal, whose callback
 * either replaces items or appends to them before handing them to the adapter. On their success
 * callback the cancel, complete and delete requests each reload page 1, while cuidan only shows a
 * toast. pageNum, isRefresh and items are shared by all these callbacks, so requestDeal copies the
 * mode when a request is sent. onResume also reloads page 1 when Global.Tag holds "Eva".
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.OrderDetailActivity;
import com.welvatro.waimai.adapter.PendingOrderItemAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDealFragment extends Fragment {

    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    /**
     * Created in initView; every requestDeal response passes items to it again.
     */
    PendingOrderItemAdapter pendingAdapter;
    /**
     * Page number sent as "page", starting at 1; load-more increments it before sending, and every
     * reload resets it to 1.
     */
    int pageNum = 1;
    /**
     * Read when a list request is sent: true makes its response replace the items; false appends
     * it to them.
     */
    boolean isRefresh = true;
    /**
     * Rows behind the list; positions from the adapter callback and from the ListView index into
     * it, so it must stay in step with what the adapter shows.
     */
    List<Items> items = new ArrayList<Items>();
    /**
     * Number of rows in the last response only, not the size of items.
     */
    int itemCount;
    @BindView(R.id.springview)
    SpringView springview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order, null);
        // Binding has to come before initView, which uses springview and mOrderLv straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化
     */
    private void initView() {

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A Handler made here posts to the looper of the thread running onRefresh, so the
                // delayed reload runs on that same thread one second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");
                        // The header is closed as soon as the request is sent, not when its
                        // response arrives.
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The mode is set before pageNum++ and the call, so requestDeal copies
                        // append mode; with page 1 shown, a pull-up sends page 2 and adds its rows
                        // below.
                        isRefresh = false;
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // type picks the action and position indexes items, so it has to be a row of the current
        // list; any other type does nothing.
        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                if (type.equals("cancle")) {
                    requestCancle("order/cancel", items.get(position).order_id, reason);
                }
                if (type.equals("complete")) {
                    requestComplete("order/confirm", items.get(position).order_id);
                }
                if (type.equals("cuidan")) {
                    requestCuidan("order/cuidan", items.get(position).order_id);
                }
                if (type.equals("delete")) {
                    // Only the positive button sends the delete. The order is taken when the
                    // dialog opens, as the list may reload before the user confirms.
                    final String order_id = items.get(position).order_id;
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setCaption(getActivity().getString(R.string.您确认要删除订单吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestDelete("order/delete", order_id);
                                }
                            })
                            .show();
                }
            }
        });
        pendingAdapter.setIsDelete(true);
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                toDetailI.putExtra("order_id", items.get(i).order_id);
                toDetailI.putExtra("title", items.get(i).shop.title);
                startActivity(toDetailI);
            }
        });
        // First load: pageNum is 1 and isRefresh is still true, so the list starts from this
        // response.
        requestDeal("order/items");

    }

    /**
     * 确认删除请求
     *
     * @param api
     * @param order_id
     */
    private void requestDelete(String api, String order_id) {
        // Body is {"order_id": id}.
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
                // The response can arrive after the fragment has left its activity; with no
                // activity there is no context for the toast, so the callback stops here.
                if (getActivity() == null) return;
                // Deleting shifts later rows, so the list is fetched again from page 1 and
                // replaced instead of being patched in place.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                // An error of "0" shows a fixed success text; any other code shows the server's
                // message. The other callbacks below use the same rule.
                Toast.makeText(getActivity(), response.error.equals("0") ? "删除订单成功！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 催单
     *
     * @param api
     * @param order_id
     */
    private void requestCuidan(String api, String order_id) {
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
                if (getActivity() == null) return;
                // Unlike cancel, complete and delete, success here leaves the list as it is.
                Toast.makeText(getActivity(), response.error.equals("0") ? "催单成功！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 取消订单
     *
     * @param api
     * @param order_id
     * @param reason
     */
    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            // reason comes from the adapter callback and is sent next to the order id.
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
                // A cancelled order changes the list, so it is reloaded from page 1.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                Toast.makeText(getActivity(), response.error.equals("0") ? "取消订单成功！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 完成订单
     *
     * @param api
     * @param order_id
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
                if (getActivity() == null) return;
                // The list is reloaded from page 1 here too.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");
                Toast.makeText(getActivity(), response.error.equals("0") ? "订单已完成！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 处理中订单列表请求
     *
     * @param api
     */
    private void requestDeal(String api) {
        // Body is {"status": "1", "from": "waimai", "page": pageNum}, with pageNum read at this
        // moment.
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "1");
            obj.put("from", "waimai");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Another pull can change isRefresh before this response arrives, so the value at send
        // time decides whether this response replaces or appends.
        final boolean refresh = isRefresh;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                itemCount = response.data.items.size();
                // Example: page 1 brings 10 rows, then a load-more of page 2 brings 5; refresh is
                // false, so the 10 stay and 5 are added, giving 15, while a refresh would clear
                // first and keep only the new page.
                if (refresh)
                    items.clear();
                for (int i = 0; i < itemCount; i++) {
                    items.add(response.data.items.get(i));
                }
                // items is passed on each time, and notifyDataSetChanged makes the ListView redraw
                // its rows.
                pendingAdapter.setItems(items);
                pendingAdapter.notifyDataSetChanged();
            }

            // Example: a load-more of page 3 fails, pageNum drops back to 2, and the next pull-up
            // asks for page 3 again.
            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed load-more asks for the same page next time, unless a reload from page 1 began.
                if (!refresh && !isRefresh) pageNum--;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global.Tag works as a one-shot signal: only the value "Eva" triggers a reload from page
        // 1.
        if (Global.Tag.equals("Eva")) {
            // Cleared before the request so later resumes do not reload again until the tag is set
            // once more.
            Global.Tag = "";
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
        }
    }
}
