/*
 * Shows a paged order list from order/items with status 2, and supports pull-to-refresh, load-more
 * and per-row actions. The row actions come from PendingOrderItemAdapter: cancle, complete, cuidan
 * and delete, each posting the row's order_id to its own endpoint. pageNum and isRefresh decide
 * whether a response replaces the list or is appended to it. Successful cancel, confirm and delete
 * calls reset to page 1 and reload; cuidan only shows a toast. onResume reloads once when
 * Global.Tag is "Eva". Tapping a row opens OrderDetailActivity.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class OrderCompleteFragment extends Fragment {

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.deal_lv)
    ListView mOrderLv;

    PendingOrderItemAdapter pendingAdapter;
    /**
     * The 1-based page sent with the next order/items request.
     */
    int pageNum = 1;
    /**
     * Size of the last successful page, used only as the copy loop's bound.
     */
    int itemCount;
    /**
     * True means the next response replaces the list; false means it is appended.
     */
    boolean isRefresh = true;
    /**
     * The same list is handed to the adapter, so adapter row positions index it directly.
     */
    List<Items> items = new ArrayList<Items>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then reloads from page 1. onFinishFreshAndLoad runs right after
                // the request is sent, not when its response arrives.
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
                        // Example: with page 1 shown, load-more asks for page 2 and appends it. If
                        // that request fails, onFailure steps pageNum back to 1.
                        pageNum++;
                        requestDeal("order/items");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, final int position, String reason) {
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
                    // Read before the dialog opens, so the id stays fixed even if the list reloads
                    // before the user confirms.
                    final String order_id = items.get(position).order_id;
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setCaption(getActivity().getString(R.string.您确认要删除订单吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    requestDelete("order/delete", order_id);
                                };
                            })
                            .show();

                }

            }
        });
        pendingAdapter.setIsDelete(false);
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes items directly, since no header rows are added to the ListView.
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                toDetailI.putExtra("order_id", items.get(position).order_id);
                toDetailI.putExtra("title", items.get(position).shop.title);
                startActivity(toDetailI);
            }
        });

        // The first load uses the default page 1 with isRefresh true.
        requestDeal("order/items");
    }

    private void requestDelete(String api, String order_id) {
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
                // Reloads from page 1 whatever the error value. The toast then shows the fixed
                // text when error is "0", or the server's message otherwise.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");

                Toast.makeText(getActivity(), response.error.equals("0") ? "删除订单成功！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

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
                // cuidan leaves the list as it is and only reports the result.
                Toast.makeText(getActivity(), response.error.equals("0") ? "催单成功！" : response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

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

    private void requestCancle(String api, String order_id, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            // The reason comes from the adapter's callback and is sent with the order id.
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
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

    private void requestDeal(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", "2");
            obj.put("from", "waimai");
            // The page is taken from pageNum at call time, so callers set pageNum before calling.
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Snapshot of the mode in force when this request was sent. A later change to isRefresh
        // cannot change how this response is merged.
        final boolean refresh = isRefresh;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                Log.e("+++++++++++", "response+++++++++++++++");
                // Example: on refresh, a page of 10 clears the list and leaves 10 rows; on
                // load-more, the same page appends to make 20.
                itemCount = response.data.items.size();
                if (refresh) {
                    items.clear();
                }
                for (int i=0; i<itemCount; i++) {
                    items.add(response.data.items.get(i));
                }
                // Passes the same list back in and then notifies the adapter, so the ListView
                // redraws.
                pendingAdapter.setItems(items);
                pendingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.e("+++++++++++", "errorCode+++++++++++++++");
                // A failed load-more asks for the same page next time, unless a reload from page 1 began.
                if (!refresh && !isRefresh) pageNum--;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is cleared before reloading, so one setting causes exactly one reload from page
        // 1.
        if(Global.Tag.equals("Eva")){
            Global.Tag = "";
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
        }

    }
}
