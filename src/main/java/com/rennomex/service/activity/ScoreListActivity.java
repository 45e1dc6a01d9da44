/*
 * Shows the user's score total, a ranking rate and a paged list of score rows. initView wires the
 * refresh layout's a and b callbacks, which reset or advance page before calling loadScoreList,
 * and initData requests the first page. Each response goes to showScoreInfo, which hands the rows
 * to the adapter and fills the two header texts. The completion handler then swaps between the
 * no-data view and the refresh layout based on the adapter's count.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ScoreAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.ScoreListModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class ScoreListActivity extends BaseActivity {
    private ListView listView;
    private ScoreAdapter adapter;
    private TextView topScoreText;
    private TextView totalScoreText;
    private View noDataView;
    private View scoreTopLayout;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * One-based page to request next; b raises it, a resets it to 1 and a failed request lowers
     * it, never below 1.
     */
    private int page = 1;
    /**
     * Ten rows per request.
     */
    private int pageSize = 10;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("我的积分");
        setNavigationBarBackground(R.color.app_gray);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_list;
    }

    @Override
    protected void initView() {
        scoreTopLayout = findViewById(R.id.ScoreTopLayout);
        noDataView = findViewById(R.id.no_data);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Resets the page and clears the adapter before the request, so the first page is
                // loaded again into an empty list.
                page = 1;
                adapter.clear();
                loadScoreList();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request; onFailure lowers it again if the request fails.
                page++;
                loadScoreList();
            }
        });

        listView = (ListView) findViewById(R.id.scoreListView);
        adapter = new ScoreAdapter(this);
        listView.setAdapter(adapter);

        topScoreText = (TextView) findViewById(R.id.scoreListTopScore);
        totalScoreText = (TextView) findViewById(R.id.scoreListTotalScore);
    }

    @Override
    protected void initData() {
        loadScoreList();
    }

    private void loadScoreList() {
        ApiService service = ApiClient.createService(ApiService.class);
        // page and pageSize go into the map as Integer values, not strings.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("page", page);
        params.put("pageSize", pageSize);
        service.getScoreList("diqinGw.report.myNewScoreList", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ScoreListModel>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(ScoreListModel result) {
                        showScoreInfo(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reverses the increment from b so a retry asks for the same page.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // An adapter with no rows hides the whole refresh layout and shows
                        // noDataView; any row reverses that.
                        if (adapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    /**
     * A null or unsuccessful result changes nothing. Otherwise the rows reach the adapter only
     * when the score list is present, and an empty or null total or rate is shown as 0. Example:
     * rate 35 places 35% inside the fixed sentence.
     */
    private void showScoreInfo(ScoreListModel result) {
        if (result == null || !result.isSuccess()) {
            return;
        }
        ScoreListModel.ScoreListItem scoreListItem = result.getScoreList();
        if (scoreListItem != null) {
            List<ScoreListModel.ScoreListRow> rows = scoreListItem.getRows();
            adapter.setRows(rows);
        }
        String totalScore = result.getTotalScore();
        totalScore = TextUtils.isEmpty(totalScore) ? "0" : totalScore;
        totalScoreText.setText(totalScore);

        String rate = result.getRate();
        rate = TextUtils.isEmpty(rate) ? "0" : rate;
        topScoreText.setText("恭喜，您已经打败全国" + rate + "%的用户");
    }

}
