/*
 * Lets the user pick an address and returns it to the calling activity with its coordinates. Setup
 * binds the views, requests a single location fix, and wires the list and the text field. Each
 * successful fix fills the current-address row, stores the city code and converted coordinates in
 * Global, and starts a nearby POI search that fills the list. Typing and pressing search instead
 * runs an input-tips query limited to that city, and its results replace the list. A tapped row
 * sends back its name and point, while the current-address row sends the raw fix.
 */
package com.welvatro.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.AddressItemAdapter;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends BaseActivity implements View.OnClickListener
        , Inputtips.InputtipsListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.neighboring_address)
    ListView addressList;
    @BindView(R.id.current_address)
    TextView currentAddress;
    @BindView(R.id.no_search_layout)
    LinearLayout noSearchLayout;
    @BindView(R.id.reposition)
    TextView reposition;

    /**
     * Rows are replaced through setData, which takes the titles and an optional list of subtitles.
     */
    AddressItemAdapter addressAdapter;
    //声明mlocationClient对象
    AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption = null;
    /**
     * Raw coordinates of the last successful fix; both stay 0.0 until a fix arrives.
     */
    double lat, lng;
    String location = "";

    /**
     * Row titles and their points stay index-aligned, because every filler adds to both lists in
     * the same loop and onItemClick reads both at the tapped position.
     */
    List<String> data = new ArrayList<>();
    List<LatLonPoint> pointData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);
        // initData must run after bind because it uses the bound views.
        initData();
    }

    private void initData() {
        // Location starts before the listeners are set, but the fix arrives asynchronously through
        // onLocationChanged.
        initLocation();
        addressAdapter = new AddressItemAdapter(this);
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent resultI = new Intent();
                // For example, tapping row 2 returns data.get(2) as the address and the latitude
                // and longitude of pointData.get(2).
                resultI.putExtra("address", data.get(position));
                resultI.putExtra("lat", pointData.get(position).getLatitude());
                resultI.putExtra("lng", pointData.get(position).getLongitude());
                setResult(RESULT_FIRST_USER, resultI);
                finish();
            }
        });
        inputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the search button and requests a new fix, which fills
                // the list with nearby places again.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    search.setVisibility(View.VISIBLE);
                } else {
                    search.setVisibility(View.GONE);
                    mlocationClient.startLocation();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initLocation() {
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true); //设置定位时携带地址信息
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // Each startLocation call yields one fix, so reposition and clearing the text call
        // startLocation again.
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    @OnClick({R.id.back, R.id.search, R.id.reposition, R.id.current_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                //收起软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is closed before any query is sent.
                inputMethodManager.hideSoftInputFromWindow(inputAddress.getWindowToken(), 0);

                String addr = inputAddress.getText().toString();
                if (!TextUtils.isEmpty(addr)) {
                    // Tips are limited to Global.cityCode, which onLocationChanged sets from the
                    // latest fix; an empty field sends no request.
                    InputtipsQuery inputquery = new InputtipsQuery(addr, Global.cityCode);
                    Inputtips inputTips = new Inputtips(this, inputquery);
                    inputTips.setInputtipsListener(this);
                    inputTips.requestInputtipsAsyn();
                }
                break;
            case R.id.current_address:
                Intent resultI = new Intent();
                resultI.putExtra("address", currentAddress.getText().toString());
                // These are the last fix's own coordinates, which the caller converts, or 0.0 if
                // no fix has succeeded yet.
                resultI.putExtra("lat", lat);
                resultI.putExtra("lng", lng);
                setResult(RESULT_FIRST_USER, resultI);
                finish();
                break;
            case R.id.reposition:
                // The new fix arrives in onLocationChanged and refreshes both the current address
                // and the nearby list.
                mlocationClient.startLocation();
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // With any other code, the list and the no-search layout are left as they were.
        if (rCode == 1000) {// 正确返回
            data.clear();
            pointData.clear();
            // Hides the layout that a successful fix makes visible.
            noSearchLayout.setVisibility(View.GONE);
            // 解析result获取提示列表
            if (tipList.size() > 0) {
                List<String> subData = new ArrayList<>();
                // For example, three tips give data, subData and pointData three entries each, at
                // matching indexes.
                for (int i = 0; i < tipList.size(); i++) {
                    data.add(tipList.get(i).getName());
                    subData.add(tipList.get(i).getAddress());
                    pointData.add(tipList.get(i).getPoint());
                }
                addressAdapter.setData(data, subData);
            } else {
                // The rows of the earlier list are gone, so the list shows none to tap.
                addressAdapter.setData(data, null);
                Snackbar.make(addressList, R.string.没有搜索到相关地址, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                noSearchLayout.setVisibility(View.VISIBLE);
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();

                // 经纬度均按原始坐标换算
                //定位成功回调信息，设置相关消息
                Global.lat = Utils.google_bd_encrypt(lat, lng).latitude;
                Global.lng = Utils.google_bd_encrypt(lat, lng).longitude;
                // Later input-tips queries are limited to this city code.
                Global.cityCode = amapLocation.getCityCode();
                // City, district, street and number are joined with no separator.
                location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                currentAddress.setText(location);

                // The query has an empty keyword and a fixed category and asks for the first page,
                // so at most 20 results come back.
                PoiSearch.Query query = new PoiSearch.Query("","商务住宅", Global.cityCode);
                query.setPageSize(20);
                query.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(this, query);
                // The search centre is the fix; the radius is 1000 m.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), 1000));
                poiSearch.setOnPoiSearchListener(this);
                poiSearch.searchPOIAsyn();

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On a failed fix the dialog shows the error info, and the fields and the list
                // keep their earlier values.
                new MaterialDialog.Builder(this).title(R.string.提示).content(amapLocation.getErrorInfo()).negativeText(R.string.我知道了).show();
            }
        }
    }

    /**
     * A failed search (any code but 1000, which brings no result) leaves the list as it was;
     * otherwise the lists are replaced with the returned POIs and no subtitles are passed.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode != 1000) {
            return;
        }
        List<PoiItem> list = poiResult.getPois();
        data.clear();
        pointData.clear();
        // Same index pairing as the tips path, and a later tips search or fix replaces these
        // entries.
        for (PoiItem p : list) {
            data.add(p.getTitle());
            pointData.add(p.getLatLonPoint());
        }
        addressAdapter.setData(data,null);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initLocation.
        mlocationClient.onDestroy();
    }
}
