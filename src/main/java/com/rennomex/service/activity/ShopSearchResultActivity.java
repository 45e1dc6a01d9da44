/*
 * Paged result list for one shop keyword passed in the starting intent under "keywords". initData
 * reads the keyword, shows it in the input and loads page 1. Further pages are requested through
 * the refresh layout's listener, whose pull-to-refresh is disabled, and each successful page is
 * appended to shopList. pageIndex is shared between the listener and the response callbacks: it is
 * advanced before a request and stepped back when that request fails. The input is not editable
 * here, and tapping it or the back button finishes the screen.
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

import com.rennomex.service.R;
import com.rennomex.service.adapter.ShopAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.ShopInfoBean;
import com.rennomex.service.bean.ShopModel;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView searchView;
    private ImageView backButton;
    private List<ShopInfoBean> shopList;
    private ShopAdapter shopAdapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * Page currently requested. It starts at 1 and never drops below 1, because onFailure only
     * decrements it when it is above 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String keywords;

    public static void start(Activity activity, String keywords) {
        Intent intent = new Intent(activity, ShopSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search_result;
    }

    @Override
    protected void initView() {
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input_2, null));
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        // Not focusable, so the field acts as a button: the click listener below finishes this
        // screen instead of allowing editing.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton = (ImageView) findViewById(R.id.imv_back_btn);
        backButton.setOnClickListener(this);

        shopList = new ArrayList<>();
        shopAdapter = new ShopAdapter(this, shopList);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopAdapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {

            // load more
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request so loadShops sends the next page number. If that
                // request fails, onFailure steps it back; for example, a failed load of page 3
                // leaves pageIndex at 2, so the next attempt asks for page 3 again.
                pageIndex++;
                loadShops();
            }

            // refresh
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {
        // loadShops does nothing while keywords is null or empty, so an intent without the extra
        // leaves the list empty and no request is sent.
        keywords = getIntent().getStringExtra("keywords");
        searchView.setContent(keywords);

        loadShops();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back_btn:
                finish();
                break;
        }
    }

    private void loadShops() {
        // Same request as the live search screen, except that pages are appended to shopList
        // instead of replacing it.
        if (!TextUtils.isEmpty(keywords)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("keywords", keywords);
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            ApiService apiService = ApiClient.createService(ApiService.class);
            apiService.getShopSecond("diqinGw.listShopByKeyword", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this))
                    .compose(this.<ShopModel>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<ShopModel>(this, this, true, true) {
                        @Override
                        public void onSuccess(ShopModel shopModel) {
                            // A page with no rows adds nothing and leaves the list as it was.
                            // pageIndex still counts that page, because only onFailure steps it
                            // back.
                            if (shopModel != null && shopModel.getPage() != null && shopModel.getPage().getRows() != null && shopModel.getPage().getRows().size() > 0) {
                                shopList.addAll(shopModel.getPage().getRows());
                                shopAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The empty-state image appears only when no page so far has yielded
                            // any rows.
                            if (shopList.size() < 1) {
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
}
