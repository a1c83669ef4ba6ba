/*
 * Builds the errand home screen. It sets up a title bar with a right-hand icon, an auto-rotating
 * banner of local images, and three entry rows. It also requests the errand configuration into
 * Global each time the view is created. The right icon opens the login screen when Api.TOKEN is
 * empty, and the order list otherwise. The three rows each open RunMapActivity with a "type" extra
 * of "buy", "song" or "other".
 */
package com.welvatro.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.RunMapActivity;
import com.welvatro.waimai.activity.RunOrderActivity;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RunFragment extends Fragment{
	@BindView(R.id.title_back)ImageView mBackIv;
	@BindView(R.id.title_name)TextView mTitleTv;
	@BindView(R.id.title_right_iv)ImageView mRightIv;
	@BindView(R.id.run_buy_ll)LinearLayout mBuyLl;
	@BindView(R.id.run_other_ll)LinearLayout mOtherLl;
	@BindView(R.id.run_song_ll)LinearLayout mSongLl;
	@BindView(R.id.run_banner)ConvenientBanner banner;
	
	/**
	 * A field, so it outlives a single view. initView clears it before refilling it.
	 */
	List<Integer> bannerImages = new ArrayList<>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_run, null);
		ButterKnife.bind(this,view);
		initView();
		return view;
	}

	private void initView() {
		// The back arrow is hidden and the right icon is shown.
		mTitleTv.setText(R.string.派活);
		mRightIv.setVisibility(View.VISIBLE);
		mRightIv.setImageResource(R.mipmap.icon_none_runorder);
		mBackIv.setVisibility(View.GONE);
		
		// Five copies of the same image, because the number of banner pages equals the size of
		// this list. A new view of the kept fragment fills it again from empty.
		bannerImages.clear();
		bannerImages.add(R.mipmap.banner);
		bannerImages.add(R.mipmap.banner);
		bannerImages.add(R.mipmap.banner);
		bannerImages.add(R.mipmap.banner);
		bannerImages.add(R.mipmap.banner);
		// The banner turns pages every 3000 ms, with a centered two-state indicator. Tapping a
		// page only shows its position as a toast.
		banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		}, bannerImages).startTurning(3000).setPageIndicator(new int[]{R.drawable.noselected_point,R.drawable.selected_point})
		.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
		.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Toast.makeText(getActivity(), position+"", Toast.LENGTH_SHORT).show();
			}
		});
		
		// Runs on every view creation, so Global is refreshed each time the screen is rebuilt.
		requestConfig("paotui/cfg");
	}
	/**
	 * Sends an empty JSON object. On success it stores the reply's cfg and other_cate in Global
	 * for other screens to read. On failure the earlier values stay as they were.
	 */
	private void requestConfig(String api) {
		JSONObject obj = new JSONObject();
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				Global.config = response.data.cfg;
				Global.other_cate = response.data.other_cate;
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
			}
		});
	}

	/**
	 * Each holder keeps its own ImageView. createView must run before UpdateUI, which sets the
	 * drawable from the resource id held in the list entry.
	 */
	public class LocalImageHolderView implements Holder<Integer> {
		private ImageView imageView;
		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}
		@Override
		public void UpdateUI(Context context, int position, Integer data) {
			imageView.setImageResource(data);
		}
	}

	@OnClick({R.id.title_right_iv,R.id.run_buy_ll,R.id.run_other_ll,R.id.run_song_ll})
	public void onClick(View view) {
		Intent intent =new Intent();
		switch (view.getId()) {
		case R.id.title_right_iv:
			// With no token the user is sent to login first, instead of the order list.
			if(Utils.isEmpty(Api.TOKEN)){
				intent.setClass(getActivity(),LoginActivity.class);
				startActivity(intent);
			}else{
				intent.setClass(getActivity(),RunOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.run_buy_ll:
			intent.setClass(getActivity(),RunMapActivity.class);
			intent.putExtra("type", "buy");
			startActivity(intent);
			break;
		case R.id.run_song_ll:
			intent.setClass(getActivity(),RunMapActivity.class);
			intent.putExtra("type", "song");
			startActivity(intent);
			break;
		case R.id.run_other_ll:
			intent.setClass(getActivity(),RunMapActivity.class);
			intent.putExtra("type", "other");
			startActivity(intent);
			break;
		}

	}
}
