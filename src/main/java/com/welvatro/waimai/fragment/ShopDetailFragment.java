/*
 * Shows a shop's detail page: address, hours, phone, discount rows, coupon and group-buy counts,
 * payment mode and a picture grid. onCreateView inflates the layout and binds the annotated view
 * fields. It then fills them from Global.shopData.detail, hiding rows whose source value is empty
 * or zero. The detail object is cached in shopDetail and read again by onClick, which sends each
 * of six tappable views to a different activity or, for the phone, to a confirmation dialog that
 * places a call. Picture taps pass only a one-based index, relying on Global.pics pointing at the
 * same list the grid shows.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.GetTicketActivity;
import com.welvatro.waimai.activity.ReportActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.activity.ShopMapActivity;
import com.welvatro.waimai.activity.ShowPictureActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.adapter.ShowPicAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.listener.ShopDetailCallbackListener;
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.widget.GridViewForScrollView;

/**
 * 商家详情
 *
 */
public class ShopDetailFragment extends Fragment implements ShopDetailCallbackListener {

    /**
     * Each field below is filled by the binder from the view with the given id. The fields must
     * stay non-private so the binder can assign them.
     */
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.quan_layout)
    LinearLayout quanLayout;
    @BindView(R.id.quan_line)
    View quanLine;
    @BindView(R.id.tuan_count)
    TextView tuanCount;
    @BindView(R.id.tuan_layout)
    LinearLayout tuanLayout;
    @BindView(R.id.tuan_line)
    View tuanLine;
    @BindView(R.id.dian_layout)
    LinearLayout dianLayout;
    @BindView(R.id.shop_phone)
    TextView shopPhone;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_time)
    TextView shopTime;
    @BindView(R.id.first_discount)
    TextView firstDiscount;
    @BindView(R.id.first_discount_layout)
    LinearLayout firstDiscountLayout;
    @BindView(R.id.first_line)
    View firstLine;
    @BindView(R.id.man_Jian)
    TextView manJian;
    @BindView(R.id.man_jian_layout)
    LinearLayout manJianLayout;
    @BindView(R.id.jian_line)
    View jianLine;
    @BindView(R.id.online_pay)
    TextView onlinePay;
    @BindView(R.id.online_pay_layout)
    LinearLayout onlinePayLayout;
    @BindView(R.id.youhui_line)
    View youhuiLine;
    /**
     * Coupon row container, hidden together with youhuiLine when the shop has no coupon title.
     */
    @BindView(R.id.youhui_layout)
    LinearLayout youhuiLl;
    @BindView(R.id.img_count)
    TextView imgCount;
    @BindView(R.id.shop_img)
    GridViewForScrollView shopImg;
    @BindView(R.id.report_shop)
    TextView reportShop;
    /**
     * Bound to quan_info_tv and shows the coupon_title text.
     */
    @BindView(R.id.quan_info_tv)
    TextView youhuiInfos;

    ShopActivity shopActivity;
    ShowPicAdapter showPicAdapter;
    /**
     * Set by initData and read later by onClick and the call dialog; it is the object
     * Global.shopData.detail held when the view was created.
     */
    Items shopDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters declared on the layout's root element are
        // ignored during inflation.
        View view = inflater.inflate(R.layout.fragment_shop_detail, null);
        // Binding must come before initData, which writes to the bound fields immediately.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Global.shopData and its detail must be loaded before this view is created; nothing here
        // checks for null.
        shopDetail = Global.shopData.detail;
        Log.e("++++++++++++++", "detail");
        shopAddress.setText(shopDetail.addr);
        // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
        // reduction row.
        if (TextUtils.isEmpty(shopDetail.youhui_title)) {
            manJianLayout.setVisibility(View.GONE);
        } else {
            manJian.setText(shopDetail.youhui_title);
        }
        if (TextUtils.isEmpty(shopDetail.coupon_title)) {
            youhuiLine.setVisibility(View.GONE);
            youhuiLl.setVisibility(View.GONE);
        }else {
            youhuiInfos.setText(shopDetail.coupon_title);
        }
        // This is an exact string match: only "0.00" hides the row, so "0" or "0.0" would still
        // show it. Example: first_amount "5.00" gives the first-order prefix string, then "5.00",
        // then the currency suffix string. first_amount, pintuan, weidian and online_pay must be
        // non-null, since equals is called on each of them.
        if (shopDetail.first_amount.equals("0.00")) {
            firstDiscountLayout.setVisibility(View.GONE);
        } else {
            firstDiscount.setText(getActivity().getString(R.string.新用户首次下单减) + shopDetail.first_amount + getContext().getString(R.string.元));
        }
        quanCount.setText(shopDetail.coupon_count + getActivity().getString(R.string.张优惠券));
        // The group-buy and shop rows show for any value except "0", and VISIBLE is set explicitly
        // in the other branch.
        if (shopDetail.pintuan.equals("0")) {
            tuanLayout.setVisibility(View.GONE);
        } else {
            tuanLayout.setVisibility(View.VISIBLE);
        }
        if (shopDetail.weidian.equals("0")) {
            dianLayout.setVisibility(View.GONE);
        } else {
            dianLayout.setVisibility(View.VISIBLE);
        }

        // The count text is set even when the group-buy row was hidden above.
        tuanCount.setText(shopDetail.pintuan_count + getActivity().getString(R.string.个团));
        shopPhone.setText(shopDetail.phone);
        shopAddress.setText(shopDetail.addr);
        shopTime.setText(shopDetail.yy_stime + "-" + shopDetail.yy_ltime);
        // A three-way mapping: "0" shows the cash-on-delivery string and "1" the online-payment
        // string. Any other value, including empty, shows the string for both.
        if (shopDetail.online_pay.equals("0")) {
            onlinePay.setText(getActivity().getString(R.string.该商家支持货到付款));
        } else if (shopDetail.online_pay.equals("1")) {
            onlinePay.setText(getActivity().getString(R.string.该商家支持在线支付));
        } else {
            onlinePay.setText(R.string.该商家支持全部);
        }
        imgCount.setText("(" + shopDetail.pics_count + getActivity().getString(R.string.张_括号));
        showPicAdapter = new ShowPicAdapter(getActivity());
        // The adapter gets the same pics list that Global.pics is set to just below. Grid
        // positions and the picture viewer's index therefore refer to one list.
        showPicAdapter.setItems(shopDetail.pics);
        shopImg.setAdapter(showPicAdapter);

        // The click handler below passes only an index. Global.pics is pointed here at this shop's
        // picture list. The list it held before is not emptied: another shop's page, or this one
        // made again, may still show it.
        Global.pics = Global.shopData.detail.pics;

        shopImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // AdapterView positions start at 0, but the extra is one-based and sent as a
                // String; for example, tapping the third image sends "3".
                int pos = position + 1;
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowPictureActivity.class);
                intent.putExtra("position", pos + "");
                startActivity(intent);
            }
        });

    }

    @OnClick({R.id.quan_layout, R.id.tuan_layout, R.id.dian_layout, R.id.shop_phone, R.id.shop_address, R.id.report_shop})
    public void onClick(View view) {
        // One Intent serves all branches, and each case sets its own target class and extras. An
        // id outside the six cases leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            // 优惠券
            case R.id.quan_layout:
                intent.setClass(getActivity(), GetTicketActivity.class);
                intent.putExtra("shop_id", shopDetail.shop_id);
                startActivity(intent);
                break;
            // 拼团
            case R.id.tuan_layout:
                // The group-buy and shop taps both open TuanActivity. They differ only in which
                // link from Global.shopData.link goes into the url extra.
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Global.shopData.link.pintuan_link);
                startActivity(intent);
                break;
            // 微店
            case R.id.dian_layout:
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Global.shopData.link.widian_link);
                startActivity(intent);
                break;
            // 电话
            case R.id.shop_phone:
                // The call is placed only after the user confirms; the negative button is given no
                // listener of its own.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getActivity().getString(R.string.你确定要拨打商家电话吗));
                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                confirmDialog.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialled number comes from mobile, while the visible phone text was
                        // set from phone in initData.
                        String number = shopDetail.mobile;
                        // ACTION_CALL dials at once without showing the dialer, and it needs the
                        // CALL_PHONE permission to be granted.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        startActivity(intent);
                    }
                });
                confirmDialog.show();
                break;
            // 商家地址
            case R.id.shop_address:
                intent.setClass(getActivity(), ShopMapActivity.class);
                // Coordinates are passed exactly as held on shopDetail, and the map screen also
                // gets a fixed title string.
                intent.putExtra("lat", shopDetail.lat);
                intent.putExtra("lng", shopDetail.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            // 举报商家
            case R.id.report_shop:
                intent.setClass(getActivity(), ReportActivity.class);
                // The report screen receives order_id and the shop title as shopName.
                intent.putExtra("order_id", shopDetail.order_id);
                intent.putExtra("shopName", shopDetail.title);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void shopDetailResponse(Data data) {

    }
}
