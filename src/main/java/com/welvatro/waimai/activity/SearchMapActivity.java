/*
 * Every text change starts a new asynchronous input-tips query for the trimmed text in
 * Global.cityCode. onGetInputtips then replaces the tip list and refills the two display lists
 * that the adapter shows. An empty query runs once when the screen opens, so the list is filled
 * before anything is typed. A tap converts the chosen tip's point and returns it, closing the
 * screen.
 */
package com.welvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.AddressItemAdapter;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place for AddAddressActivity: the places of the city matching the typed words (all of
 * them before any), from AMap's input tips. A tap answers result code 1 with "Snippet" (the
 * address), "Title" (the place's name) and "lat"/"lng" as doubles, converted to Baidu
 * coordinates like every point the app sends.
 */
public class SearchMapActivity extends BaseActivity implements Inputtips.InputtipsListener {

    /**
     * Replaced by each successful reply, and a row position indexes it directly.
     */
    List<Tip> tips = new ArrayList<>();
    /**
     * names and addresses are cleared and refilled in place in tipList order, so index i of each
     * matches tips.get(i).
     */
    List<String> names = new ArrayList<>();
    List<String> addresses = new ArrayList<>();
    AddressItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_map);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.选择地址);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.search_map_lv);
        adapter = new AddressItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tip tip = tips.get(position);
                // The tip's raw latitude and longitude go in, and only the converted pair is put
                // in the result.
                Utils.LatLng point = Utils.google_bd_encrypt(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                Intent intent = new Intent();
                intent.putExtra("Snippet", tip.getAddress());
                intent.putExtra("Title", tip.getName());
                intent.putExtra("lat", point.latitude);
                intent.putExtra("lng", point.longitude);
                // Leaving by back or the title button never sets this result, so the caller gets
                // the default cancelled code and no extras.
                setResult(1, intent);
                finish();
            }
        });
        ((EditText) findViewById(R.id.search_map_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, deletions included, so clearing the field queries with an
                // empty keyword as at start.
                search(s.toString().trim());
            }
        });
        // Gives an initial list before typing, using an empty keyword in the current city.
        search("");
    }

    private void search(String keyword) {
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(keyword, Global.cityCode));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is the only code accepted here; any other code leaves tips and the shown list
        // unchanged.
        if (rCode != 1000) return;
        tips = tipList;
        names.clear();
        addresses.clear();
        for (Tip tip : tipList) {
            names.add(tip.getName());
            addresses.add(tip.getAddress());
        }
        adapter.setData(names, addresses);
    }
}
