/*
 * Lets the user compose an order note and hands it to other screens through shared static state.
 * Text can be typed into inputIntro or built by tapping presets: three fixed tip views, and a grid
 * filled from introData through IntroItemAdapter. Each tap appends its text after a comma. The
 * done text stores the trimmed note in Global.note, sets Global.Tag to "Note" and closes; the back
 * arrow closes without storing anything.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.IntroItemAdapter;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddIntroActivity extends BaseActivity {

    //数据
    List<String> introData = new ArrayList<>();
    /**
     * The adapter's callback indexes introData by grid position, so that list must keep the order
     * of the data handed to this adapter.
     */
    IntroItemAdapter introAdapter;

    StringBuffer introStr;
    String inputStr;

    //bind
    @BindView(R.id.title_back)
    ImageView titleBack;    //返回
    @BindView(R.id.title_name)
    TextView titleName;     //添加备注
    @BindView(R.id.intro_tip_first)
    TextView mFirstTipTv;   //提示1
    @BindView(R.id.intro_tip_second)
    TextView mSecondTipTv;  //提示2
    @BindView(R.id.intro_tip_third)
    TextView mThirdTipTv;   //提示3
    @BindView(R.id.title_text_tip)
    TextView titleTextTip;  //完成
    @BindView(R.id.intro_list)
    GridView introList;     //item
    String tip1;
    String tip2;
    String tip3;
    @BindView(R.id.input_intro)
    EditText inputIntro;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_intro);
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        titleName.setText(R.string.添加备注);
        titleTextTip.setVisibility(View.VISIBLE);
        // setPadding takes pixels, not density-independent units.
        titleTextTip.setPadding(10, 5, 10, 5);
        titleTextTip.setText(R.string.完成);

        //adapter
        introStr = new StringBuffer();
        introAdapter = new IntroItemAdapter(AddIntroActivity.this, new IntroItemAdapter.OnTipListener() {
            @Override
            public void Tips(Integer pos) {
                // Appends the tapped preset after a comma: with "A" already typed, tapping
                // position 1 gives "A," plus the second preset, while an empty box gets the preset
                // alone. Grid presets stay tappable, so the same one can be added more than once.
                String str = inputIntro.getText().toString();
                if (str.length() > 0) {
                    inputStr = str + "," + introData.get(pos);
                } else {
                    inputStr = introData.get(pos);
                }
                inputIntro.setText(inputStr.toString());
                //把光标位置放在所有内容的最后
                inputIntro.setSelection(inputIntro.getText().length());


            }
        });


        //提示语的设置
        introData.add(getString(R.string.不吃蒜));
        introData.add(getString(R.string.不吃香菜));
        introData.add(getString(R.string.不吃葱));
        // introData is filled before setAdapter and setData, so the grid starts with all three
        // presets.
        introList.setAdapter(introAdapter);
        introAdapter.setData(introData);

    }

    //点击
    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.intro_tip_first, R.id.intro_tip_second, R.id.intro_tip_third})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_text_tip:
                //把edit中的内容传递给外面的界面
                String intro = inputIntro.getText().toString().trim();
                // Global.note gets an empty string when nothing was typed; "Note" in Global.Tag is
                // left for the screen shown next.
                Global.note = intro;
                Global.Tag = "Note";
                finish();
                break;

            case R.id.intro_tip_first:
                //提示语1的点击
                tip1 = mFirstTipTv.getText().toString();
                // The fixed tips follow the grid's rule: the tip alone goes into an empty box,
                // otherwise it is appended after a comma.
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip1);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip1);
                }
                // Disabling the tip means it can be added only once, and the pressed background
                // and white text show it as used; nothing re-enables it while the screen is open.
                mFirstTipTv.setEnabled(false);
                mFirstTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mFirstTipTv.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.intro_tip_second:
                //提示语2的点击
                tip2 = mSecondTipTv.getText().toString();
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip2);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip2);
                }
                mSecondTipTv.setEnabled(false);
                mSecondTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mSecondTipTv.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.intro_tip_third:
                //提示语3的点击
                tip3 = mThirdTipTv.getText().toString();
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip3);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip3);
                }
                mThirdTipTv.setEnabled(false);
                mThirdTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mThirdTipTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
