/*
 * Builds the order-confirmation screen from the cart in Global.productsList, asks the server for
 * order/preinfo and posts order/create on submit. onCreate reads shop_id and amount from the
 * launching intent. initData wires the self-pickup switch and a time picker, getShopOrder turns
 * the cart into the list adapter and the products string, and the preinfo callback fills address,
 * payment choice, discounts and fees into fields. Each change of payment method, pickup, coupon or
 * hongbao updates those fields and then calls getTotalPrice to redraw the totals. Other screens
 * report back by setting Global.Tag and related Global fields, which onResume reads and clears.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.ProductAdapter;
import com.welvatro.waimai.dialog.TimeDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.AddrInfos;
import com.welvatro.waimai.model.CouponInfos;
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.HongbaoInfos;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.Product;
import com.welvatro.waimai.model.ShopNumberCache;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.ListViewForListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单页
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.is_self_extract)
    SwitchCompat isSelfExtract;
    @BindView(R.id.extract_time)
    TextView extractTime;
    @BindView(R.id.extract_time_layout)
    LinearLayout extractTimeLayout;
    @BindView(R.id.extract_address)
    TextView extractAddress;
    @BindView(R.id.extract_address_layout)
    LinearLayout extractAddressLayout;
    @BindView(R.id.self_extract_layout)
    LinearLayout selfExtractLayout;
    @BindView(R.id.addr_img)
    ImageView addrImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.address_layout)
    RelativeLayout addressLayout;
    @BindView(R.id.online_pay)
    TextView onlinePay;
    @BindView(R.id.first_order)
    TextView firstOrder;
    @BindView(R.id.online_pay_img)
    ImageView onlinePayImg;
    @BindView(R.id.dao_pay_img)
    ImageView daoPayImg;
    @BindView(R.id.deliver_time)
    TextView deliverTime;
    @BindView(R.id.deliver_time_layout)
    LinearLayout deliverTimeLayout;
    @BindView(R.id.order_intro)
    TextView orderIntro;
    @BindView(R.id.hongbao_count)
    TextView hongbaoCount;
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.goods_list)
    ListViewForListView mGoodsLv;
    @BindView(R.id.pei_money)
    TextView peiMoney;
    @BindView(R.id.canhe_money)
    TextView canheMoney;
    @BindView(R.id.first_discount_money)
    TextView firstDiscountMoney;
    @BindView(R.id.first_discount_layout)
    RelativeLayout firstDiscountLayout;
    @BindView(R.id.quan_discount_money)
    TextView quanDiscountMoney;
    @BindView(R.id.quan_discount_layout)
    RelativeLayout quanDiscountLayout;
    @BindView(R.id.submit_order)
    Button submitOrder;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.order_ziti_rl)
    RelativeLayout mZiTiRl;
    @BindView(R.id.order_pei_rl)
    RelativeLayout mPeiRl;
    @BindView(R.id.order_canhe_rl)
    RelativeLayout mCanheRl;
    @BindView(R.id.online_pay_layout)
    RelativeLayout mOnlineRl;
    @BindView(R.id.dao_pay_layout)
    RelativeLayout mPayMoneyRl;
    /**
     * Not annotated; onCreate looks it up with findViewById after binding. The preinfo callback
     * hides it whenever either payment method is switched off.
     */
    View mOnlineView;
    @BindView(R.id.youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.youhui_ll)
    RelativeLayout mYouhuiLl;
    @BindView(R.id.hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.hongbao_ll)
    RelativeLayout mHongbaoLl;
    @BindView(R.id.order_discount_tv)
    TextView mDiscountTv;
    @BindView(R.id.order_totalprice_tv)
    TextView mTotalPriceTv;

    /**
     * The "HH:mm" time sent with the order. Empty means requestCreate fills in a default when the
     * order is submitted.
     */
    String time = "";
    /**
     * Rebuilt by getShopOrder. A product with specs appears once for each spec whose count is
     * nonzero.
     */
    List<Product> selectedProducts = new ArrayList<>();
    /**
     * 0 while delivering, 1 with self-pickup on. It chooses the default-time offset in
     * requestCreate and the branch taken in the picker callback.
     */
    int type = 0;
    /**
     * The comma-separated item string that getShopOrder builds and requestCreate sends unchanged.
     */
    String products;
    String shop_id, addr_id, amount;
    /**
     * pei_amount and package_price are added after the discounts in getTotalPrice, so discounts
     * never reduce them. discount is only the shown sum of the four deductions.
     */
    float discount, pei_amount, package_price;
    float first_amount = 0;
    List<String> totalprices = new ArrayList<>();
    List<String> prices = new ArrayList<>();
    ProductAdapter productAdapter;
    AddrInfos addrInfos, shopInfos;
    Data infos;
    HongbaoInfos hongbaoInfos;
    /**
     * "3" while self-pickup is on, empty otherwise. requestCreate sends ziti_time or pei_time
     * depending on it.
     */
    String pei_type;
    CouponInfos couponInfos;
    /**
     * True once onResume has received a chosen address; only then does requestInfo send addr_id.
     */
    boolean isChooseAddr = false;
    /**
     * online_pay is "1" for online payment, "0" for the other method and "" when the shop offers
     * neither. coupon_id and hongbao_id stay null until a coupon or hongbao is applied.
     */
    String coupon_id, hongbao_id, online_pay;
    String note, key;
    /**
     * Amounts subtracted from Global.shop_totalprice in getTotalPrice. totalprice holds the last
     * computed result, which requestCreate passes on to the pay screen.
     */
    float coupon, youhui_price, hongbao, totalprice;
    /**
     * ADD_INTRO is the request code used when opening the note screen.
     */
    static int ADD_INTRO = 0x111;
    static int HONG_BAO = 0x123;
    static int COUPON = 0x222;
    /**
     * Configured in initData with a selection callback; onClick uses TimeDialog for both time
     * rows.
     */
    TimePickerView pvTime;
    @BindView(R.id.order_intro_layout)
    LinearLayout orderIntroLayout;

    @BindView(R.id.hongbao_infos)
    TextView hongbaoInfo;
    @BindView(R.id.hongbao_layout)
    LinearLayout hongbaoLayout;
    @BindView(R.id.shop_quan_layout)
    LinearLayout shopQuanLayout;
    @BindView(R.id.quan_info)
    TextView quanInfos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // Both extras must be present: getExtras() returns null for an intent without extras, and
        // these calls would then throw.
        shop_id = getIntent().getExtras().getString("shop_id");
        amount = getIntent().getExtras().getString("amount");


        mOnlineView = findViewById(R.id.order_online_view);
        // Identifies this shop's cart in ShopNumberCache; requestCreate clears that entry after a
        // successful order.
        key = "shop_" + shop_id;

        Global.Click_Tag = "isClick";
        // initData ends by sending order/preinfo. Until its response arrives, infos, shopInfos,
        // couponInfos and hongbaoInfos are still null, and the switch, payment rows and onResume
        // branches read them.
        initData();
    }

    private void initData() {

        titleName.setText(R.string.提交订单);

        // Switches between self-extract and delivery. On, it zeroes pei_amount and sets pei_type
        // "3", which makes requestCreate send ziti_time, and type 1, its default time. Off, it
        // clears pei_type and type and restores pei_amount from infos.freight_stage. It reads
        // shopInfos, infos and online_pay, so order/preinfo must have succeeded first.
        isSelfExtract.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {

                    selfExtractLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                    deliverTimeLayout.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    // Self-pickup shows the shop's own address, taken from the preinfo response.
                    extractAddress.setText(shopInfos.addr + shopInfos.house);
                    mPeiRl.setVisibility(View.GONE);
                    pei_amount = 0;
                    pei_type = "3";
                    type = 1;
                } else {
                    selfExtractLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    deliverTimeLayout.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    pei_type = "";
                    type = 0;
                    if (infos.freight_stage.equals("0.00")) {
                        mPeiRl.setVisibility(View.GONE);
                    } else {
                        mPeiRl.setVisibility(View.VISIBLE);
                        peiMoney.setText(getString(R.string.¥) + infos.freight_stage);
                        pei_amount = Float.parseFloat(infos.freight_stage);
                    }
                }
                // With payment method "0", every discount is dropped again after the switch
                // changes. Otherwise only youhui is re-read from infos, and coupon, hongbao and
                // first_amount keep their current values.
                if (online_pay.equals("0")) {
                    youhui_price = 0;
                    hongbao = 0;
                    coupon = 0;
                    first_amount = 0;
                } else {
                    if (Utils.isEmpty(infos.youhui)) {
                        youhui_price = 0;
                    } else {
                        youhui_price = Float.parseFloat(infos.youhui);
                    }
                }
                getTotalPrice();
            }
        });


        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // HOURS_MINS lets the user pick only hour and minute; the year range spans the last twenty
        // years up to the current one.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // While delivering, the picked hour and minute are placed on today's date and
                // thirty minutes are added, so picking 12:00 shows and stores 12:30. With
                // self-pickup the picked time is used as is.
                if (type == 0) {
                    String timeStr = Utils.convertDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
                    String times = Utils.convertTime(timeStr + " " + getTime(date), "yyyy-MM-dd HH:mm");
                    // The parsed value gets 30 * 60 added, the same offset requestCreate adds to
                    // System.currentTimeMillis() / 1000 before calling convertDate.
                    time = Utils.convertDate(Long.parseLong(times) + 30 * 60, "HH:mm");
                    deliverTime.setText(getString(R.string.立即送出) + time + getString(R.string.送达));

                } else {
                    time = getTime(date);
                    extractTime.setText(getString(R.string.立即自提) + getTime(date) + getString(R.string.自提));
                }
            }
        });

        getShopOrder();
        requestInfo("order/preinfo");
    }

    /**
     * Walks every category and product of the global cart. A product with is_spec "1" becomes one
     * new Product per spec with a nonzero number, titled "name(spec_name)", priced and counted
     * from that spec. Its product_id gets "_" and the product's index j within its category.
     * Products without specs and with a nonzero number are added as the same objects, not copies.
     */
    private void getShopOrder() {
        selectedProducts.clear();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                        if (Global.productsList.get(i).product.get(j).spec.get(m).number != 0) {
                            Product product = new Product();
                            product.title = Global.productsList.get(i).product.get(j).title + "(" + Global.productsList.get(i).product.get(j).spec.get(m).spec_name + ")";
                            product.number = Global.productsList.get(i).product.get(j).spec.get(m).number;
                            product.price = Global.productsList.get(i).product.get(j).spec.get(m).price;
                            product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + j;
                            product.is_spec = Global.productsList.get(i).product.get(j).is_spec;
                            // A one-element subList view of the cart's spec list, so later reads
                            // of spec.get(m).number see the count stored in Global.productsList.
                            product.spec = Global.productsList.get(i).product.get(j).spec.subList(m, m + 1);
                            product.package_price = Global.productsList.get(i).product.get(j).package_price;
                            selectedProducts.add(product);
                        }
                    }
                } else if (Global.productsList.get(i).product.get(j).number != 0) {
                    selectedProducts.add(Global.productsList.get(i).product.get(j));
                }
            }
        }
        // A new adapter is created on every call rather than refreshing the old one.
        productAdapter = new ProductAdapter(SubmitOrderActivity.this);
        productAdapter.setSelectedProducts(selectedProducts);
        mGoodsLv.setAdapter(productAdapter);

        // Items become "id:number", and spec items "id:spec_id:number", joined by commas with none
        // at the end. For example, plain product 12 taken twice plus spec 3 of product 7 (index 0)
        // taken once gives "12:2,7_0:3:1". An empty cart leaves "".
        products = "";
        Log.e("+++++++++++++", "selectedProducts=" + selectedProducts.size());
        if (selectedProducts.size() > 0) {
            // size is the last index. The loop appends every item but the last with a trailing
            // comma, and the last one is appended below without it.
            int size = selectedProducts.size() - 1;
            for (int i = 0; i < size; i++) {
                if (selectedProducts.get(i).is_spec.equals("0")) {
                    products = products + selectedProducts.get(i).product_id + ":" + selectedProducts.get(i).number + ",";
                } else {
                    for (int m = 0; m < selectedProducts.get(i).spec.size(); m++) {
                        if (selectedProducts.get(i).spec.get(m).number != 0) {
                            products = products + selectedProducts.get(i).product_id + ":" + selectedProducts.get(i).spec.get(m).spec_id + ":" + selectedProducts.get(i).number + ",";
                        }
                    }
                }
            }
            if (selectedProducts.get(size).is_spec.equals("0")) {
                products = products + selectedProducts.get(size).product_id + ":" + selectedProducts.get(size).number;
            } else {
                for (int m = 0; m < selectedProducts.get(size).spec.size(); m++) {
                    if (selectedProducts.get(size).spec.get(m).number != 0) {
                        products = products + selectedProducts.get(size).product_id + ":" + selectedProducts.get(size).spec.get(m).spec_id + ":" + selectedProducts.get(size).number;
                    }
                }
            }
        }
    }

    /**
     * Dispatches every bound click by view id. The time, address and coupon rows open other
     * screens whose results come back through Global.Tag in onResume.
     */
    @OnClick({R.id.title_back, R.id.extract_time_layout, R.id.extract_address_layout, R.id.self_extract_layout,
            R.id.address_layout,
            R.id.online_pay_layout, R.id.dao_pay_layout, R.id.deliver_time_layout,
            R.id.order_intro_layout,
            R.id.hongbao_layout, R.id.shop_quan_layout, R.id.submit_order})
    @Override
    public void onClick(View view) {
        // Shared by the branches that open a screen by setClass; the others ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.title_back:
                finish();
                break;
            case R.id.extract_time_layout:
                // The selected string is shown as is and passed to slot, which keeps only the
                // start of a range as the order time.
                TimeDialog picktimeDialog = new TimeDialog(SubmitOrderActivity.this, R.style.DialogTheme, "ziti",
                        new TimeDialog.OnSelecteTimeDialogListener() {
                            @Override
                            public void selecteTimes(String time) {
                                extractTime.setText(time);
                                slot(time);
                            }
                        });
                picktimeDialog.show();
                break;
            case R.id.extract_address_layout:
                // The shop map opens at the shop's coordinates from the preinfo response.
                intent.setClass(SubmitOrderActivity.this, ShopMapActivity.class);
                intent.putExtra("lat", shopInfos.lat);
                intent.putExtra("lng", shopInfos.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            case R.id.address_layout:
                // Reset here and set true again only when onResume receives a chosen address, so
                // leaving the chooser without a choice sends no addr_id on a later preinfo.
                isChooseAddr = false;
                intent.setClass(SubmitOrderActivity.this, ChooseAddrActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("freight_stage", shopInfos.pei_distance);

                Log.e("111111111111", "freight_stage0000==" + shopInfos.pei_distance);
                intent.putExtra("lat", infos.shopinfo.lat);
                intent.putExtra("lng", infos.shopinfo.lng);
                startActivity(intent);
                break;
            case R.id.online_pay_layout:
                // Switching to online payment re-applies the discounts from the last preinfo
                // response with the same rules as requestInfo.
                online_pay = "1";
                reversePayView();
                onlinePayImg.setImageResource(R.mipmap.report_selected);
                quanInfos.setTextColor(getResources().getColor(R.color.title_color));
                hongbaoInfo.setTextColor(getResources().getColor(R.color.title_color));
                mYouhuiLl.setVisibility(View.VISIBLE);
                if (Utils.isEmpty(infos.youhui)) {
                    youhui_price = 0;
                } else {
                    youhui_price = Float.parseFloat(infos.youhui);
                }
                // requestInfo has already replaced an empty first_amount with "0", so this parse
                // gets a number.
                if (Float.parseFloat(infos.first_amount) == 0) {
                    firstDiscountLayout.setVisibility(View.GONE);
                    firstOrder.setVisibility(View.GONE);
                } else {
                    firstDiscountLayout.setVisibility(View.VISIBLE);
                    firstOrder.setVisibility(View.VISIBLE);
                    firstDiscountMoney.setText("-" + getString(R.string.¥) + infos.first_amount);
                    firstOrder.setText(getString(R.string.首单立减) + infos.first_amount + getString(R.string.元));
                    first_amount = Float.parseFloat(infos.first_amount);
                }

                if (couponInfos.cid.equals("0")) {
                    quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                    quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    quanDiscountLayout.setVisibility(View.GONE);
                } else {
                    // The coupon applies only if what is left after first-order and youhui
                    // deductions is strictly above its threshold. With a 50 total, 5 first-order
                    // and 3 youhui, 42 passes a threshold of 40, but exactly 40 would not.
                    float coupon_price = Global.shop_totalprice - first_amount - youhui_price;
                    if (coupon_price > Float.parseFloat(couponInfos.order_amount)) {
                        quanCount.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        quanCount.setTextColor(getResources().getColor(R.color.orange));
                        quanDiscountLayout.setVisibility(View.VISIBLE);
                        quanDiscountMoney.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        coupon = Float.parseFloat(couponInfos.coupon_amount);
                        coupon_id = couponInfos.cid;
                    } else {
                        quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                        quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        quanDiscountLayout.setVisibility(View.GONE);
                    }
                }
                if (hongbaoInfos.hongbao_id.equals("0")) {
                    hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                    hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    mHongbaoLl.setVisibility(View.GONE);
                } else {
                    // The hongbao threshold is checked after the coupon is deducted, so the coupon
                    // is taken first. With 50 − 5 − 3 − 10 = 32, a min_amount of 30 passes.
                    float honbao_price = Global.shop_totalprice - first_amount - youhui_price - coupon;
                    if (honbao_price > Float.parseFloat(hongbaoInfos.min_amount)) {
                        hongbao_id = hongbaoInfos.hongbao_id;
                        hongbaoCount.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                        hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
                        hongbao = Float.parseFloat(hongbaoInfos.amount);
                        mHongbaoLl.setVisibility(View.VISIBLE);
                        mHongbaoTv.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                    } else {
                        hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                        hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mHongbaoLl.setVisibility(View.GONE);
                    }
                }
                getTotalPrice();
                // Re-enables the coupon and hongbao rows that the other payment branch disabled.
                hongbaoLayout.setEnabled(true);
                shopQuanLayout.setEnabled(true);
                break;
            case R.id.dao_pay_layout:
                // The other payment method drops all four deductions and disables the coupon and
                // hongbao rows, so only goods and fees count toward the total.
                online_pay = "0";
                reversePayView();
                daoPayImg.setImageResource(R.mipmap.report_selected);
                mYouhuiLl.setVisibility(View.GONE);
                firstDiscountLayout.setVisibility(View.GONE);
                quanDiscountLayout.setVisibility(View.GONE);
                mHongbaoLl.setVisibility(View.GONE);
                quanCount.setText("暂无优惠券可用");
                hongbaoCount.setText("暂无红包可用");
                quanInfos.setTextColor(getResources().getColor(R.color.third_txt_color));
                hongbaoInfo.setTextColor(getResources().getColor(R.color.third_txt_color));
                quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                youhui_price = 0;
                hongbao = 0;
                coupon = 0;
                first_amount = 0;
                getTotalPrice();
                hongbaoLayout.setEnabled(false);
                shopQuanLayout.setEnabled(false);
                break;
            case R.id.deliver_time_layout:
                // Same flow as the pickup-time dialog, but with the "order" variant and writing to
                // the delivery-time row.
                TimeDialog timeDialog = new TimeDialog(SubmitOrderActivity.this, R.style.DialogTheme, "order",
                        new TimeDialog.OnSelecteTimeDialogListener() {
                            @Override
                            public void selecteTimes(String time) {
                                deliverTime.setText(time);
                                slot(time);
                            }
                        });
                timeDialog.show();
                break;
            case R.id.order_intro_layout:
                Intent addIntroI = new Intent(SubmitOrderActivity.this, AddIntroActivity.class);
                // The note comes back through Global.Tag "Note" in onResume.
                startActivityForResult(addIntroI, ADD_INTRO);
                break;
            case R.id.hongbao_layout:
                // The hongbao screen receives the price left after first-order, youhui and coupon
                // deductions, formatted as a float string: 50 − 5 − 3 − 10 gives "32.0".
                float hongbaoprice = Global.shop_totalprice - first_amount - youhui_price - coupon;
                intent.setClass(SubmitOrderActivity.this, HongBaoActivity.class);
                intent.putExtra("is_choose", true);
                intent.putExtra("price", "" + hongbaoprice);
                intent.putExtra("from", "waimai");
                startActivity(intent);
                break;
            case R.id.shop_quan_layout:
                // The coupon screen receives the price before the coupon and hongbao are deducted.
                float price = Global.shop_totalprice - first_amount - youhui_price;
                intent.setClass(SubmitOrderActivity.this, CouponActivity.class);
                intent.putExtra("from", "order");
                intent.putExtra("shop_id", shop_id);
                intent.putExtra("price", "" + price);
                startActivity(intent);

                break;
            case R.id.submit_order:
                // online_pay stays empty only when the shop offers neither payment method, so the
                // order cannot be submitted then.
                if (Utils.isEmpty(online_pay)) {
                    Toast.makeText(SubmitOrderActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                } else {
                    requestCreate("order/create");
                }
                break;
        }
    }

    /**
     * Sends shop_id and amount, and addr_id only after the user picked an address; on the first
     * load the response supplies the address. A JSONException is only printed, and the request is
     * still sent.
     */
    private void requestInfo(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("amount", amount);
            if (isChooseAddr) {
                obj.put("addr_id", addr_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // The response's parts are cached in fields that the click handlers, the switch
                // and onResume read later.
                infos = response.data;
                hongbaoInfos = infos.hongbao;
                addrInfos = infos.address;
                couponInfos = infos.coupon;
                shopInfos = infos.shopinfo;
                // The shop's opening times are published into Global for use outside this class.
                Global.startTime = shopInfos.yy_stime;
                Global.overTime = shopInfos.yy_ltime;
                addr_id = addrInfos.addr_id;
                // An addr_id of "0" means no address is set, so a prompt replaces the name and the
                // phone and address lines are hidden.
                if (addr_id.equals("0")) {
                    userName.setText("请添加或者选择收货地址");
                    userPhone.setVisibility(View.GONE);
                    userAddress.setVisibility(View.GONE);
                } else {
                    userName.setText(addrInfos.contact);
                    userPhone.setVisibility(View.VISIBLE);
                    userAddress.setVisibility(View.VISIBLE);
                }
                // Phone and address text are written even while hidden, so they are ready when an
                // address is chosen.
                userPhone.setText(addrInfos.mobile);
                userAddress.setText(addrInfos.addr + addrInfos.house);
                if (shopInfos.is_ziti.equals("0")) {
                    mZiTiRl.setVisibility(View.GONE);
                } else {
                    mZiTiRl.setVisibility(View.VISIBLE);
                }
                shopName.setText(shopInfos.titleString);

                //默认优先支持在线支付
                // 判断在线支付
                if (shopInfos.online_pay.equals("0")) {//没开
                    mOnlineRl.setVisibility(View.GONE);
                    mOnlineView.setVisibility(View.GONE);
                } else {//开
                    mOnlineRl.setVisibility(View.VISIBLE);
                    daoPayImg.setImageResource(R.mipmap.report_selected);
                }
                //判断货到付款
                if (shopInfos.is_daofu.equals("0")) {//没开
                    mPayMoneyRl.setVisibility(View.GONE);
                    mOnlineView.setVisibility(View.GONE);
                } else {//开
                    mPayMoneyRl.setVisibility(View.VISIBLE);
                }
                // 判断在线支付和货到付款是否同时开通
                if (shopInfos.is_daofu.equals("1") && shopInfos.online_pay.equals("1")) {
                    onlinePayImg.setImageResource(R.mipmap.report_selected);
                    daoPayImg.setImageResource(R.mipmap.report_nomal);
                    online_pay = "1";
                } else if (shopInfos.online_pay.equals("1")) {
                    onlinePayImg.setImageResource(R.mipmap.report_selected);
                    daoPayImg.setImageResource(R.mipmap.report_nomal);
                    online_pay = "1";
                } else if (shopInfos.is_daofu.equals("1")) {
                    daoPayImg.setImageResource(R.mipmap.report_selected);
                    onlinePayImg.setImageResource(R.mipmap.report_nomal);
                    online_pay = "0";
                } else {
                    online_pay = "";
                }

                // Normalised so that this parse and the one in onClick never see an empty string.
                if (Utils.isEmpty(infos.first_amount)) {
                    infos.first_amount = "0";

                }
                if (Float.parseFloat(infos.first_amount) == 0) {
                    firstDiscountLayout.setVisibility(View.GONE);
                    firstOrder.setVisibility(View.GONE);
                } else {
                    firstDiscountLayout.setVisibility(View.VISIBLE);
                    firstOrder.setVisibility(View.VISIBLE);
                    firstDiscountMoney.setText("-" + getString(R.string.¥) + infos.first_amount);
                    firstOrder.setText(getString(R.string.首单立减) + infos.first_amount + getString(R.string.元));
                    first_amount = Float.parseFloat(infos.first_amount);
                }

                // Same coupon and hongbao rules as the online-payment branch of onClick. A coupon
                // or hongbao that misses its threshold leaves coupon or hongbao at their earlier
                // values.
                if (couponInfos.cid.equals("0")) {
                    quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                    quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    quanDiscountLayout.setVisibility(View.GONE);
                } else {
                    float price = Global.shop_totalprice - first_amount - youhui_price;
                    if (price > Float.parseFloat(couponInfos.order_amount)) {
                        quanCount.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        quanCount.setTextColor(getResources().getColor(R.color.orange));
                        quanDiscountLayout.setVisibility(View.VISIBLE);
                        quanDiscountMoney.setText("-" + getString(R.string.¥) + couponInfos.coupon_amount);
                        coupon = Float.parseFloat(couponInfos.coupon_amount);
                        coupon_id = couponInfos.cid;
                    } else {
                        quanCount.setText(infos.coupon_count + getString(R.string.个优惠券可用));
                        quanCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        quanDiscountLayout.setVisibility(View.GONE);
                    }
                }
                if (hongbaoInfos.hongbao_id.equals("0")) {
                    hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                    hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                    mHongbaoLl.setVisibility(View.GONE);
                } else {
                    float price = Global.shop_totalprice - first_amount - youhui_price - coupon;
                    if (price > Float.parseFloat(hongbaoInfos.min_amount)) {
                        hongbao_id = hongbaoInfos.hongbao_id;
                        hongbaoCount.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                        hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
                        hongbao = Float.parseFloat(hongbaoInfos.amount);
                        mHongbaoLl.setVisibility(View.VISIBLE);
                        mHongbaoTv.setText("-" + getString(R.string.¥) + hongbaoInfos.amount);
                    } else {
                        hongbaoCount.setText(infos.hongbao_count + getString(R.string.个红包可用));
                        hongbaoCount.setTextColor(getResources().getColor(R.color.third_txt_color));
                        mHongbaoLl.setVisibility(View.GONE);
                    }
                }
                // The comparison is on text: only exactly "0.00" hides the row, and no fee is
                // charged, while "0" or "0.0" shows it with a zero fee.
                if (infos.freight_stage.equals("0.00")) {
                    mPeiRl.setVisibility(View.GONE);
                    pei_amount = 0;
                } else {
                    mPeiRl.setVisibility(View.VISIBLE);
                    peiMoney.setText(getString(R.string.¥) + infos.freight_stage);
                    pei_amount = Float.parseFloat(infos.freight_stage);
                }


                // Reset before summing so a repeated preinfo after an address change does not add
                // up twice. Each item adds package_price × number: 1.5 × 2 + 0.5 × 1 = 3.5.
                package_price = 0;
                for (int i=0;i<selectedProducts.size();i++) {
                    package_price += Float.parseFloat(selectedProducts.get(i).package_price)*selectedProducts.get(i).number;
                }
                if (package_price == 0) {
                    mCanheRl.setVisibility(View.GONE);
                } else {
                    mCanheRl.setVisibility(View.VISIBLE);
                    canheMoney.setText(getString(R.string.¥) + package_price);
                }
                // Set here, after the coupon and hongbao checks above, which therefore compared
                // against the value youhui_price had before this response (0 on the first load).
                if (Utils.isEmpty(infos.youhui)) {
                    youhui_price = 0;
                } else {
                    youhui_price = Float.parseFloat(infos.youhui);
                }

                getTotalPrice();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Recomputes the total from the current fields and refreshes every discount row. With goods
     * 50, first-order 5, youhui 3, coupon 10 and hongbao 0, the goods part is 32; packaging 2 and
     * delivery 4 make 38, and the shown discount is 18.
     */
    private void getTotalPrice() {
        //获取折扣价格
        totalprice = Global.shop_totalprice;
        totalprice = totalprice - first_amount - youhui_price - coupon - hongbao;
        // The clamp applies only to the goods part, so the final total never falls below packaging
        // plus delivery: goods 20 with 25 of deductions gives 0 plus fees.
        if(totalprice < 0){
            totalprice = 0;
        }
        if (youhui_price == 0) {
            mYouhuiLl.setVisibility(View.GONE);
        } else {
            mYouhuiLl.setVisibility(View.VISIBLE);
            mYouhuiTv.setText("-" + getString(R.string.¥) + youhui_price);
        }
        if (hongbao == 0) {
            mHongbaoLl.setVisibility(View.GONE);
        } else {
            mHongbaoLl.setVisibility(View.VISIBLE);
            mHongbaoTv.setText("-" + getString(R.string.¥) + hongbao);
            // The hongbao row label is also overwritten with the applied amount whenever a hongbao
            // is in effect.
            hongbaoCount.setText("-" + getString(R.string.¥) + hongbao);
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
        }
        if (coupon == 0) {
            quanDiscountLayout.setVisibility(View.GONE);
        } else {
            quanCount.setText("-" + getString(R.string.¥) + coupon);
            quanCount.setTextColor(getResources().getColor(R.color.orange));
            quanDiscountLayout.setVisibility(View.VISIBLE);
            quanDiscountMoney.setText("-" + getString(R.string.¥) + coupon);
        }
        totalprice = totalprice + package_price + pei_amount;
        // The shown discount is the raw sum of deductions even when the clamp cut them short, so
        // 25 is shown in the example above, where only 20 was taken.
        discount = first_amount + hongbao + coupon + youhui_price;
        // "#.##" drops trailing zeros and rounds to two decimals, so 38.0 shows as 38.
        mTotalPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", totalprice + ""));
        mDiscountTv.setText(getString(R.string.已优惠) + ":" + getString(R.string.¥) + discount);
    }


    /**
     * Keeps the start of a chosen slot ("19:30-19:45" gives 19:30) as the time the order goes out
     * for; 尽快送达 or 尽快自提 leaves it empty, so requestCreate sends the default.
     */
    private void slot(String chosen) {
        time = chosen.contains("-") ? chosen.substring(0, chosen.indexOf('-')) : "";
    }

    /**
     * Assembles the order from the current fields and posts it. On success it empties the cart
     * state and opens either the order detail or the pay screen, depending on online_pay. Failures
     * are ignored, and the screen stays as it is.
     */
    private void requestCreate(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("addr_id", addr_id);
            obj.put("products", products);
            // With no chosen time, delivery defaults to now plus thirty minutes and self-pickup to
            // now, both as "HH:mm". The value is stored in time, so a second submit reuses it.
            if (Utils.isEmpty(time)) {
                if (type == 0) {
                    time = Utils.convertDate(System.currentTimeMillis() / 1000 + 30 * 60, "HH:mm");
                } else {
                    time = Utils.convertDate(System.currentTimeMillis() / 1000, "HH:mm");
                }
            }
            // pei_type is non-empty only while the self-pickup switch is on, and then the time
            // goes out as ziti_time instead of pei_time.
            if (!Utils.isEmpty(pei_type)) {
                obj.put("pei_type", pei_type);
                obj.put("ziti_time", time);
            } else {
                obj.put("pei_time", time);

            }
            obj.put("online_pay", online_pay);
            // org.json drops a key whose value is null, so hongbao_id and cid are left out while
            // no hongbao or coupon has been applied.
            obj.put("hongbao_id", hongbao_id);
            obj.put("cid", coupon_id);
            // The note is sent only when the user entered one through the note screen.
            if (!Utils.isEmpty(note)) {
                obj.put("intro", note);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Both branches reset the cart count, maps and total in Global. Only the first
                // clears this shop's ShopNumberCache entry, and only the second checks
                // selectedProduct for null before clearing it.
                if (ShopNumberCache.getInstance().isExist(key)) {
                    ShopNumberCache.getInstance().clearCart(key);
                    Global.shop_number = 0;
                    Global.shop_maps.clear();
                    Global.selectedProduct.clear();
                    Global.shop_totalprice = 0;
                } else {
                    Global.shop_number = 0;
                    Global.shop_maps.clear();
                    Global.shop_totalprice = 0;
                    if (Global.selectedProduct != null) {

                        Global.selectedProduct.clear();
                    }
                }
                Intent intent = new Intent();
                // With payment method "0" the order detail opens directly. Otherwise the pay
                // screen gets the total last computed by getTotalPrice and the dateline from the
                // response.
                if (online_pay.equals("0")) {
                    Global.Tag = "isWaiMai";
                    intent.setClass(SubmitOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", response.data.order_id);
                    intent.putExtra("title", shopInfos.titleString);
                    startActivity(intent);
                } else {
                    Global.Tag = "isWaiMai";
                    intent.setClass(SubmitOrderActivity.this, OrderPayActivity.class);
                    intent.putExtra("order_id", response.data.order_id);
                    intent.putExtra("dateline", response.data.dateline);
                    intent.putExtra("from", "shop_order");
                    intent.putExtra("totalprice", "" + totalprice);
                    intent.putExtra("title", shopInfos.titleString);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }


    /**
     * Results from the screens opened here arrive through Global.Tag rather than activity results.
     * Each branch clears the tag after reading it, so each runs once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An address was chosen. Its fields are shown at once, and preinfo is re-requested with
        // the new addr_id, because isChooseAddr is now true, so fees and discounts follow the
        // address.
        if (Global.Tag.equals("back")) {
            userName.setVisibility(View.VISIBLE);
            userAddress.setVisibility(View.VISIBLE);
            userPhone.setVisibility(View.VISIBLE);
            userName.setText(Global.name);
            userPhone.setText(Global.mobile);
            userAddress.setText(Global.address + Global.house);
            addr_id = Global.addr_id;
            Global.Tag = "";
            isChooseAddr = true;
            requestInfo("order/preinfo");
        }
        // A hongbao was chosen. Global.amount is its value, which is deducted in getTotalPrice,
        // and youhui is re-read from the last preinfo response.
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("-" + getString(R.string.¥) + Global.amount);
            hongbao = Float.parseFloat(Global.amount);
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }
            getTotalPrice();
        }
        // Here Global.amount is shown as a count of available hongbao, and the deduction is set to
        // 0.
        if (Global.Tag.equals("isChecked")) {
            hongbao_id = Global.hongbao_id;
            hongbaoCount.setText("有" + Global.amount + "个可用红包");
            hongbaoCount.setTextColor(getResources().getColor(R.color.orange));
            hongbao = 0;
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }
            getTotalPrice();
        }
        // The note is only stored and shown here; requestCreate sends it as intro.
        if (Global.Tag.equals("Note")) {
            note = Global.note;
            orderIntro.setText(note);
            Global.Tag = "";
        }
        // A coupon was chosen. Global.coupon is parsed as its amount, and the coupon id replaces
        // any earlier one.
        if (Global.Tag.equals("Coupon")) {
            coupon = Float.parseFloat(Global.coupon);
            coupon_id = Global.coupon_id;
            Global.Tag = "";
            if (Utils.isEmpty(infos.youhui)) {
                youhui_price = 0;
            } else {
                youhui_price = Float.parseFloat(infos.youhui);
            }
            getTotalPrice();
        }
    }


    /**
     * Resets both payment icons so the caller can mark only the chosen one.
     */
    private void reversePayView() {
        onlinePayImg.setImageResource(R.mipmap.report_nomal);
        daoPayImg.setImageResource(R.mipmap.report_nomal);
    }

    /**
     * Formats the time of day in 24-hour form in the default time zone; 9:05 pm gives "21:05".
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


}
