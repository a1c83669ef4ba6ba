package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.fragment.NewMobileFragment;
import com.welvatro.waimai.fragment.OldMobileFragment;
import com.welvatro.waimai.model.Global;

/**
 * 修改手机号 in two steps: OldMobileFragment takes the old mobile and its code, then sets Tag
 * "Second" and opens this screen anew, which then shows NewMobileFragment and clears the tag; the
 * server checks both codes when NewMobileFragment sends member/updatemobile.
 */
public class ChangeMobileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.修改手机号);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            Fragment fragment = new OldMobileFragment();
            if (Global.Tag.equals("Second")) {
                Global.Tag = "";
                fragment = new NewMobileFragment();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.change_mobile_fl, fragment).commit();
        }
    }
}
