/*
 * Shows a shop's review summary and a paged list of its reviews. initData fills in the average,
 * the star ratings and the per-category counts from Global.shopData, sets up the adapter and a
 * footer view, and sends the first request. Each tab click and each change of the show_content
 * checkbox returns to page 1 in replace mode with a new filter; reaching the scroll view's bottom
 * asks for the next page in append mode. requestComment posts shop_id, page, type and content to
 * shop/comment_items, and its callback fills the shared items list, updates the footer and redraws
 * the list.
 */
package com.welvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.activity.ShopActivity;
import com.welvatro.waimai.adapter.CommentItemAdapter;
import com.welvatro.waimai.listener.WaimaiRequestCallback;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.ShopDetail;
import com.welvatro.waimai.model.WaiMaiItems;
import com.welvatro.waimai.model.WaiMaiResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.widget.ListViewForScrollView;
import com.welvatro.waimai.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 查看评论
 */
public class ShopCommentFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.goods_comment)
    TextView goodsComment;

    @BindView(R.id.service_star)
    RatingBar serviceStar;

    @BindView(R.id.goods_star)
    RatingBar goodsStar;
    @BindView(R.id.total_comment)
    TextView totalComment;
    @BindView(R.id.good_comment)
    TextView goodComment;
    @BindView(R.id.center_comment)
    TextView centerComment;
    @BindView(R.id.low_comment)
    TextView lowComment;
    @BindView(R.id.show_content)
    AppCompatCheckBox showContent;
    @BindView(R.id.comment_list)
    ListViewForScrollView commentList;
    @BindView(R.id.srcollview)
    ListenerScrollView scrollView;

    ShopActivity shopActivity;
    CommentItemAdapter commentAdapter;
    /**
     * Page to ask for next: set to 1 on every filter change, raised by one at each bottom, and
     * lowered again if that page's request fails.
     */
    int pageNum = 1;
    /**
     * Review filter sent as type: 0 for the total tab (then left out of the request), 3 for
     * good_comment, 2 for center_comment, 1 for low_comment, as set in onClick.
     */
    int type;
    /**
     * 1 while show_content is checked, else 0; sent with every request.
     */
    int content = 0;
    /**
     * When true, the response to the next request replaces the list. When false, it is appended.
     */
    boolean isRefresh = true;
    /**
     * Reviews shown so far, filled by every response; the adapter is handed this same list each
     * time.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    ShopDetail shopDetail;
    int shop_id;
    int itemCount;

    GifImageView footerIv;
    TextView footerTv;
    View footerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initData, which reads the bound views.
        View view = inflater.inflate(R.layout.fragment_shop_comment, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        commentList.setFocusable(false);
        commentAdapter = new CommentItemAdapter(getContext());
        commentList.setAdapter(commentAdapter);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        // Added before any data arrives; each response toggles its image and text.
        commentList.addFooterView(footerView);

        goodsComment.setText(Global.shopData.detail.agv + "%");
        // comments is parsed as an integer; when it is 0, both ratings are set to 0 instead of
        // dividing by it.
        if (Integer.parseInt(Global.shopData.detail.comments) == 0) {
            serviceStar.setRating(0);
            goodsStar.setRating(0);
        } else {
            // Each star value is a score total divided by the review count, e.g. score_fuwu "45"
            // over comments "10" gives 4.5.
            serviceStar.setRating(Float.parseFloat(Global.shopData.detail.score_fuwu)
                    / Float.parseFloat(Global.shopData.detail.comments));
            goodsStar.setRating(Float.parseFloat(Global.shopData.detail.score_kouwei)
                    / Float.parseFloat(Global.shopData.detail.comments));
        }

        totalComment.setText(getActivity().getString(R.string.全部) + "(" + Global.shopData.comment_array.all_comment + ")");
        goodComment.setText(getActivity().getString(R.string.好评) + "(" + Global.shopData.comment_array.good_comment + ")");
        centerComment.setText(getActivity().getString(R.string.中评) + "(" + Global.shopData.comment_array.m_comment + ")");
        lowComment.setText(getActivity().getString(R.string.差评) + "(" + Global.shopData.comment_array.bad_comment + ")");

        // Toggling restarts from page 1 in replace mode and keeps the current tab's type.
        showContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChoose) {
                pageNum = 1;
                isRefresh = true;
                if (isChoose) {
                    content = 1;
                    requestComment("shop/comment_items");
                } else {
                    content = 0;
                    requestComment("shop/comment_items");
                }
            }
        });


        // Each bottom moves on to the next page in append mode, keeping the current type and
        // content.
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                isRefresh = false;
                pageNum++;
                requestComment("shop/comment_items");
            }
        });
        requestComment("shop/comment_items");
    }

    /**
     * Each tab clears all tab highlights, highlights itself and reloads page 1 in replace mode
     * with its own type; show_content has no case here.
     */
    @OnClick(value = {R.id.total_comment, R.id.good_comment, R.id.center_comment, R.id.low_comment, R.id.show_content})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.total_comment:
                reverseView();
                selectedView(totalComment);
                pageNum = 1;
                isRefresh = true;
                type = 0;
                requestComment("shop/comment_items");
                break;
            case R.id.good_comment:
                reverseView();
                selectedView(goodComment);
                pageNum = 1;
                isRefresh = true;
                type = 3;
                requestComment("shop/comment_items");
                break;
            case R.id.center_comment:
                reverseView();
                selectedView(centerComment);
                pageNum = 1;
                type = 2;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
            case R.id.low_comment:
                reverseView();
                selectedView(lowComment);
                pageNum = 1;
                type = 1;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
        }
    }

    /**
     * 请求评论
     */
    private void requestComment(String api) {
        JSONObject obj = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out with whatever
        // keys were added before it.
        try {
            obj.put("shop_id", Global.shopData.detail.shop_id);
            obj.put("page", pageNum);
            // The total tab's type 0 is expressed by leaving the key out.
            if (type != 0) {
                obj.put("type", type);
            }
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // Each response replaces or appends as its own request was started, whatever a later tab,
        // checkbox or bottom has set since.
        final int page = pageNum;
        final boolean refresh = isRefresh;
        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                // Items are appended one by one to the shared list; in refresh mode it is emptied
                // first, so page 1 of a new filter replaces what the earlier filter showed.
                itemCount = response.data.items.size();
                if (refresh) {
                    items.clear();
                }
                for (int i = 0; i < itemCount; i++) {
                    items.add(response.data.items.get(i));
                }

                // Fewer than 10 items, including none, is taken as the last page and shows the
                // no-more-data text; 10 or more hides both parts of the footer.
                if (response.data.items.size() == 0 || response.data.items.size() < 10) {
                    footerIv.setVisibility(View.GONE);
                    footerTv.setVisibility(View.VISIBLE);
                    footerTv.setText(R.string.没有更多数据了);
                } else {
                    footerTv.setVisibility(View.GONE);
                    footerIv.setVisibility(View.GONE);
                }
                // The adapter gets the same list object each time and is then told to redraw.
                commentAdapter.setItems(items);
                commentAdapter.notifyDataSetChanged();
            }

            // Failures leave the list and footer as they are; a next page that failed is asked for
            // again at the next bottom.
            @Override
            public void onFailure(int errorCode, String msg) {
                // Example: pageNum is 2, a bottom makes it 3 and that request fails while pageNum
                // is still 3, so it goes back to 2 and the next bottom asks for 3 again; if a tab
                // has reset it in the meantime, it is left alone.
                if (!refresh && page == pageNum) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * 恢复点击状态
     */
    private void reverseView() {
        // Resets all four tabs to the normal background and the secondary text color, so a
        // following selectedView leaves exactly one tab highlighted.
        goodComment.setBackgroundResource(R.drawable.choose_comment_normal);
        centerComment.setBackgroundResource(R.drawable.choose_comment_normal);
        lowComment.setBackgroundResource(R.drawable.choose_comment_normal);
        totalComment.setBackgroundResource(R.drawable.choose_comment_normal);

        goodComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        centerComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        lowComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        totalComment.setTextColor(getResources().getColor(R.color.second_txt_color));
    }

    /**
     * 选中状态
     */
    private void selectedView(TextView tv) {
        // Gives one tab the selected background and the theme color; callers run reverseView
        // first.
        tv.setBackgroundResource(R.drawable.choose_comment_selected);
        tv.setTextColor(getResources().getColor(R.color.colorTheme));
    }
}
