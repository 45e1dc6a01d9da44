/*
 * Live shop-name search screen: each non-empty change of the input text sends a keyword request
 * and shows the returned shops in a list, and clearing the text empties the list. The field
 * latestKeyword is shared between the text callback and the response callbacks, so only the reply
 * to the most recent text updates shopList and the adapter. Submitting the text or tapping a
 * listed shop hands a keyword to ShopSearchResultActivity. The cancel view clears the input and
 * closes the screen.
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
import com.rennomex.service.adapter.ShopSearchAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView searchView;

    private TextView cancelView;

    /**
     * pageIndex and pageSize are never changed in this class, so every keyword asks for page 1
     * with 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ShopSearchAdapter shopAdapter;
    private List<ShopInfoBean> shopList;
    private RecyclerView recyclerView;
    /**
     * Keyword of the newest request, compared against the keyword captured by each response
     * callback.
     */
    private String latestKeyword;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ShopSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // searchView is assigned in initView, which the base onCreate has already run.
        searchView.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView() {
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input, null));
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onSubmit(String content) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onTextChanged(String text) {
                if (!TextUtils.isEmpty(text)) {
                    searchShops(text);
                } else {
                    // Setting this to null makes every reply still in flight stale, because a
                    // non-null keyword never equals null, so a late reply cannot refill the list
                    // after the input is cleared.
                    latestKeyword = null;
                    shopList.clear();
                    shopAdapter.notifyDataSetChanged();
                }
            }
        });
        // The search action opens the full result screen with the typed text. Empty text is
        // ignored, and this screen is not finished, so it stays beneath the result screen.
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String text) {
                if (!TextUtils.isEmpty(text)) {
                    ShopSearchResultActivity.start(ShopSearchActivity.this, text);
                }
            }
        });
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        shopList = new ArrayList<>();
        shopAdapter = new ShopSearchAdapter(this, shopList);
        // Tapping a suggestion searches by that shop's name rather than by the typed text.
        // position indexes shopList, the same list the adapter was built from.
        shopAdapter.setOnItemClickListener(new d() {
            @Override
            public void a(int position) {
                ShopSearchResultActivity.start(ShopSearchActivity.this, shopList.get(position).getName());
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(shopAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                searchView.clear();
                finish();
                break;
        }
    }

    /**
     * Each call replaces the list with the newest response. Several requests can be in flight
     * while typing, and only the response for the most recent keyword decides what is shown.
     */
    private void searchShops(final String keyword) {
        // Repeats the caller's empty check, so no caller can send a blank keyword.
        if (!TextUtils.isEmpty(keyword)) {
            latestKeyword = keyword;
            HashMap<String, String> params = new HashMap<>();
            params.put("keywords", keyword);
            params.put("pageIndex", "" + pageIndex);
            params.put("pageSize", "" + pageSize);
            ApiService apiService = ApiClient.createService(ApiService.class);
            apiService.getShopSecond("diqinGw.listShopByKeyword", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this))
                    .compose(this.<ShopModel>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<ShopModel>(this, this, false, true) {
                        @Override
                        public void onSuccess(ShopModel shopModel) {
                            // Worked case: typing 'a' then 'ab' sends two requests and leaves
                            // latestKeyword as 'ab'. If the reply for 'a' arrives later,
                            // 'a'.equals('ab') is false and it is dropped, so a slow older reply
                            // cannot overwrite newer results.
                            if (!keyword.equals(latestKeyword)) {
                                return;
                            }
                            // Clearing before adding makes each accepted reply replace the list. A
                            // reply with no model, no page or no rows leaves it empty.
                            shopList.clear();
                            if (shopModel != null && shopModel.getPage() != null && shopModel.getPage().getRows() != null && shopModel.getPage().getRows().size() > 0) {
                                shopList.addAll(shopModel.getPage().getRows());
                            }
                            shopAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                            if (!keyword.equals(latestKeyword)) {
                                return;
                            }
                            // A failed request for the current keyword empties the list, so the
                            // previous keyword's results are not left on screen.
                            shopList.clear();
                            shopAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            if (!keyword.equals(latestKeyword)) {
                                return;
                            }
                            // The empty-state image is shown only for the current keyword, once
                            // its list is known to be empty.
                            if (shopList.size() < 1) {
                                showNoDataWithImage(R.mipmap.icon_search_no_data, "", "");
                            } else {
                                showContentView();
                            }
                        }
                    });
        }
    }
}
