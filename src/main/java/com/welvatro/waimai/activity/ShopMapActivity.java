package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;

/**
 * A shop's position: the "title" extra in the title bar and the point ("lat", "lng") as text,
 * where the map view would show it.
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.shop_map_point_tv)).setText(getIntent().getStringExtra("lat") + ", " + getIntent().getStringExtra("lng"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
