/*
 * Shows paged merchant matches for the keywords passed in the "keywords" extra, and returns the
 * tapped row to the caller. initData reads the extra, shows it in a non-focusable search box and
 * loads page 1. The refresh-layout callbacks either reset or increment the shared pageIndex field
 * before calling loadMerchants, which reads that field when it builds the query. Tapping a row
 * returns it as a Serializable "merchantbean" extra with RESULT_OK. The back button or a tap on
 * the search box closes the screen without setting a result.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.boredream.bdcodehelper.a.d;
import com.rennomex.service.R;
import com.rennomex.service.adapter.MerchantResultAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.MerchantModel;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView searchView;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private int pageIndex = 1;
    private int pageSize = 10;
    private String keywords;
    private MerchantResultAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private List<MerchantModel.PageBean.RowsBean> merchants;

    /**
     * The keywords travel as an extra and are read back in initData; the requestCode is the
     * caller's.
     */
    public static void start(Activity activity, String keywords, int requestCode) {
        Intent intent = new Intent(activity, MerchantSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_search_result;
    }

    @Override
    protected void initView() {
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input_2, null));
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        // The box only displays the keywords; a tap closes this screen and returns to the caller,
        // where the text can be edited.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backButton = (ImageView) findViewById(R.id.imv_back_btn);
        backButton.setOnClickListener(this);
        merchants = new ArrayList<>();
        adapter = new MerchantResultAdapter(this, merchants);
        adapter.setOnItemClickListener(new d() {
            @Override
            public void a(int position) {
                Intent intent = new Intent();
                // The row is cast to Serializable for the extra; a row type that is not
                // Serializable would throw ClassCastException here.
                intent.putExtra("merchantbean", (Serializable) merchants.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is turned off. The first override below resets to page 1, and the
        // second requests the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadMerchants();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request because loadMerchants reads the field; after page
                // 1, this asks for page 2.
                pageIndex++;
                loadMerchants();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra leaves keywords null, and loadMerchants then returns at its guard
        // without sending anything.
        keywords = getIntent().getStringExtra("keywords");
        searchView.setContent(keywords);
        loadMerchants();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back_btn:
                finish();
                break;
        }
    }

    /**
     * 根据关键字搜索商家
     */
    private void loadMerchants() {
        // Without keywords no request is made, so onComplete never runs and the empty view is not
        // shown.
        if (TextUtils.isEmpty(keywords)) return;

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("keywords", keywords);
        paramMap.put("pageIndex", pageIndex + "");
        paramMap.put("pageSize", pageSize + "");
        ApiClient.createService(ApiService.class).getMerchant("diqinGw.listMerchantByKeywords",
                ParamsUtil.buildParams(paramMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<MerchantModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(MerchantModel model) {
                        // Rows change only when the reply holds data, so an empty later page
                        // keeps what is shown; page 1 replaces the list, later pages add to it.
                        if (model != null && model.getPage() != null
                                && model.getPage().getRows() != null
                                && model.getPage().getRows().size() > 0) {
                            if (pageIndex == 1) merchants.clear();
                            merchants.addAll(model.getPage().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // Undoes the increment made before a load-more, so a failed page 2 sets
                        // pageIndex back to 1 and the next load-more asks for page 2 again; page 1
                        // never drops below 1.
                        if (pageIndex > 1) pageIndex--;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The empty view appears only when no rows have been collected on any
                        // page; otherwise the list is shown.
                        if (merchants.size() < 1) {
                            showNoDataWithImage(R.mipmap.icon_search_no_data, "", "");
                        } else {
                            showContentView();
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }
}
