/*
 * Shows the account tab: a header with avatar and nickname, four counters (purse, hongbao, coupon,
 * point), and three lists of function rows that open other screens. onCreateView binds the views,
 * and initView fills the lists and paints the header from the account saved on the device.
 * onResume then decides, from Api.TOKEN and Global.Tag, whether to fetch "member/info" and
 * repaint, or reset to the logged-out look. Each handler for a gated tap checks Api.TOKEN first;
 * with no token it opens LoginActivity and sets Global.Tag to "isLogin", so the next onResume
 * fetches fresh data.
 */
package com.welvatro.waimai.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.ChooseAddrActivity;
import com.welvatro.waimai.activity.CollectionActivity;
import com.welvatro.waimai.activity.CouponActivity;
import com.welvatro.waimai.activity.FoundOrderActivity;
import com.welvatro.waimai.activity.HongBaoActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MessageActivity;
import com.welvatro.waimai.activity.PersonalActivity;
import com.welvatro.waimai.activity.PurseActivity;
import com.welvatro.waimai.activity.SetActivity;
import com.welvatro.waimai.activity.ShareFriendsActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.activity.WaitEvaActivity;
import com.welvatro.waimai.adapter.FunctionAdapter;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Data;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.welvatro.waimai.widget.PullToZoomScrollView;
import com.welvatro.waimai.widget.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class MineFragment extends Fragment {
	@BindView(R.id.mine_first_lv)
    ListViewForScrollView mFirstLv;
	@BindView(R.id.mine_second_lv)
    ListViewForScrollView mSecondLv;
	@BindView(R.id.mine_third_lv)
    ListViewForScrollView mThirdLv;
	@BindView(R.id.mine_purse_tv)
    TextView mPurseTv;
	@BindView(R.id.mine_purse_ll)
    LinearLayout mPurseLl;
	@BindView(R.id.mine_hongbao_tv)
    TextView mHongbaoTv;
	@BindView(R.id.mine_hongbao_ll)
    LinearLayout mHongbaoLl;
	@BindView(R.id.mine_coupon_tv)
    TextView mCouponTv;
	@BindView(R.id.mine_coupon_ll)
    LinearLayout mCouponLl;
	@BindView(R.id.mine_point_tv)
    TextView mPointTv;
	@BindView(R.id.mine_point_ll)
    LinearLayout mPointLl;
	@BindView(R.id.mine_headimg)
	RoundImageView mHeadimgIv;
	@BindView(R.id.mine_top_headimg)
	RoundImageView mTopHeadimgIv;
	@BindView(R.id.mine_login)
	TextView mLogin;
	@BindView(R.id.msg_iv)
	ImageView mMsgIv;
	@BindView(R.id.mine_set)
	ImageView mSetIv;
	@BindView(R.id.mine_message)
	ImageView mMessageIv;
	@BindView(R.id.mine_contact)
	ImageView mContactIv;
	@BindView(R.id.scrollView)
	PullToZoomScrollView scrollView;
	FunctionAdapter firstAdapter;
	FunctionAdapter secondAdapter;
	FunctionAdapter thirdAdapter;
	/**
	 * Image and label arrays run in parallel: index i of first_imags pairs with first_infos[i].
	 * Their lengths (3, 2, 3) set the row counts that the item-click handlers map by position.
	 */
	int first_imags[] = {R.mipmap.icon_wait_eva,R.mipmap.icon_mine_addr ,R.mipmap.icon_mine_collect};
	int second_imags[] = {R.mipmap.icon_mine_pintuan ,R.mipmap.icon_shop_order};
	int third_imags[] = {R.mipmap.icon_mine_share ,R.mipmap.icon_service_centre,R.mipmap.icon_mine_merchants};
	/**
	 * Filled in initView rather than here because getString needs the fragment attached to a
	 * context.
	 */
	String first_infos[] = new String[3];
	String second_infos[] = new String[2];
	String third_infos[] = new String[3];

	public static UserInfo userinfo;
	/**
	 * Tracks whether the top avatar is currently shown, so its appear animation plays once per
	 * crossing of the scroll threshold, not on every scroll event.
	 */
	boolean isShow = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root element's layout_ attributes are not resolved
		// against container.
		View view = inflater.inflate(R.layout.fragment_mine, null);
		// Must run before initView, which reads the bound fields.
		ButterKnife.bind(this,view);
		initView(view);
		return view;
	}
	/**
	 * Fills the three adapters, installs the scroll listener and paints the header from locally
	 * saved account data, without any network call.
	 */
	private void initView(View view) {
		first_infos[0] = getString(R.string.待评价订单);
		first_infos[1] = getString(R.string.收货地址);
		first_infos[2] = getString(R.string.我的收藏);
		second_infos[0] = getString(R.string.我的拼团);
		second_infos[1] = getString(R.string.商城订单);
		third_infos[0] = getString(R.string.分享有奖);
		third_infos[1] = getString(R.string.服务中心);
		third_infos[2] = getString(R.string.商家入驻);
		
		firstAdapter = new FunctionAdapter(getActivity());
		secondAdapter = new FunctionAdapter(getActivity());
		thirdAdapter = new FunctionAdapter(getActivity());
		firstAdapter.setInfos(first_infos);
		firstAdapter.setImags(first_imags);
		// The first list gets type 1 and the other two type 2; what that changes is decided inside
		// FunctionAdapter.
		firstAdapter.setType(1);
		secondAdapter.setInfos(second_infos);
		secondAdapter.setImags(second_imags);
		secondAdapter.setType(2);
		thirdAdapter.setInfos(third_infos);
		thirdAdapter.setImags(third_imags);
		thirdAdapter.setType(2);
		mFirstLv.setAdapter(firstAdapter);
		mSecondLv.setAdapter(secondAdapter);
		mThirdLv.setAdapter(thirdAdapter);
		// isChange true shows the top avatar and animates it once, until a false report hides it
		// and resets isShow so the next change plays the animation again.
		scrollView.setScrollChangeListener(new PullToZoomScrollView.ScrollChangeListener() {
			@Override
			public void scroll(boolean isChange) {
				if(isChange){
					if(!isShow){
						mTopHeadimgIv.setVisibility(View.VISIBLE);
						Animation zoomin = AnimationUtils.loadAnimation(getActivity(),  
							R.anim.mine_topimage_scale);  
						mTopHeadimgIv.startAnimation(zoomin); 
						// Runs alongside the XML animation just started: scaleX is driven from 0
						// to 1 over 1000 ms.
						ObjectAnimator.ofFloat(mTopHeadimgIv, "scaleX", 0.0f, 1f).setDuration(1000).start();
						isShow = true;
					}
				}else{
					isShow = false;
					mTopHeadimgIv.setVisibility(View.GONE);
				}
			}
		});

		// A saved account with a null token is painted as logged out, the same as no saved account
		// at all.
		if(AccountInfo.getInstance().isExist()){
			Log.e("++++++++++++","isExist111111");
			if(AccountInfo.getInstance().loadAccount().token==null){
				EmptyToken();
			}else{
				Data data = AccountInfo.getInstance().loadAccount();
				// Api.TOKEN is what onResume and every tap handler test, so a saved token makes
				// the fragment act as logged in before any network reply.
				Api.TOKEN = data.token;
				// The log shows only whether a token is present; the token itself is masked.
				Log.e("++++++++++++"," Api.TOKEN="+ (Utils.isEmpty(Api.TOKEN) ? "" : "***"));
				mLogin.setText(data.nickname);
				// Resource 0 removes the login-button background that EmptyToken sets.
				mLogin.setBackgroundResource(0);
				// The avatar URL is Api.BASE_FILE_URL followed by data.face; Glide shows icon_head
				// if loading fails.
				Glide.with(getActivity()).load(Api.BASE_FILE_URL+data.face).error(R.mipmap.icon_head).into(mHeadimgIv); 
				Glide.with(getActivity()).load(Api.BASE_FILE_URL+data.face).error(R.mipmap.icon_head).into(mTopHeadimgIv); 
				mPurseTv.setText(data.money);
				mHongbaoTv.setText(data.hongbao_count);
				mCouponTv.setText(data.coupon_count);
				mPointTv.setText(data.jifen);
				mPurseTv.setTextColor(getResources().getColor(R.color.orange));
				mHongbaoTv.setTextColor(getResources().getColor(R.color.colorTheme));
				mCouponTv.setTextColor(getResources().getColor(R.color.red1));
				mPointTv.setTextColor(getResources().getColor(R.color.green));
				// The count is stored as text: empty gives 0, and otherwise it is parsed, so "3"
				// sets 3 on firstAdapter.
				if(Utils.isEmpty(data.order_comment_count)){
					firstAdapter.setNumber(0);
				}else{
					firstAdapter.setNumber(Integer.parseInt(data.order_comment_count));
				}
				// Needed so the list redraws with the new number.
				firstAdapter.notifyDataSetChanged();
			}
		}else{
			Log.e("++++++++++++","isExist22222");
			EmptyToken();
		}
	}

	/**
	 * Resets the nickname, counters and colours to the logged-out look; unlike the exitLogin
	 * branch in onResume, it leaves the avatar images unchanged.
	 */
	private void EmptyToken(){
		mLogin.setText(R.string.请登录);
		mLogin.setBackgroundResource(R.drawable.bg_round_white_login);
		mPurseTv.setText("0");
		mHongbaoTv.setText("0");
		mCouponTv.setText("0");
		mPointTv.setText("0");
		mPurseTv.setTextColor(getResources().getColor(R.color.third_txt_color));
		mHongbaoTv.setTextColor(getResources().getColor(R.color.third_txt_color));
		mCouponTv.setTextColor(getResources().getColor(R.color.third_txt_color));
		mPointTv.setTextColor(getResources().getColor(R.color.third_txt_color));
		firstAdapter.setNumber(0);
		firstAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs only whether a token is present and the current Tag value.
		Log.e("++++++++++++","Api.TOKEN="+ (Utils.isEmpty(Api.TOKEN) ? "" : "***"));
		Log.e("++++++++++++","Global.Tag="+ Global.Tag);
		// Fetches when a token is held or when a login screen was opened from here. Global.Tag
		// must not be null, since equals is called on it.
		if(!Utils.isEmpty(Api.TOKEN) || Global.Tag.equals("isLogin")){ 	// 判断是否登录
			Log.e("++++++++++++","onResume11111");
			requestUserInfo("member/info");   		//请求个人信息
			// Clearing Tag makes an "isLogin" mark trigger a single fetch. If a token is still
			// set, this also wipes an "exitLogin" mark, so the reset below runs only when
			// Api.TOKEN is empty.
			Global.Tag="";
		}
		// Unlike EmptyToken, this reset also puts icon_head back on both avatar views.
		if(Global.Tag.equals("exitLogin")){   		//判断退出登录
			Log.e("++++++++++++","onResume22222");
			Global.Tag="";
			mLogin.setText(R.string.请登录);
			mHeadimgIv.setImageResource(R.mipmap.icon_head);
			mTopHeadimgIv.setImageResource(R.mipmap.icon_head);
			mLogin.setBackgroundResource(R.drawable.bg_round_white_login);
			mPurseTv.setText("0");
			mHongbaoTv.setText("0");
			mCouponTv.setText("0");
			mPointTv.setText("0");
			mPurseTv.setTextColor(getResources().getColor(R.color.third_txt_color));
			mHongbaoTv.setTextColor(getResources().getColor(R.color.third_txt_color));
			mCouponTv.setTextColor(getResources().getColor(R.color.third_txt_color));
			mPointTv.setTextColor(getResources().getColor(R.color.third_txt_color));
			firstAdapter.setNumber(0);
			firstAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Posts an empty JSON object, "{}", to the given endpoint. A reply with error "0" is copied
	 * into the saved account and then painted; any other reply and any failure leave the saved
	 * data and the screen unchanged.
	 */
	private void requestUserInfo(String api){
		Log.e("++++++++++","UserInfo1111");
		JSONObject obj = new JSONObject();
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback(){

			@Override
			public void onSuccess(JHResponse response) {
				// Only "0" counts as success; other codes fall through with nothing saved or
				// shown.
				if(response.error.equals("0")){
					if(AccountInfo.getInstance().isExist()){
						Log.e("++++++++++","UserInfo2222");
						// An existing saved record is updated in place, so fields not copied below
						// keep their stored values.
						Data data = AccountInfo.getInstance().loadAccount();
						data.nickname =  response.data.nickname;
						data.face =  response.data.face;
						data.mobile =  response.data.mobile;
						data.money =  response.data.money;
						data.jifen =  response.data.jifen;
						// The reply carries no token, so the current Api.TOKEN is saved with the
						// record; that is what lets initView restore the login on a later start.
						data.token=  Api.TOKEN;
						data.wx_openid= response.data.wx_openid;
						data.hongbao_count= response.data.hongbao_count;
						data.msg_new_count= response.data.msg_new_count;	
						data.coupon_count= response.data.coupon_count;	
						data.order_comment_count= response.data.order_comment_count;	
						data.rongcloud= response.data.rongcloud;	
						AccountInfo.getInstance().saveAccount(data);
					}else{
						Log.e("++++++++++","UserInfo3333");
						Data data = new Data();
						data.nickname =  response.data.nickname;
						data.face =  response.data.face;
						data.mobile =  response.data.mobile;
						data.money =  response.data.money;
						data.jifen =  response.data.jifen;
						data.token=   Api.TOKEN;
						data.wx_openid= response.data.wx_openid;
						data.hongbao_count= response.data.hongbao_count;
						data.msg_new_count= response.data.msg_new_count;
						data.coupon_count= response.data.coupon_count;
						data.order_comment_count= response.data.order_comment_count;	
						data.rongcloud= response.data.rongcloud;	
						AccountInfo.getInstance().saveAccount(data);
					}	
					// A reply after the tab left its screen is only saved: there is nothing to show it on.
					if(getActivity() == null){
						return;
					}
					// From here the reply drives the screen. RongIM is initialised with the
					// reply's app key on each successful fetch; the mine_contact tap checks
					// RongIM.getInstance() before opening conversations.
					Log.e("++++++++++","UserInfo4444");
					/*
					 * 初始化融云sdk
					 */
					RongIM.init(getActivity(), response.data.rongcloud.appkey);
					
					// The unread count is parsed as a float: "2" shows the dot, while "0" hides
					// it.
					if(Float.parseFloat(response.data.msg_new_count)>0){
						mMsgIv.setVisibility(View.VISIBLE);
					}else{
						mMsgIv.setVisibility(View.GONE);
					}
					// Same painting as initView's logged-in branch, but from the reply instead of
					// saved data.
					mLogin.setText(response.data.nickname);
					mLogin.setBackgroundResource(0);
					Glide.with(getActivity()).load(Api.BASE_FILE_URL+response.data.face).error(R.mipmap.icon_head).into(mHeadimgIv); 
					Glide.with(getActivity()).load(Api.BASE_FILE_URL+response.data.face).error(R.mipmap.icon_head).into(mTopHeadimgIv); 
					mPurseTv.setText(response.data.money);
					mHongbaoTv.setText(response.data.hongbao_count);
					mCouponTv.setText(response.data.coupon_count);
					mPointTv.setText(response.data.jifen);
					mPurseTv.setTextColor(getResources().getColor(R.color.orange));
					mHongbaoTv.setTextColor(getResources().getColor(R.color.colorTheme));
					mCouponTv.setTextColor(getResources().getColor(R.color.red1));
					mPointTv.setTextColor(getResources().getColor(R.color.green));
					// Same rule as in initView: empty gives 0, and "5" sets 5.
					if(Utils.isEmpty(response.data.order_comment_count)){
						firstAdapter.setNumber(0);
					}else{
						firstAdapter.setNumber(Integer.parseInt(response.data.order_comment_count));
					}
					firstAdapter.notifyDataSetChanged();
				}
			}

			// Failures are ignored; the screen keeps whatever initView or an earlier reply
			// painted.
			@Override
			public void onFailure(int errorCode, String msg) {}});
	}
	
	/**
	 * Position 0 opens WaitEvaActivity, 1 opens ChooseAddrActivity, and any other position opens
	 * CollectionActivity. Without a token every row opens LoginActivity instead and sets Tag so
	 * onResume refreshes after returning.
	 */
	@OnItemClick(R.id.mine_first_lv)
	void onFirstItemClik(int position){
		Intent intent = new Intent();
		// The token is checked on each tap rather than once, so a logout seen by onResume takes
		// effect at once.
		if(Utils.isEmpty(Api.TOKEN)){
			Global.Tag="isLogin";
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}else{
			if(position==0){
				intent.setClass(getActivity(), WaitEvaActivity.class);
				intent.putExtra("from", "mine");
				startActivity(intent);
			}else if (position==1) {
				intent.setClass(getActivity(), ChooseAddrActivity.class);
				intent.putExtra("from", "mine");
				// ChooseAddrActivity parses these; from here no address is out of range.
				intent.putExtra("freight_stage", Float.MAX_VALUE + "");
				// Global.lat and Global.lng are passed as strings by concatenation.
				intent.putExtra("lat", Global.lat + "");
				intent.putExtra("lng", Global.lng + "");
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), CollectionActivity.class);  // 跳收藏
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Position 0 opens TuanActivity on the pintuan page URL; any other position opens
	 * FoundOrderActivity. Without a token, any row leads to LoginActivity instead.
	 */
	@OnItemClick(R.id.mine_second_lv)
	void onSecondItemClik(int position){
		Intent intent = new Intent();
		if(Utils.isEmpty(Api.TOKEN)){
			Global.Tag="isLogin";
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}else{
			if(position==0){
				intent.setClass(getActivity(), TuanActivity.class);  // 我的拼团
				// TuanActivity receives a full URL built from Api.API_URL plus a path, so the same
				// activity serves several pages.
				intent.putExtra("url", Api.API_URL+"/pintuan/tuan_my/");
				startActivity(intent);
			}else {
				intent.setClass(getActivity(), FoundOrderActivity.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * Position 0 opens ShareFriendsActivity, 1 the service page and any other position the shop
	 * page; the last two both use TuanActivity and differ only in the url extra.
	 */
	@OnItemClick(R.id.mine_third_lv)
	void onThirdItemClik(int position){
		Intent intent = new Intent();
		if(Utils.isEmpty(Api.TOKEN)){
			Global.Tag="isLogin";
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
		}else{
			if(position==0){
				intent.setClass(getActivity(), ShareFriendsActivity.class);  // 跳转分享应用
				startActivity(intent);
			}else if (position==1) {
				intent.setClass(getActivity(), TuanActivity.class);  // 跳转
				intent.putExtra("url", Api.API_URL+"/ucenter/service/index/");
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), TuanActivity.class);  /// 跳转
				intent.putExtra("url", Api.API_URL+"/ucenter/shop/");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * One handler for the nine views in the annotation, chosen by view id. mine_set is the only
	 * case that skips the token check; mine_login and mine_headimg both open PersonalActivity when
	 * logged in.
	 */
	@OnClick({R.id.mine_login,R.id.mine_message,R.id.mine_set,
		R.id.mine_contact,R.id.mine_purse_ll,R.id.mine_hongbao_ll,
		R.id.mine_point_ll,R.id.mine_coupon_ll,R.id.mine_headimg})
	void OnClick(View view){
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.mine_message:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), MessageActivity.class);  // 消息
				startActivity(intent);
			}
			break;
		case R.id.mine_headimg:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), PersonalActivity.class);  // 个人页面
				startActivity(intent);
			}
			break;
		case R.id.mine_contact:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				// RongIM is only initialised after a successful fetch, so getInstance is
				// null-checked before it is used; a null result shows a toast instead.
				if (RongIM.getInstance() != null){
					RongIM.getInstance().startConversationList(getActivity());
				}else{
					Toast.makeText(getActivity(), "服务未启动", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.mine_set:
			intent.setClass(getActivity(), SetActivity.class);  // 设置
			startActivity(intent);
			break;
		case R.id.mine_login:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), PersonalActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.mine_purse_ll:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), PurseActivity.class); 
				// PurseActivity serves both the purse and the point counters, told apart by the
				// "type" extra ("purse" or "point").
				intent.putExtra("type", "purse");
				startActivity(intent);
			}
			break;
		case R.id.mine_hongbao_ll:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), HongBaoActivity.class); 
				// Opens the hongbao list with is_choose set to false.
				intent.putExtra("is_choose", false); 
				startActivity(intent);
			}
			break;
		case R.id.mine_coupon_ll:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), CouponActivity.class);  // 优惠券
				intent.putExtra("from", "mine");
				intent.putExtra("shop_id", "");
				startActivity(intent);
			}
			break;
		case R.id.mine_point_ll:
			if(Utils.isEmpty(Api.TOKEN)){
				Global.Tag="isLogin";
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), PurseActivity.class);  // 积分
				intent.putExtra("type", "point");
				startActivity(intent);
			}
			break;
		// Ids outside the annotation's list never reach this method, so the default does nothing.
		default:
			break;
		}
	}

}
