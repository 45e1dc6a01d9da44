/*
 * Static screen that shows the score rules layout under a titled, gray navigation bar; it loads no
 * data, so initView and initData are empty.
 */
package com.rennomex.service.activity;

import android.os.Bundle;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;

public class ScoreRuleActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("积分说明");
        setNavigationBarBackground(R.color.app_gray);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_rule;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
