/*
 * Runs the home tab. It locates the device with the AMap client, converts the coordinates and
 * stores them in Global, then pages shop data from "shop/items" into a banner, a category grid and
 * a shop list. A location fix, an address picked in SearchAddressActivity and a pull-to-refresh
 * each reload from page 1, and reaching the scroll view's bottom asks for the next page. The
 * fields page and canLoadMore, together with the page number captured in requestHomeData, keep
 * overlapping answers from mixing. isClick stops a second shop from opening until onResume finds
 * Global.Click_Tag set to "isClick".
 */
package com.welvatro.waimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.ClassifyShopActivity;
import com.welvatro.waimai.activity.SearchActivity;
import com.welvatro.waimai.activity.SearchAddressActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.adapter.HomeTitleItemAdapter;
import com.welvatro.waimai.adapter.ShopItemAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.BannerInfo;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.ShopCates;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.GridViewForScrollView;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.welvatro.waimai.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends Fragment implements View.OnClickListener, AMapLocationListener {
    /**
     * Request code that lets onActivityResult recognise the address picker's answer.
     */
    static final int SEARCH_ADDRESS = 0x123;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_gv)
    GridViewForScrollView titleGv;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.shop_list)
    ListViewForScrollView shopList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.more_shop)
    TextView moreShop;
    @BindView(R.id.home_empty_view)
    LinearLayout homeEmptyView;

    /**
     * Gate against overlapping page loads. onBottom sets it to false before requesting, and it is
     * set back to true in onSuccess, or in onFailure when a next page fails.
     */
    boolean canLoadMore = true;
    /**
     * Replaced wholesale by the response lists whenever page 1 loads.
     */
    List<BannerInfo> bannerData;
    HomeTitleItemAdapter titleItemAdapter;
    /**
     * Thumb paths for the banner; LocalImageHolderView prefixes each one with Api.BASE_FILE_URL.
     */
    List<String> bannerImages = new ArrayList<>();
    List<ShopCates> shopCateData;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption = null;
    String location = "";// 定位地址
    /**
     * After a location fix these hold converted values. After an address pick they keep the raw
     * picked values, and only Global gets the converted ones.
     */
    double lat;
    double lng;
    /**
     * 1-based page number sent with each request.
     */
    int page = 1;
    ShopItemAdapter shopAdapter;
    List<Items> shopItemData;
    TextView footerTv;
    GifImageView footerIv; //加载更多动画
    View footerView;  //底部布局
    /**
     * True from a shop tap until onResume clears it, so repeated taps open only one ShopActivity.
     */
    boolean isClick = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        // Paired with the unregister in onDestroy, not in onDestroyView.
        EventBus.getDefault().register(this);

        initLocation();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client made with this view goes with it.
        mlocationClient.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationOption.setNeedAddress(true);
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes repeat every 2000 ms only until onLocationChanged gets a successful one and stops
        // the client.
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }


    private void initData() {
        Log.e("222222222","isClick====="+isClick);
        bannerData = new ArrayList<>();
        shopCateData = new ArrayList<>();
        shopItemData = new ArrayList<>();

        shopAdapter = new ShopItemAdapter(getActivity());
        shopList.setAdapter(shopAdapter);
        shopList.setFocusable(false);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        // The footer shows the loading GIF and text. requestHomeData switches it to "no more data"
        // when a page comes back short. It is not selectable, so a tap on it opens no shop.
        shopList.addFooterView(footerView, null, false);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("1111111111111111","isClick====="+isClick);
                // Only the first tap goes through; the rest are ignored until onResume resets the
                // flag.
                if(!isClick ){
                    isClick = true;
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    // The list has no header and its footer can't be selected, so position i
                    // indexes shopItemData directly.
                    shopI.putExtra("shop_id",shopItemData.get(i).shop_id);
                    startActivity(shopI);
                }
            }
        });
        //底部监听
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                // Each bottom event asks for at most one page; the gate stays shut until that
                // request answers.
                if(canLoadMore){
                    canLoadMore = false;
                    // page is raised before the request; onFailure lowers it again if that page
                    // fails.
                    page++;
                    requestHomeData();
                }
            }
        });

        //下拉刷新
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is reset to "loading" because an earlier short page may have switched
                // it to "no more data". The spinner is hidden at once, before the answer arrives.
                page = 1;
                requestHomeData();
                footerIv.setVisibility(View.VISIBLE);
                footerTv.setText(R.string.正在加载);
                refreshLayout.setRefreshing(false);
            }
        });

        titleItemAdapter = new HomeTitleItemAdapter(getActivity());
        titleGv.setAdapter(titleItemAdapter);
        titleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent classifyI = new Intent();
                // Types "0" and "2" open the category's shop list at the Global coordinates. Any
                // other type opens a web page at Api.API_URL plus the category's link.
                if (shopCateData.get(i).type.equals("0") || shopCateData.get(i).type.equals("2")) {
                    classifyI.setClass(getActivity(), ClassifyShopActivity.class);
                    classifyI.putExtra("classify_name", shopCateData.get(i).title);
                    classifyI.putExtra("cate_id", shopCateData.get(i).cate_id);
                    classifyI.putExtra("lat", Global.lat);
                    classifyI.putExtra("lng", Global.lng);
                } else {
                    classifyI.setClass(getActivity(), TuanActivity.class);
                    classifyI.putExtra("url", Api.API_URL + shopCateData.get(i).link);
                }
                startActivity(classifyI);
            }
        });

        // The title bar starts fully transparent over the banner.
        titleLayout.getBackground().setAlpha(0);
        scrollView.setOnChangeListener(new ListenerScrollView.onScrollChanged() {
            @Override
            public void onChanged(int l, int t, int oldl, int oldt) {
                //到最顶部，允许刷新
                if (t != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
                //设置导航栏变换效果
                if (banner != null && banner.getHeight() > 0) {
                    int bannerH = banner.getHeight();
                    if (t < bannerH) {
                        // Example: banner 400 px high, scrolled t = 100 gives 100/400*255 = 63.
                        // The title background becomes 63 and the search and address backgrounds
                        // 192. Negative t is clamped to 0.
                        int alpha = (int) (new Float(t) / new Float(bannerH) * 255);
                        if (alpha <= 0) alpha = 0;
                        search.getBackground().setAlpha(255 - alpha);
                        address.getBackground().setAlpha(255 - alpha);
                        titleLayout.getBackground().setAlpha(alpha);
                    } else {
                        // Once scrolled past the banner, the title bar is fully opaque and the
                        // buttons' backgrounds are hidden.
                        search.getBackground().setAlpha(0);
                        address.getBackground().setAlpha(0);
                        titleLayout.getBackground().setAlpha(255);
                    }
                }

            }
        });
    }

    @OnClick({R.id.address, R.id.search, R.id.more_shop})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.search:// 搜索
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.address:// 地址
                intent.setClass(getActivity(), SearchAddressActivity.class);
                startActivityForResult(intent, SEARCH_ADDRESS);
                break;
            case R.id.more_shop: //更多商家
                intent.setClass(getActivity(), ClassifyShopActivity.class);
                // cate_id "0" with the "more" title lists shops of every category.
                intent.putExtra("classify_name", getContext().getString(R.string.多));
                intent.putExtra("cate_id", "0");
                intent.putExtra("lat", Global.lat);
                intent.putExtra("lng", Global.lng);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e("222222222","Click_Tag====="+isClick);
        // The tag acts once; clearing it keeps later resumes from reopening the gate.
        if(Global.Click_Tag.equals("isClick")){
            isClick = false;
            Global.Click_Tag = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a chosen address with RESULT_FIRST_USER; other result codes leave
        // everything unchanged.
        if (requestCode == SEARCH_ADDRESS && resultCode == Activity.RESULT_FIRST_USER) {
            page = 1;
            location = data.getStringExtra("address");
            // A missing coordinate extra reads as 0.
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            // Requests read Global, so the converted coordinates go there.
            Global.lat = Utils.google_bd_encrypt(lat, lng).latitude;
            Global.lng = Utils.google_bd_encrypt(lat, lng).longitude;
            requestHomeData();
            address.setText(location);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 is a good fix. The client stops after the first one, so later movement
            // doesn't reload the list.
            if (amapLocation.getErrorCode() == 0) {
                //用于获取用户位置，关闭定位请调用本方法
                mlocationClient.stopLocation();
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                //获取百度经纬度
                lat = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).latitude;
                lng = Utils.google_bd_encrypt(amapLocation.getLatitude(), amapLocation.getLongitude()).longitude;
                Global.lat = lat;
                Global.lng = lng;
                // Stored for address searches.
                Global.cityCode = amapLocation.getCityCode();  //获取城市编码，查询地址使用

                // The shown address is the city, district and street joined without separators.
                location = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                address.setText(location);
                requestHomeData();
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void requestHomeData() {
        JsonObject params = new JsonObject();
        // Coordinates come from Global, not from this fragment's lat and lng.
        params.addProperty("lat", Global.lat);
        params.addProperty("lng", Global.lng);
        params.addProperty("page", page);
        // A pull-to-refresh or a new address (page 1) while a next page is on its way leaves that
        // page's answer out of date.
        final int requested = page;
        //正在打开网络连接
        HttpRequestUtil.httpRequest("shop/items", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                canLoadMore = true;
                // Example: page 3 is pending when a refresh sets page to 1. The page-3 answer then
                // finds requested 3 != 1 and is dropped, though the gate has already reopened.
                if (requested != page) {
                    return;
                }
                // The server marks success with error "0"; any other value shows its message in a
                // Snackbar.
                if (response.error.equals("0")) {
                    homeEmptyView.setVisibility(View.GONE);
                    // Page 1 replaces the banner, categories and shop list with the response's
                    // lists.
                    if (page == 1) {
                        shopItemData.clear();
                        bannerData.clear();
                        shopCateData.clear();
                        bannerData = response.data.advs;
                        shopCateData = response.data.cates;
                        shopItemData = response.data.items;
                        bannerImages.clear();
                        for (int i = 0; i < bannerData.size(); i++) {
                            bannerImages.add(bannerData.get(i).thumb);
                        }
                        banner.setPages(
                                new CBViewHolderCreator<LocalImageHolderView>() {
                                    @Override
                                    public LocalImageHolderView createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, bannerImages)
                                .startTurning(3000)
                                .setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Only links starting with "http" open a page; a tap on
                                        // any other banner does nothing.
                                        if (bannerData.get(position).link.startsWith("http")) {
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), TuanActivity.class);
                                            intent.putExtra("url", bannerData.get(position).link);
                                            startActivity(intent);
                                        }
                                    }
                                });
                        titleItemAdapter.setData(shopCateData);
                        shopAdapter.setData(shopItemData);
                        // An empty first page also sets the footer to "no more data".
                        if (response.data.items.size() == 0) {
                            footerIv.setVisibility(View.GONE);
                            footerTv.setText(R.string.没有更多数据了);
                        }
                    } else {
                        // A page of fewer than 10 items ends the list. For example, 7 items hide
                        // the GIF and show "no more data".
                        if (response.data.items.size() == 0 || response.data.items.size() < 10) {
                            footerIv.setVisibility(View.GONE);
                            footerTv.setText(R.string.没有更多数据了);
                        }
                        // Later pages are appended after the shops already shown.
                        shopItemData.addAll(response.data.items);
                        shopAdapter.setData(shopItemData);
                    }
                } else {
                    Snackbar.make(refreshLayout, response.message, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A next page that failed reopens the gate and is asked for again at the next
                // bottom.
                if (requested > 1) {
                    canLoadMore = true;
                    // Example: page 4 fails while page is still 4. page drops to 3, so the next
                    // bottom asks for 4 again. If a refresh has already reset page, it is left
                    // alone.
                    if (requested == page) {
                        page--;
                    }
                }
                // A failure of any page also hides the empty view.
                homeEmptyView.setVisibility(View.GONE);
            }
        });
    }

    //只需要实现Holder即可
    public class LocalImageHolderView implements Holder<String> {
        /**
         * One ImageView per holder; createView builds it before UpdateUI fills it.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is a relative thumb path, joined to Api.BASE_FILE_URL before Glide loads it.
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);
        }
    }
}
