/*
 * Shows one product's detail, fetched from the server by its product_id, and lets the user change
 * how many of it go into a cart shared with other screens. The cart lives in static Global fields
 * (per-product counts, total count, total price, total points). It is restored from
 * FoundNumberCache when the screen opens and written back after every minus or plus tap. Counting
 * stays off until the detail request succeeds, because the price and points come from that reply.
 * Each plus tap also flies a ball image from the button toward the cart icon, in an overlay added
 * to the window's decor view.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.CartInfos;
import com.welvatro.waimai.model.FoundNumberCache;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.ShareInfos;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundGoodsDetailsActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.found_bottom_number_tv)
    TextView mNumberBottomTv;
    @BindView(R.id.found_bottom_totalprice_tv)
    TextView mTotalpriceTv;
    @BindView(R.id.found_bottom_point_tv)
    TextView mPointBottomTv;
    @BindView(R.id.found_sure_btn)
    AppCompatButton mSureBtn;
    @BindView(R.id.found_pic_iv)
    ImageView mPicIv;
    @BindView(R.id.found_name_tv)
    TextView mNameTv;
    @BindView(R.id.found_point_tv)
    TextView mPointTv;
    @BindView(R.id.found_amount_tv)
    TextView mAmountTv;
    @BindView(R.id.found_price_tv)
    TextView mPriceTv;
    @BindView(R.id.found_sub_iv)
    ImageView mSubIv;
    @BindView(R.id.found_number_tv)
    TextView mNumberTv;
    @BindView(R.id.found_add_iv)
    ImageView mAddIv;
    @BindView(R.id.found_detail_wb)
    WebView mDetailWb;
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;
    @BindView(R.id.found_bottom_ll)
    LinearLayout foundBottomLl;
    @BindView(R.id.top_ll)
    LinearLayout topLl;

    /**
     * Null until requestDetail succeeds; the minus and plus handlers check it before touching any
     * totals.
     */
    Items details;
    /**
     * Never changed in this class; it is sent as the page field of the detail request.
     */
    int pageNum = 1;
    /**
     * This product's count in the cart, kept in step with Global.found_maps under product_id; the
     * buttons keep it within 0 to 99.
     */
    int number;
    String product_id;
    /**
     * Cache key for the cart, set in initView; saveCart relies on initView having run first.
     */
    String key;
    ShareInfos share;
    /**
     * Overlay that holds the ball for the latest animation; setAnim replaces it on each call.
     */
    private ViewGroup anim_mask_layout;//动画层

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_goods_detail);
        ButterKnife.bind(this);
        // The launching intent must carry extras with a product_id string; getExtras() returning
        // null would throw here.
        product_id = getIntent().getExtras().getString("product_id");
        // Runs after ButterKnife.bind, so every view field is already set.
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.商品详情);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_share_shop);
        //根据记录的数量赋值
        key = "found_number";
        if (FoundNumberCache.getInstance().isExist(key)) {

            // loadCart is called once per field; the restored map becomes the live Global map, so
            // later puts write straight into it.
            Global.found_maps = FoundNumberCache.getInstance().loadCart(key).maps;
            Global.number = FoundNumberCache.getInstance().loadCart(key).number;
            Global.totalprice = FoundNumberCache.getInstance().loadCart(key).totalprice;
            Global.jifen = FoundNumberCache.getInstance().loadCart(key).jifen;
            // A product not yet in the saved map is entered with 0, so later reads and puts find
            // an entry.
            if (Global.found_maps.get(product_id) == null) {
                Global.found_maps.put(product_id, 0);
                number = 0;
            } else {
                number = Global.found_maps.get(product_id);
            }
            Log.e("+++++++++++++", "number=" + number);
            mNumberTv.setText("" + number);
            // With a zero total the bottom badge is hidden and the bottom point and price texts
            // are not updated here.
            if (Global.number == 0) {
                mNumberBottomTv.setVisibility(View.GONE);
            } else {
                mNumberBottomTv.setVisibility(View.VISIBLE);
                mNumberBottomTv.setText("" + Global.number);//总数量
                mPointBottomTv.setText(Utils.setFormat("#", Global.jifen + ""));//总积分
                mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.totalprice + ""));//当前总价
            }

        } else {
            number = 0;
            mNumberTv.setText("" + number);//数量
            mNumberBottomTv.setVisibility(View.GONE);//底部个数
            mPointBottomTv.setText("0");//底部积分
            mTotalpriceTv.setText(getString(R.string.¥)+"0");//底部总额
        }
        // Requested after the cart counts are shown, so the counts appear before the detail
        // arrives.
        requestDetail("mall/detail");
    }

    /**
     * Posts product_id and pageNum as JSON to the given endpoint. On an error value of "0" it
     * fills the detail views and enables counting; any other reply or a failure leaves the screen
     * unchanged.
     */
    private void requestDetail(String api) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("product_id", product_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Only the exact string "0" counts as success; response.error must be non-null for
                // equals to run.
                if (response.error.equals("0")) {
                    // Share info is kept in Global for use outside this screen.
                    Global.share = response.data.share;
                    details = response.data.detail;
                    mNameTv.setText(details.title);
                    mPointTv.setText(details.jifen);
                    mAmountTv.setText(details.sku);
                    // The photo path is relative and is joined to Api.BASE_FILE_URL; if the load
                    // fails, the default icon is shown.
                    Glide.with(FoundGoodsDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo)
                            .error(R.mipmap.icon_defult).into(mPicIv);
                    mPriceTv.setText(getString(R.string.¥) + details.price);
                    // info holds HTML markup, rendered as text/html in UTF-8.
                    mDetailWb.loadDataWithBaseURL("", details.info, "text/html", "UTF-8", "");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right_iv, R.id.found_sure_btn, R.id.found_sub_iv, R.id.found_add_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_iv:
                Intent i = new Intent();
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.found_sure_btn:
                //跳转
                if (Utils.isEmpty(Api.TOKEN)) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    if (Global.number == 0) {
                        Toast.makeText(this, getString(R.string.请先选择商品), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, FoundCommitOrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.found_sub_iv:
                //减按钮
                // Nothing is counted until the product's detail (its price and points) has arrived.
                if (details == null) {
                    break;
                }
                // At zero the count stays 0 and is stored again; the totals are left untouched.
                if (number == 0) {
                    Toast.makeText(FoundGoodsDetailsActivity.this, R.string.不能再减啦, Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product_id, 0);
                } else {
                    --number;
                    Global.found_maps.put(product_id, number);
                    // Price and points are strings in the detail and are parsed on each tap; both
                    // must parse as floats or parseFloat throws. For example, price "12.5" on a
                    // total of 30.0 gives 17.5.
                    Global.totalprice = Global.totalprice - Float.parseFloat(details.price);//当前总价
                    Global.number--;//当前总数量
                    Global.jifen -= Float.parseFloat(details.jifen);//当前总积分

                    mNumberTv.setText("" + number);//数量
                    mNumberBottomTv.setText("" + Global.number);//总数量
                    mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.totalprice + ""));//当前总价
                    mPointBottomTv.setText(Utils.setFormat("#", Global.jifen + ""));//总积分
                }
                // Saved even when nothing changed, so the cache matches Global after every tap.
                saveCart();
                break;
            case R.id.found_add_iv:
                //加按钮
                if (details == null) {
                    break;
                }
                // 99 caps this product's count; the total across products has no cap here.
                if (number == 99) {
                    Toast.makeText(FoundGoodsDetailsActivity.this, R.string.不能再加啦, Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product_id, number);
                } else {
                    ++number;
                    Global.found_maps.put(product_id, number);
                    // For example, price "12.5" and jifen "3" on totals of 30.0 and 6 give 42.5
                    // and 9.
                    Global.totalprice = Global.totalprice + Float.parseFloat(details.price);//当前总价
                    Global.number++;//当前总数量
                    Global.jifen += Float.parseFloat(details.jifen);//当前总积分
                    mNumberTv.setText("" + number);//数量
                    // Shown unconditionally, because the total is at least 1 after an add.
                    mNumberBottomTv.setVisibility(View.VISIBLE);
                    mNumberBottomTv.setText("" + Global.number);//总数量
                    mTotalpriceTv.setText(getString(R.string.¥) + Utils.setFormat("#", Global.totalprice + ""));//当前总价
                    mPointBottomTv.setText(Utils.setFormat("#", Global.jifen + ""));//总积分
                }
                saveCart();

                // The ball animation plays on every add tap once the detail arrived, including when
                // the cap blocked the increment.
                int[] startLocation = new int[2];
                // The plus button's window coordinates become the ball's starting point.
                view.getLocationInWindow(startLocation);//获取当前位置x,y

                ImageView ball = new ImageView(this);
                ball.setImageResource(R.mipmap.icon_ball_anim);
                setAnim(ball, startLocation);
                break;
        }
    }

    /** Keeps the cart in FoundNumberCache, where the next detail screen and the checkout find it. */
    private void saveCart() {
        // Copies the four Global values into a fresh CartInfos; the map is stored by reference, so
        // the cached object and Global share it.
        CartInfos infos = new CartInfos();
        infos.maps = Global.found_maps;
        infos.number = Global.number;
        infos.totalprice = Global.totalprice;
        infos.jifen = Global.jifen;
        // Written under key, so initView must have set key before any tap reaches here.
        FoundNumberCache.getInstance().saveCart(key, infos);
    }

    /**
     * 设置添加到购物车的动画
     */
    public void setAnim(final View v, int[] startLocation) {
        anim_mask_layout = null;
        // A new full-window overlay is created on each call, so overlapping taps each animate in
        // their own layer.
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        // Returns the same view with margins set to the start point, which places the ball over
        // the button inside the overlay.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];//存储动画结束位置的XY坐标
        mShopCarIv.getLocationInWindow(endLocation);//shop_cat是底部购物车，动画结束后购物车的位置
        //计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // The Y target is the cart icon's vertical offset from the button; for example, 1800 - 900
        // gives 900.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
        // X uses a linear interpolator while Y accelerates, so the ball follows a curve as it
        // falls.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the 800 ms duration set on the
        // set applies to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        // Started before the listener is attached; the start callback still arrives because it
        // fires when the animation first draws.
        view.startAnimation(set);
        //动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束调用
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // The ball's layer leaves the window with it, so layers don't pile up tap by tap;
                // posted, as the window is still drawing its children when the animation ends.
                final ViewGroup root = (ViewGroup) getWindow().getDecorView();
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView((View) v.getParent());
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added straight to the decor view, so it covers the whole window above the
        // content.
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        // Every overlay receives this same id.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;

    }

    /**
     * 移动初始view到动画层中
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // The overlay fills the window, so window coordinates become margins inside it directly.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        // The view must already be a child of parent (setAnim adds it first); parent itself is not
        // read here.
        return view;
    }

}
