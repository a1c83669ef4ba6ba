/*
 * Loads one order from "order/detail" using the order_id argument, keeps the reply in detail and
 * renders it through show(), which also decides which bottom buttons appear. Pull-to-refresh
 * reloads after a one-second delay. Cancel and urge post to their own endpoints through
 * requestAction and reload the detail on success. Order-again, the shop row and the contact icon
 * all read detail, so they act on the last loaded order. Every request body comes from orderData,
 * which always carries order_id.
 */
package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.PictureDisplayActivity;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.adapter.PendingOrderItemAdapter;
import com.welvatro.waimai.adapter.ProductAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.ListViewForListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情：状态、商家、商品、费用、收货或自提信息和支付方式。The bottom row offers what the
 * order's status allows: cancel (with a reason), urge, or order again from the same shop.
 */
public class OrderDetailFragment extends Fragment {

    @BindView(R.id.order_status)
    TextView mStatusTv;
    @BindView(R.id.order_time)
    TextView mTimeTv;
    @BindView(R.id.order_tip)
    TextView mTipTv;
    @BindView(R.id.shop_logo)
    ImageView mLogoIv;
    @BindView(R.id.shop_name)
    TextView mNameTv;
    @BindView(R.id.shop_layout)
    LinearLayout shopLayout;
    @BindView(R.id.order_goods_list)
    ListViewForListView orderGoodsList;
    @BindView(R.id.discount_line)
    View discountLine;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.discount_text)
    TextView discountText;
    @BindView(R.id.discount_price)
    TextView discountPrice;
    @BindView(R.id.final_price)
    TextView finalPrice;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.self_extract_address)
    TextView selfExtractAddress;
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.self_extract_time)
    TextView selfExtractTime;
    @BindView(R.id.self_extract_time_layout)
    LinearLayout selfExtractTimeLayout;
    @BindView(R.id.pay_way)
    TextView payWay;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.again_order)
    TextView againOrder;
    /**
     * mLeftTv is the cancel button and mRightTv the urge button. show() sets their visibility from
     * order_status.
     */
    @BindView(R.id.cancel_order)
    TextView mLeftTv;
    @BindView(R.id.cui_dan)
    TextView mRightTv;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLl;
    @BindView(R.id.first_youhui_rl)
    RelativeLayout mFirstYouhuiRl;
    @BindView(R.id.address_info_tv)
    TextView mAddressInfoTv;
    @BindView(R.id.time_info_tv)
    TextView mTimeInfoTv;
    @BindView(R.id.ziti_tip_tv)
    TextView mZitiTipTv;
    @BindView(R.id.discount_money)
    TextView mYouHuiMoney;
    @BindView(R.id.youhui_rl)
    RelativeLayout mYouHuiRl;
    @BindView(R.id.hongbao_money)
    TextView mHongbaoMoney;
    @BindView(R.id.hongbao_rl)
    RelativeLayout mHongbaoRl;
    @BindView(R.id.juan_money)
    TextView mJuanMoney;
    @BindView(R.id.juan_rl)
    RelativeLayout mJuanRl;
    @BindView(R.id.pei_money)
    TextView mPeiMoney;
    @BindView(R.id.pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.bag_money)
    TextView mBagMoney;
    @BindView(R.id.bag_rl)
    RelativeLayout mBagRl;
    @BindView(R.id.order_contact_iv)
    ImageView orderContactIv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.pei_ll)
    LinearLayout mPeiLl;
    @BindView(R.id.pei_infos)
    TextView mPeiInfosTv;

    /**
     * Read from the fragment arguments in onCreateView and sent with every request.
     */
    String order_id;
    /** The order as last loaded; null until the first reply. */
    Items detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail, null);
        ButterKnife.bind(this, view);
        // The fragment must be created with an "order_id" argument, because getArguments() is used
        // without a null check.
        order_id = getArguments().getString("order_id");
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after one second on a main-thread Handler. The spring header
                // is released right after the request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDetail();
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                // This screen has no paging, so load-more just closes the footer.
                springview.onFinishFreshAndLoad();
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to PendingOrderItemAdapter.cancel turns its reason argument
                // into the body of "order/cancel". The position passed is 0, and the callback uses
                // neither type nor position.
                PendingOrderItemAdapter.cancel(getActivity(), new PendingOrderItemAdapter.OnDeleteListener() {
                    @Override
                    public void delete(String type, int position, String reason) {
                        requestAction("order/cancel", reason, R.string.取消订单成功);
                    }
                }, 0);
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Urging sends no reason, so orderData(null) leaves that key out.
                requestAction("order/cuidan", null, R.string.催单成功);
            }
        });
        againOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShop();
            }
        });
        requestDetail();
        return view;
    }

    @OnClick({R.id.shop_layout, R.id.self_extract_layout, R.id.order_contact_iv})
    public void onClick(View view) {
        // Every branch reads detail, so clicks before the first successful reply are ignored.
        if (detail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.shop_layout:
                toShop();
                break;
            case R.id.self_extract_layout:
                // 自提订单：出示消费码
                if (detail.pei_type.equals("3") && !Utils.isEmpty(detail.spend_number)) {
                    Intent intent = new Intent(getActivity(), PictureDisplayActivity.class);
                    intent.putExtra("spend_number", detail.spend_number);
                    startActivity(intent);
                }
                break;
            case R.id.order_contact_iv:
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getString(R.string.你确定要拨打商家电话吗))
                        .setNegativeButton(getString(R.string.取消), null)
                        .setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dials the shop's mobile with ACTION_CALL, and only after the
                                // user confirms.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.shop.mobile)));
                            }
                        })
                        .show();
                break;
        }
    }

    private void toShop() {
        Intent intent = new Intent(getActivity(), ShopActivity.class);
        // Opens ShopActivity for detail.shop_id, the shop this order came from.
        intent.putExtra("shop_id", detail.shop_id);
        startActivity(intent);
    }

    private void requestDetail() {
        HttpRequestUtil.httpRequest("order/detail", orderData(null), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Replies with a nonzero error are dropped. isAdded keeps show() from running
                // after the fragment is detached, where getString would throw.
                if (response.error.equals("0") && isAdded()) {
                    detail = response.data.detail;
                    show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /** Cancels or urges the order; success shows okText and reloads, a refusal shows the server's message. */
    private void requestAction(String api, String reason, final int okText) {
        HttpRequestUtil.httpRequest(api, orderData(reason), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The reload after success is what updates the status text and buttons once the
                // server has changed the order.
                if (response.error.equals("0")) {
                    Toast.makeText(getActivity(), okText, Toast.LENGTH_SHORT).show();
                    requestDetail();
                } else {
                    Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private String orderData(String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            // JSONObject.put with a null value removes the key. Detail and urge requests therefore
            // carry only order_id, while cancel also sends "reason".
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    private void show() {
        // yuan prefixes every amount, and reductions get "-" in front of it.
        String yuan = getString(R.string.¥);
        mStatusTv.setText(detail.order_status_label);
        // dateline must be a numeric string, since Long.parseLong throws otherwise.
        mTimeTv.setText(Utils.convertDate(Long.parseLong(detail.dateline), "MM-dd HH:mm"));
        mTipTv.setText(detail.tip);
        mNameTv.setText(detail.shop.title);
        // error() keeps the default icon when the logo fails to load. No placeholder is set, so
        // nothing shows while it loads.
        Glide.with(this).load(Api.BASE_FILE_URL + detail.shop.logo).error(R.mipmap.icon_defult).into(mLogoIv);
        // A new ProductAdapter is built on each show(), so a refresh rebinds the goods list from
        // detail.products.
        ProductAdapter productAdapter = new ProductAdapter(getActivity());
        productAdapter.setSelectedProducts(detail.products);
        orderGoodsList.setAdapter(productAdapter);
        // Each fee or reduction row is hidden when its amount is zero. Package and delivery fees
        // are shown as charges; the first-order discount, shop discount, red packet and coupon are
        // shown as reductions.
        showMoney(mBagRl, mBagMoney, yuan, detail.package_price);
        showMoney(mPeiRl, mPeiMoney, yuan, detail.freight);
        showMoney(mFirstYouhuiRl, firstDiscountMoney, "-" + yuan, detail.first_amount);
        showMoney(mYouHuiRl, mYouHuiMoney, "-" + yuan, detail.youhui);
        showMoney(mHongbaoRl, mHongbaoMoney, "-" + yuan, detail.hongbao);
        showMoney(mJuanRl, mJuanMoney, "-" + yuan, detail.coupon);
        // The delivery-info block stays hidden after every show().
        mPeiLl.setVisibility(View.GONE);
        float total = Utils.toFloat(detail.total_price);
        float paid = Utils.toFloat(detail.amount);
        totalPrice.setText(yuan + detail.total_price);
        // The discount is total_price minus amount: 35.5 and 30 give 5.5, which is then formatted
        // with the pattern "0.00".
        discountPrice.setText(yuan + Utils.setFormat("0.00", String.valueOf(total - paid)));
        finalPrice.setText(yuan + detail.amount);
        orderId.setText(detail.order_id);
        userName.setText(detail.contact);
        userPhone.setText(detail.mobile);
        // online_pay "1" means paid online, and any other value shows cash on delivery.
        payWay.setText(detail.online_pay.equals("1") ? R.string.在线支付 : R.string.货到付款);
        intro.setText(detail.intro);
        // 自提：自提地址是商家地址，凭消费码取餐
        boolean ziti = detail.pei_type.equals("3");
        mAddressInfoTv.setText(ziti ? R.string.自提地址 : R.string.收货地址);
        // Pickup shows the shop's address. Delivery shows addr followed by house, with no
        // separator between them.
        selfExtractAddress.setText(ziti ? detail.shop.addr : detail.addr + detail.house);
        mTimeInfoTv.setText(ziti ? R.string.自提时间 : R.string.送达时间);
        selfExtractTime.setText(detail.pei_time);
        // The spend-number line appears only for pickup orders that have a spend number, but its
        // text is set either way.
        mZitiTipTv.setVisibility(ziti && !Utils.isEmpty(detail.spend_number) ? View.VISIBLE : View.GONE);
        mZitiTipTv.setText(getString(R.string.消费码_冒号) + detail.spend_number);
        // 0 待付款、1 待接单 可取消；1 待接单、2 已接单、3 配送中 可催单；8 已完成、-1 已取消 可再来一单
        String status = detail.order_status;
        // For example, status "1" shows cancel and urge and hides order-again, while "8" shows
        // only order-again.
        mLeftTv.setVisibility(status.equals("0") || status.equals("1") ? View.VISIBLE : View.GONE);
        mRightTv.setVisibility(status.equals("1") || status.equals("2") || status.equals("3") ? View.VISIBLE : View.GONE);
        againOrder.setVisibility(status.equals("8") || status.equals("-1") ? View.VISIBLE : View.GONE);
        // Status "4" hides the whole bottom bar, whatever the three buttons above were set to.
        mBottomLl.setVisibility(status.equals("4") ? View.GONE : View.VISIBLE);
    }

    /** Shows a money row as prefix + amount, or hides it when the amount is 0. */
    private void showMoney(View row, TextView text, String prefix, String amount) {
        // An amount that converts to 0 hides the row, but the text is set either way.
        row.setVisibility(Utils.toFloat(amount) == 0 ? View.GONE : View.VISIBLE);
        text.setText(prefix + amount);
    }
}
