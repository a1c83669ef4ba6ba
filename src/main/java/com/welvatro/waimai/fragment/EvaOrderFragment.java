/*
 * Lists the user's orders that await evaluation, page by page, in a ListView inside a
 * pull-to-refresh SpringView. Every list load goes through requestDeal, which posts fixed filters
 * and the current pageNum to order/items, then replaces or extends the shared items list according
 * to isRefresh. The initial load, pull-down, onResume with Global.Tag "Eva", and a successful
 * cancel, confirm or delete all restart at page 1 and replace the list. Pull-up moves to the next
 * page and appends. Row actions and row taps index into items by position, so they rely on items
 * matching what the adapter shows.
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

/**
 *  说明：待评价订单界面
 */

public class EvaOrderFragment extends Fragment {

    @BindView(R.id.deal_lv)
    ListView mOrderLv;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * itemCount holds the size of the last successful page response.
     */
    int itemCount;
    PendingOrderItemAdapter pendingAdapter;
    /**
     * pageNum starts at 1. When isRefresh is true as a list request is sent, its response replaces
     * items; when false, it is appended.
     */
    int pageNum = 1;
    boolean isRefresh = true;
    List<Items> items = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order,null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        //下拉刷新、上拉加载
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait one second before acting, then call onFinishFreshAndLoad
                // right after sending the request, so the spinner closes before the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestDeal("order/items");//订单列表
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
                        // The page advances before the request; a failed request takes it back,
                        // an empty page does not.
                        pageNum++;
                        requestDeal("order/items");//订单列表
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));

        //adapter
        pendingAdapter = new PendingOrderItemAdapter(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
            @Override
            public void delete(String type, int position, String reason) {
                if (type.equals("cancle")){
                    requestCancle("order/cancel",items.get(position).order_id,reason);
                }
                if (type.equals("complete")){
                    requestComplete("order/confirm",items.get(position).order_id);
                }
                // cuidan only shows the server message and does not reload the list, unlike
                // cancle, complete and delete.
                if (type.equals("cuidan")){
                    requestCuidan("order/cuidan",items.get(position).order_id);
                }
                if (type.equals("delete")){
                    requestDelete("order/delete",items.get(position).order_id);
                }
            }
        });
        pendingAdapter.setIsDelete(true);
        mOrderLv.setAdapter(pendingAdapter);
        mOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent toDetailI = new Intent(getActivity(), OrderDetailActivity.class);
                toDetailI.putExtra("order_id",items.get(position).order_id);
                toDetailI.putExtra("title",items.get(position).shop.title);
                startActivity(toDetailI);
            }
        });
        // The first load of page 1 runs only after the listeners and adapter are in place, so its
        // response always has an adapter to fill.
        requestDeal("order/items");//订单列表
    }

    private void requestDelete(String api,String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
                // After a delete the list reloads from page 1, so rows from later pages are
                // dropped until they are loaded again.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");//订单列表
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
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
            obj.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestComplete(String api,String order_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
                // A confirmed order triggers the same page-1 reload as a delete.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");//订单列表
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestCancle(String api,String order_id,String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("reason",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (getActivity() == null) return;
                // A cancelled order also reloads the list from page 1.
                pageNum = 1;
                isRefresh = true;
                requestDeal("order/items");//订单列表
                Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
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
            // The same filters go out for every page: status "2", from "waimai" and comment_status
            // "0", with only page changing.
            obj.put("status","2");
            obj.put("from","waimai");
            obj.put("comment_status","0");
            obj.put("page",pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // isRefresh is captured now because a later refresh or load-more can change the field
        // before this response returns; the callback must use the mode the request was sent with.
        final boolean refresh = isRefresh;
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                itemCount = response.data.items.size();
                // For example, page 1 returns 10 items and items holds 10. A load-more for page 2
                // that returns 8 leaves 18, and a later refresh clears the list back to page 1's
                // 10. An empty page adds nothing.
                if (refresh){
                    items.clear();
                }
                for (int i=0;i<itemCount;i++){
                    items.add(response.data.items.get(i));
                }
                // The adapter is handed the same list object each time and then told to redraw.
                pendingAdapter.setItems(items);
                pendingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The page is taken back only for a failed load-more when no refresh has started
                // since. For example, a load-more moves pageNum from 2 to 3 and fails, so pageNum
                // returns to 2. If a refresh reset pageNum to 1 in between, isRefresh is true and
                // the 1 stays. A failed refresh changes nothing and keeps the old items.
                if (!refresh && !isRefresh) pageNum--;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global.Tag "Eva" triggers one reload from page 1, and the tag is cleared so that later
        // resumes do not reload again.
        if (Global.Tag.equals("Eva")){
            Global.Tag = "";
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");//订单列表
        }
    }
}
