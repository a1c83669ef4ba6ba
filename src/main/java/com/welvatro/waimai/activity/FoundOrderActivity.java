/*
 * Shows the user's mall orders as a paged list and lets a row be deleted, cancelled with a reason
 * or completed through server calls. Paging state lives in pageNum and isRefresh: pull-down resets
 * to page 1 and replaces the list, and pull-up asks for the next page and appends it. requestItems
 * reads both fields when it sends. Row actions come from the adapter's callback, which stores the
 * row index in delete_position before the matching request runs; delete drops that row locally,
 * while cancel and complete reload from page 1. Tapping a row opens the order's detail screen.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.FoundOrderAdapter;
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

//商城订单
public class FoundOrderActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.found_lv)
    ListView mFoundLv;
    @BindView(R.id.springview)
    SpringView springview;

    FoundOrderAdapter foundOrderAdapter;
    /**
     * Page sent by the next requestItems; load-more raises it by one, and a refresh, a resume
     * reload or a successful cancel or complete sets it back to 1.
     */
    int pageNum=1;
    /**
     * Holds every loaded page in order; row clicks and the action callback index into it by
     * position.
     */
    List<Items> items=new ArrayList<>();
    /**
     * Index into items of the row last acted on; requestDetele reads it to build the body and
     * again on success to remove the row.
     */
    int delete_position;

    int itemCount;
    /**
     * True while the next reply should replace the list rather than extend it; requestItems
     * captures it at send time.
     */
    boolean isRefresh=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        mTitleTv.setText(R.string.商城订单);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits one second, then sends page 1; onFinishFreshAndLoad releases
                // the header as soon as the request is sent, and the list changes later, in the
                // reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum=1;
                        isRefresh=true;
                        requestItems("mall/order/items");
                        springview.onFinishFreshAndLoad();
                    }
                },1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first load pageNum is 1, so the first pull-up
                        // requests page 2 and its reply is appended after page 1's rows.
                        pageNum++;
                        isRefresh=false;
                        requestItems("mall/order/items");
                        springview.onFinishFreshAndLoad();
                    }
                },1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        foundOrderAdapter=new FoundOrderAdapter(this, new FoundOrderAdapter.OnDeleteListener() {
            @Override
            public void delete(String type,int position,String reason) {
                delete_position=position;
                // type selects the request through separate checks, so a type matching none sends
                // nothing. Cancel and complete read order_id here, while delete reads it inside
                // requestDetele from delete_position.
                if(type.equals("delete")){
                    requestDetele("mall/order/delete");
                }
                if(type.equals("cancle")){
                    requestCancle("mall/order/cancel",items.get(delete_position).order_id, reason);
                }
                if(type.equals("complete")){
                    requestComplete("mall/order/complete",items.get(delete_position).order_id);
                }
            }
        });
        mFoundLv.setAdapter(foundOrderAdapter);
        // First load: pageNum is 1 and isRefresh is true, so the reply fills the empty list.
        requestItems("mall/order/items");
    }

    @OnItemClick(R.id.found_lv)
    void onFoundItemClik(int position){
        Intent intent=new Intent(FoundOrderActivity.this,FoundOrderDetailActivity.class);
        // position is used directly as an index into items to pick the order whose id the detail
        // screen receives.
        intent.putExtra("order_id",items.get(position).order_id);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When Global.Tag holds "delete", the list reloads from page 1 and the tag is cleared, so
        // later resumes skip the reload.
        if(Global.Tag.equals("delete")){
            pageNum=1;
            isRefresh=true;
            requestItems("mall/order/items");
            Global.Tag="";
        }
    }


    /**
     * Sends {"order_id": ...}; on success it reloads page 1 and shows the server's message, and a
     * failure is ignored, leaving the list as it was.
     */
    private void requestComplete(String api,String order_id){
        JSONObject obj=new JSONObject();
        try {
            obj.put("order_id",order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                pageNum=1;
                isRefresh=true;
                requestItems("mall/order/items");
                Toast.makeText(FoundOrderActivity.this,response.message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Like requestComplete, but it also sends the reason as "remark" and shows no toast on
     * success.
     */
    private void requestCancle(String api,String order_id,String reason){
        JSONObject obj=new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("remark",reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                pageNum=1;
                isRefresh=true;
                requestItems("mall/order/items");
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 删除订单
     * @param api
     */
    private void requestDetele(String api){
        JSONObject obj=new JSONObject();
        try {
            obj.put("order_id",items.get(delete_position).order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The row is removed locally instead of reloading, so pageNum and the other loaded
                // rows stay as they were.
                items.remove(delete_position);
                foundOrderAdapter.setItems(items);
                foundOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 获取ITEM列表
     * @param api
     */
    private void requestItems(String api){
        // The reply is placed as this request was asked for: page 1 of a refresh replaces the list.
        final boolean refresh=isRefresh;
        JSONObject obj=new JSONObject();
        try {
            obj.put("page",pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data=obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // A next page answered after a reload from page 1 began belongs to the old list.
                if(!refresh&&isRefresh){
                    return;
                }
                // itemCount records the size of the latest page only, not of the whole list.
                itemCount=response.data.items.size();
                if(refresh){
                    items.clear();
                }
                // Example: a refresh answered with 10 orders leaves items holding those 10; a
                // later page-2 reply with 4 orders brings it to 14.
                for(int i=0;i<response.data.items.size();i++){
                    items.add(response.data.items.get(i));
                }
                foundOrderAdapter.setItems(items);
                foundOrderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The next load-more asks again for the page that failed.
                if(!refresh&&!isRefresh){
                    pageNum--;
                }
            }
        });
    }



    @OnClick(R.id.title_back)
    public void onClick() {
        // The back image closes this screen.
        finish();
    }
}
