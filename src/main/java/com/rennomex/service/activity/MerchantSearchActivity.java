/*
 * A type-ahead merchant search screen. Each text change records the text in latestKeywords and
 * sends a keyword query, and the reply refills the merchants list that the adapter shows. Every
 * request captures its own keywords, and its callbacks drop the reply unless those keywords still
 * equal latestKeywords, so late replies for older text cannot overwrite newer results. Tapping a
 * row or submitting the search opens MerchantSearchResultActivity. When that screen returns
 * RESULT_OK, this screen forwards the same result and data to its own caller and closes.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.d;
import com.rennomex.service.R;
import com.rennomex.service.adapter.MerchantSearchAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.MerchantModel;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView searchView;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    private int pageIndex = 1;
    private int pageSize = 10;
    private MerchantSearchAdapter adapter;
    /**
     * Created once in initView and passed to the adapter; every later update clears or fills this
     * list in place and then calls notifyDataSetChanged.
     */
    private List<MerchantModel.PageBean.RowsBean> merchants;
    /**
     * Last text reported by onTextChanged, including an empty string; every reply callback
     * compares its request text against this value.
     */
    private String latestKeywords;

    /**
     * Started for a result, so the caller's onActivityResult receives whatever this screen
     * forwards from the result screen.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MerchantSearchActivity.class),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayStatusBar();
        // The soft keyboard is opened on entry, so searchView must already be bound;
        // initView has to run inside super.onCreate for this line to work.
        searchView.showSoftInput(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_search;
    }

    @Override
    protected void initView() {
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input, null));
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("商家名");
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onTextChanged(String keywords) {
                // Recorded before searching so a reply still in flight for older text fails its
                // guard; after typing "a" then "ab", a late reply for "a" sees latestKeywords "ab"
                // and is dropped.
                latestKeywords = keywords;
                if (!TextUtils.isEmpty(keywords)) {
                    searchMerchants(keywords);
                } else {
                    // Clearing the text empties the list at once, and because latestKeywords is
                    // now empty, any pending reply for earlier text is ignored.
                    merchants.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(String keywords) {

            }

            @Override
            public void onCancel() {

            }
        });
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String keywords) {
                // An empty submit does nothing; otherwise the typed text becomes the keywords of
                // the result screen.
                if (!TextUtils.isEmpty(keywords)) {
                    MerchantSearchResultActivity.start(MerchantSearchActivity.this,
                            keywords, 1);
                }
            }
        });

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        merchants = new ArrayList<>();
        adapter = new MerchantSearchAdapter(this, merchants);
        adapter.setOnItemClickListener(new d() {
            @Override
            public void a(int position) {
                // A row tap reopens the search using that row's company name as the keywords,
                // rather than returning the row itself.
                String companyName = merchants.get(position).getCompanyName();
                MerchantSearchResultActivity.start(MerchantSearchActivity.this, companyName, 1);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                searchView.hideSoftInput();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK is forwarded whatever the request code, carrying the result screen's
        // "merchantbean" extra back to this screen's caller; other results leave this screen open.
        if (RESULT_OK == resultCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 根据关键字搜索商家
     */
    private void searchMerchants(String keywords) {
        // Empty keywords send no request, leaving the list as it is.
        if (TextUtils.isEmpty(keywords)) return;

        // pageIndex and pageSize are not changed in this class, so every request asks for page 1
        // with 10 rows.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("keywords", keywords);
        paramMap.put("pageIndex", pageIndex + "");
        paramMap.put("pageSize", pageSize + "");
        // Final copy captured by the subscriber so each reply knows which text it was issued for.
        final String requestKeywords = keywords;
        ApiClient.createService(ApiService.class).getMerchant("diqinGw.listMerchantByKeywords",
                ParamsUtil.buildParams(paramMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<MerchantModel>(this, this, false, true) {
                    @Override
                    public void onSuccess(MerchantModel model) {
                        // Stale reply: the user has typed something else since this request, so
                        // the list is left for the newer request.
                        if (!TextUtils.equals(requestKeywords, latestKeywords)) return;
                        merchants.clear();
                        // When any level of the reply is missing or holds no rows, the list stays
                        // cleared, so the screen empties instead of keeping the previous text's
                        // matches.
                        if (model != null && model.getPage() != null
                                && model.getPage().getRows() != null
                                && model.getPage().getRows().size() > 0) {
                            merchants.addAll(model.getPage().getRows());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failure for the current text empties the list, so results for an older
                        // text are not left on screen.
                        if (!TextUtils.equals(requestKeywords, latestKeywords)) return;
                        merchants.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The same staleness guard keeps an old request from switching the screen
                        // between the empty view and the content view.
                        if (!TextUtils.equals(requestKeywords, latestKeywords)) return;
                        // An empty list shows the no-data image with empty texts; otherwise the
                        // list view is shown.
                        if (merchants.size() < 1) {
                            showNoDataWithImage(R.mipmap.icon_search_no_data,
                                    "", "");
                        } else {
                            showContentView();
                        }
                    }
                });
    }
}
