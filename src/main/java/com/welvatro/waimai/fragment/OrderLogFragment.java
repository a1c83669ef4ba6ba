/*
 * Builds a ListView without dividers in code, backs it with OrderLogAdapter and fills it from
 * "order/log" for the order_id argument. The request runs when the view is created and again each
 * time the fragment becomes visible to the user.
 */
package com.welvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvatro.waimai.activity.OrderLogAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单进度：订单日志的时间线，最新的一条在最上面。Reloaded each time the tab is shown.
 */
public class OrderLogFragment extends Fragment {

    OrderLogAdapter logAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setDivider(null);
        logAdapter = new OrderLogAdapter(getActivity());
        listView.setAdapter(logAdapter);
        requestLog();
        return listView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while logAdapter is still null, so
        // the reload waits until the view exists.
        if (isVisibleToUser && logAdapter != null) {
            requestLog();
        }
    }

    private void requestLog() {
        JSONObject obj = new JSONObject();
        try {
            // The fragment must be created with an "order_id" argument.
            obj.put("order_id", getArguments().getString("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("order/log", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (response.error.equals("0")) {
                    // Each successful reply replaces the adapter's list with response.data.logs
                    // and redraws it. Error replies and failures leave the old list in place.
                    logAdapter.setItems(response.data.logs);
                    logAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
