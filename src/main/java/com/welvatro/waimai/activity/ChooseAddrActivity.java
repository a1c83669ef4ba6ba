/*
 * Lists address entries from the member/addr endpoint in two lists, split by whether each entry's
 * distance from the lat/lng extras, divided by 1000, exceeds freight_stage. requestAddr posts the
 * current page. On success it clears or appends to the shared lists according to the refresh flag
 * captured when the request started, splits only the new rows and hands both lists to their
 * adapters. The first load, pull-down, pull-up and a resume with Global.Tag set to back all go
 * through requestAddr. When the screen is opened from an order, tapping an in-range entry copies
 * it into Global and closes.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.AddressAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddrActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.address_lv)
    ListViewForScrollView mAddressLv;
    @BindView(R.id.stage_lv)
    ListViewForScrollView mStageLv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.address_add_ll)
    LinearLayout mAddLl;
    String from;//地址页面的来源
    /**
     * Page sent by the next request. It starts at 1, is reset to 1 on refresh and resume, is
     * raised by load-more and is lowered again only by a failed load-more.
     */
    int pageNum = 1;
    /**
     * true means the successful response to the next request clears all three lists before
     * adding; false appends to them.
     */
    boolean isRefresh = true;
    String freight_stage;
    AddressAdapter addressAdapter,stageAdapter;
    /**
     * Holds every row loaded since the last refresh, in arrival order. addrItems and stageItems
     * split it into within-range and out-of-range rows, and the adapters receive those two after
     * each load.
     */
    List<Items> items = new ArrayList<>();
    List<Items> addrItems = new ArrayList<>();
    List<Items> stageItems = new ArrayList<>();
    int j;
    /**
     * Reference point kept as strings and parsed with Double.parseDouble on every distance check,
     * so both must hold numbers.
     */
    String lat,lng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_addr);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the starting intent must carry extras. from
        // must also be non-null, because the item click calls from.equals.
        from = getIntent().getExtras().getString("from");
        freight_stage=getIntent().getExtras().getString("freight_stage");
        lat=getIntent().getExtras().getString("lat");
        lng=getIntent().getExtras().getString("lng");
        Log.e("111111111111","freight_stage1111=="+Utils.toFloat(freight_stage));
        // Float.parseFloat throws when freight_stage is null or not a number, so this extra is
        // required here even though the distance check itself uses Utils.toFloat.
        Log.e("111111111111","freight_stage2222=="+Float.parseFloat(freight_stage));
        initView();
    }


    private void initView() {
        // Both pull handlers wait 1 s through a Handler, then set isRefresh and pageNum before
        // calling requestAddr, which reads both.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                //延迟1s后刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestAddr("member/addr");
                        //结束加载
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);

            }

            @Override
            public void onLoadmore() {
                //延迟1s后加载下一页
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isRefresh = false;
                        pageNum++;
                        requestAddr("member/addr");
                        //结束加载
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        //listview的头部
        springview.setHeader(new DefaultHeader(this));
        //listview的加载下部
        springview.setFooter(new DefaultFooter(this));
        mTitleTv.setText(R.string.收货地址);
        mRightTv.setVisibility(View.GONE);
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setType(1);
        mAddressLv.setAdapter(addressAdapter);
        stageAdapter = new AddressAdapter(this);
        stageAdapter.setType(2);
        mStageLv.setAdapter(stageAdapter);
        // position indexes addrItems, the list given to addressAdapter. The out-of-range list has
        // no click handler.
        mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only when from equals order does a tap copy the entry into Global and close the
                // screen; from any other source the tap does nothing.
                if (from.equals("order")) {
                    Global.address = addrItems.get(position).addr;
                    Global.house = addrItems.get(position).house;
                    Log.e("+++++++++++++++", "address=" + addrItems.get(position).addr);
                    Log.e("+++++++++++++++", "house=" + addrItems.get(position).house);
                    Global.addr_id = addrItems.get(position).addr_id;
                    Global.name = addrItems.get(position).contact;
                    Global.mobile = addrItems.get(position).mobile;
                    Global.addr_lat = addrItems.get(position).lat;
                    Global.addr_lng = addrItems.get(position).lng;
                    Global.Tag = "back";
                    finish();
                }
            }
        });
        // On the first load pageNum is 1 and isRefresh is true from the field initialisers, so the
        // lists start empty.
        requestAddr("member/addr");
    }

    private void requestAddr(String api) {
        // The body holds only the page number, for example {"page":2} on the first load-more.
        JSONObject obj=new JSONObject();
        try{
            obj.put("page",pageNum);
        }
        catch (JSONException e){
            e.printStackTrace();
        }
        String data=obj.toString();
        // Each response clears or appends as its own request was started, whatever a later pull
        // has set since.
        final int page = pageNum;
        final boolean refresh = isRefresh;
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
                    @Override
                    public void onSuccess(JHResponse response) {
                        // Any error code other than 0 leaves the lists, the adapters and pageNum
                        // unchanged.
                        if (response.error.equals("0")) {
                            int j = response.data.items.size();
                            Log.e("+++++++++","j="+j);
                            // A refresh empties all three lists first, so rows from earlier pages
                            // do not remain.
                            if (refresh) {
                                items.clear();
                                addrItems.clear();
                                stageItems.clear();
                            }
                            for (int i = 0; i < j; i++) {
                                items.add(response.data.items.get(i));
                            }
                                // Only the j rows just appended are classified. With 10 rows
                                // already loaded and 5 arriving, i runs from 10 to 14, so earlier
                                // rows are not added to addrItems or stageItems a second time.
                                if (j>0) {
                                    // 超出配送距离的地址放入stageItems，其余放入addrItems
                                    for (int i = items.size() - j; i < items.size(); i++) {
                                        Log.e("111111111111", "distance==" + Utils.Distance(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(items.get(i).lat), Double.parseDouble(items.get(i).lng)) / 1000.0);
                                        Log.e("111111111111", "freight_stage==" + Utils.toFloat(freight_stage));
                                        // Distance divided by 1000.0 is compared with
                                        // freight_stage. If Distance gives 3500 and freight_stage
                                        // is 3, then 3.5 > 3 and the row goes to stageItems; a
                                        // result of exactly 3.0 stays in addrItems.
                                        if (Utils.Distance(Double.parseDouble(lat), Double.parseDouble(lng), Double.parseDouble(items.get(i).lat), Double.parseDouble(items.get(i).lng)) / 1000.0 > Utils.toFloat(freight_stage)) {
                                            stageItems.add(items.get(i));
                                            Log.e("+++++++++", "stageItems_postion=" + i);
                                        } else {
                                            Log.e("+++++++++", "addrItems_postion=" + i);
                                            addrItems.add(items.get(i));
                                        }
                                    }
                                    Log.e("+++++++++", "addrItems=" + addrItems.size());
                                    Log.e("+++++++++", "stageItems=" + stageItems.size());
                                }
                            // Both adapters are updated even when j is 0, so a refresh that
                            // returns no rows clears the lists on screen.
                            addressAdapter.setItems(addrItems);
                            addressAdapter.notifyDataSetChanged();
                            stageAdapter.setItems(stageItems);
                            stageAdapter.notifyDataSetChanged();
                            springview.onFinishFreshAndLoad();
                        }
                    }

                    // A next page that failed is asked for again at the next pull.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The check page == pageNum skips the decrement when another pull has
                        // changed pageNum since this request started, for example a refresh that
                        // reset it to 1. The rollback therefore never undoes a later state.
                        if (!refresh && page == pageNum) {
                            pageNum--;
                        }
                    }
                });
    }

    @OnClick({R.id.title_back,R.id.address_add_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Opens AddAddressActivity with type set to add. This screen stays open, so its
            // onResume runs when the user returns.
            case R.id.address_add_ll:
                Intent intent=new Intent();
                intent.setClass(ChooseAddrActivity.this,AddAddressActivity.class);
                intent.putExtra("type","add");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads from page 1 on resume only when Global.Tag equals back; the address tap sets
        // that value just before finishing. Global.Tag must be non-null, since equals is called on
        // it.
        if(Global.Tag.equals("back")){
            pageNum=1;
            isRefresh=true;
            requestAddr("member/addr");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
