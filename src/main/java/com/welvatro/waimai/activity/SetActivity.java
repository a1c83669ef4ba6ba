package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimai.R;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.util.Utils;

/**
 * 设置: logging out (offered while logged in) forgets the stored account and the token and sets
 * Tag "exitLogin", on which the mine tab shows itself logged out.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.设置);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View logout = findViewById(R.id.set_logout_tv);
        logout.setVisibility(Utils.isEmpty(Api.TOKEN) ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountInfo.getInstance().clearAccount();
                Api.TOKEN = "";
                Global.Tag = "exitLogin";
                finish();
            }
        });
    }
}
