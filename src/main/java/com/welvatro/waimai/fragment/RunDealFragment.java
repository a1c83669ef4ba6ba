package com.welvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.RunOrderDetailsActivity;
import com.welvatro.waimai.adapter.RunOrderAdapter;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.listener.WaimaiRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.model.WaiMaiItems;
import com.welvatro.waimai.model.WaiMaiResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.util.WaiMaiPay;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the paged list of the user's errand orders with pull-to-refresh and load-more. Each
 * request goes through requestDeal, which sends pageNum and reads isRefresh to decide whether the
 * reply replaces items or is appended to it. The adapter's row actions cancel an order, complete
 * it, or add a tip. On success, each of these sets pageNum back to 1 and isRefresh to true, then
 * reloads. The same reload happens on resume when Global.Tag is "delete". Row clicks open the
 * order's details, using the index into the same items list the adapter displays.
 */
public class RunDealFragment extends Fragment{
	@BindView(R.id.deal_lv)
	ListView mDealLv;
	@BindView(R.id.springview)SpringView springview;
	
	/**
	 * Paging starts at 1. A refresh sets it back to 1, and a load-more increments it before the
	 * request goes out (and steps it back when the request fails).
	 */
	int pageNum = 1;
	/**
	 * Built in initView and shown by mDealLv. It is handed the same items list each time a page
	 * arrives.
	 */
	RunOrderAdapter orderAdapter;
	/**
	 * Tells requestDeal whether its reply clears items before appending. Every path that resets
	 * pageNum to 1 also sets this to true.
	 */
	boolean isRefresh = true;
	/**
	 * Shared by the adapter, the row-action callbacks and OnItemClick. A row position indexes
	 * straight into it.
	 */
	List<WaiMaiItems>  items = new ArrayList<>();
	/**
	 * Holds the last tip amount sent to external payment, converted from the dialog's int reward
	 * through its string form.
	 */
	float tmoney;
	/**
	 * Size of the most recently received page. It sets how many entries the append loop copies.
	 */
	int itemCount;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent. ButterKnife must bind before initView, because initView uses
		// springview and mDealLv right away.
		View view = inflater.inflate(R.layout.fragment_run_deal, null);
		ButterKnife.bind(this,view);
		initView();
		return view;
	}
	private void initView() {
		springview.setType(SpringView.Type.FOLLOW);
		springview.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				// Each gesture waits 1000 ms on a Handler before it changes paging state and sends
				// the request.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefresh = true;
						pageNum = 1;
						requestDeal("order/items");
						// The spinner is closed as soon as the request is sent, not when the reply
						// arrives.
						springview.onFinishFreshAndLoad();
					}
				}, 1000);
			}
			@Override
			public void onLoadmore() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isRefresh = false;
						// For example, from page 2 this asks for page 3. If that request fails,
						// requestDeal's failure handler steps it back to 2.
						pageNum++;
						requestDeal("order/items");
						springview.onFinishFreshAndLoad();
					}
				}, 1000);
			}
		});
		springview.setHeader(new DefaultHeader(getActivity()));
		springview.setFooter(new DefaultFooter(getActivity()));
		// The adapter reports a row action as a type string, the row position and a reason. The
		// reason is used only by "cancle".
		orderAdapter = new RunOrderAdapter(getActivity(),new RunOrderAdapter.OnDeleteListener(){
			@Override
			public void delete(final String type,final int position,String reason) {
				if(type.equals("cancle")){
					requestCancle("mall/order/cancel",items.get(position).order_id,reason);
				}
				if(type.equals("complete")){
					requestComplete("paotui/set_ok",items.get(position).order_id);
				}
				if(type.equals("tip")){
					RewardDialog rewardDialog = new RewardDialog(getActivity(),new RewardDialog.OnTipDialogListener() {
						@Override
						public void tip(int reward,String code) {
							// "alipay" goes to external payment as type 5 and "wxpay" as type 6.
							// Any other code pays the tip through requestPayment.
							if(code.equals("alipay")){
								tmoney = Utils.toFloat(""+reward);
								Pay(items.get(position).order_id,tmoney, 5);
							}else if(code.equals("wxpay")){
								tmoney = Utils.toFloat(""+reward);
								Pay(items.get(position).order_id,tmoney, 6);
							}else{
								requestPayment("payment/addreward", items.get(position).order_id,reward);
							}
						}
					});
					rewardDialog.show();
				}
			}
		});
		mDealLv.setAdapter(orderAdapter);
		// The first page is requested once the adapter is attached, with pageNum 1 and isRefresh
		// true from their initial values.
		requestDeal("order/items");
	}
	
	@OnItemClick(R.id.deal_lv)void OnItemClick(int position){
		Intent intent = new Intent(getActivity(), RunOrderDetailsActivity.class);
		intent.putExtra("from", "order");
		intent.putExtra("order_id", items.get(position).order_id);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Another screen sets Global.Tag to "delete" to force one reload from page 1. Clearing it
		// afterwards stops later resumes from reloading again.
		if(Global.Tag.equals("delete")){
			pageNum = 1;
			isRefresh = true;
			requestDeal("order/items");
			Global.Tag = "";
		}
	}

	/**
	 * Hands the order id, amount and payment type to WaiMaiPay. The finish result is not used, so
	 * the list is not reloaded on this path.
	 */
	private void Pay(String order_id,float tmoney,int type) {
		WaiMaiPay pay = null;
		if(pay ==null){
			pay = new WaiMaiPay(getActivity(), new WaiMaiPay.OnPayListener() {
				@Override
				public void onFinish(boolean success) {
				}
			});
		}
		pay.pay(order_id,tmoney,type);
	}
	
	
	/**
	 * Asks the server to add the reward to the order, with code "money" and the amount as a
	 * string. The reply's trade_no then opens a balance payment dialog. Only a successful payment
	 * in that dialog shows the toast and reloads page 1. A request failure does nothing.
	 */
	private void requestPayment(String api, final String order_id,final int reward) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
			obj.put("code", "money");
			obj.put("amount", ""+reward);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				PayBalanceDialog payBalanceDialog = new PayBalanceDialog(getActivity(),"paotui", order_id,response.data.trade_no,""+reward,new PayBalanceDialog.OnPayListener() {
					@Override
					public void onFinish(boolean success) {
						if(success){
							Toast.makeText(getActivity(), R.string.追加小费成功, Toast.LENGTH_SHORT).show();
							pageNum = 1;
							isRefresh = true;
							requestDeal("order/items");
						}
					}
				});
				payBalanceDialog.show();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		});
	}

	/**
	 * Marks the order as done. On success it reloads from page 1 and shows a toast. On failure
	 * nothing changes.
	 */
	private void requestComplete(String api, String order_id) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				pageNum = 1;
				isRefresh = true;
				requestDeal("order/items");
				Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		});
	}

	/**
	 * Sends the order id with the user's reason. On success it reloads from page 1 and shows a
	 * toast. On failure nothing changes.
	 */
	private void requestCancle(String api, String order_id, String reason) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
			obj.put("reason", reason);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				pageNum = 1;
				isRefresh = true;
				requestDeal("order/items");
				Toast.makeText(getActivity(), "取消订单成功！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		});
	}
	
	/**
	 * Posts status "1", the current pageNum and from "paotui". With pageNum 2 the body is
	 * {"status":"1","page":2,"from":"paotui"}.
	 */
	private void requestDeal(String api) {
		// The reply is placed as this request was asked for: page 1 of a refresh replaces the list.
		final boolean refresh = isRefresh;
		JSONObject obj = new JSONObject();
		try {
			obj.put("status", "1");
			obj.put("page", pageNum);
			obj.put("from", "paotui");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
			@Override
			public void onSuccess(WaiMaiResponse response) {
				// A next page answered after a reload from page 1 began belongs to the old list.
				if(!refresh && isRefresh){
					// For example, a load-more asks for page 3, and then a pull-to-refresh sets
					// isRefresh to true before page 3 answers. That late page 3 is discarded here.
					return;
				}
				itemCount =response.data.items.size();
				// For a refresh the old rows are cleared. Otherwise the rows are appended: a
				// 10-row page 1 followed by a 10-row page 2 shows 20 rows.
				if(refresh){
					items.clear();
				}
				for (int i = 0; i < itemCount; i++) {
					items.add(response.data.items.get(i));
				}
				orderAdapter.setItems(items);
				orderAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				// The next load-more asks again for the page that failed.
				if(!refresh && !isRefresh){
					pageNum--;
				}
			}
		});
	}
}
