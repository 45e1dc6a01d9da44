/*
 * Privacy consent screen. The policy text opens the terms in WebViewActivity under the same title.
 * The agree button writes isFirstTime as false through PrefsStore, starts MainActivity and
 * finishes, so pressing back from the home screen does not return here.
 */
package com.rennomex.service.activity;

import android.content.Intent;
import android.view.View;

import com.jd.rx_net_login_lib.util.PrefsStore;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.h5.WebViewActivity;

/**
 * First use: shows the privacy terms; agreeing stores that the first use is over and opens the home.
 */
public class SecretActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.secret_title);
        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl("https://app.company.example/policy.html");
                bean.setTitle(getString(R.string.secret_title));
                WebViewActivity.startWebView(SecretActivity.this, bean);
            }
        });
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before navigating, so it is already false by the time
                // MainActivity starts.
                PrefsStore.putBoolean("isFirstTime", false);
                startActivity(new Intent(SecretActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
