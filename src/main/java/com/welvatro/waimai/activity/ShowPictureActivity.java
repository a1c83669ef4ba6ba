/*
 * A ViewPager shows one ImageView per entry of Global.pics. Glide loads each image from
 * Api.BASE_FILE_URL plus the entry, with a placeholder until it arrives. The adapter creates pages
 * and removes them from the container as they move in and out of range. The counter text is set
 * for the starting page and again on each page change, as the 1-based page over the total.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvatro.waimai.R;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

/**
 * The shop's pictures in Global.pics, one a page, from the 1-based "position" extra; a tap closes.
 */
public class ShowPictureActivity extends BaseActivity {

    TextView mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        mIndexTv = (TextView) findViewById(R.id.show_picture_index_tv);
        ViewPager pager = (ViewPager) findViewById(R.id.show_picture_vp);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The pager's size follows Global.pics; the adapter is never notified, so the list
                // is not expected to change while this screen shows.
                return Global.pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ShowPictureActivity.this);
                Glide.with(ShowPictureActivity.this).load(Api.BASE_FILE_URL + Global.pics.get(position)).placeholder(R.mipmap.icon_defult).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Added to the container before it is returned so the pager can show it;
                // destroyItem removes the same view.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The extra is 1-based, so "3" opens index 2; it is read as a String, so it must be sent
        // as a string of digits.
        int position = Integer.parseInt(getIntent().getStringExtra("position")) - 1;
        pager.setCurrentItem(position);
        // Called directly as well, so the counter is set without relying on a page-change callback
        // for the first page.
        showIndex(position);
    }

    private void showIndex(int position) {
        // For example, index 2 of 5 pictures reads "3/5".
        mIndexTv.setText((position + 1) + "/" + Global.pics.size());
    }
}
