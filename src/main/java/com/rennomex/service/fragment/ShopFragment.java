/*
 * Lists shops in a RecyclerView, fetched 10 rows per page from the diqinGw.queryNewShopList
 * endpoint and filtered by the status argument. Pull-to-refresh is off, so requests come from
 * loadData, which restarts at page 1, and from the load-more gesture, which asks for the next
 * page. A response replaces the list on page 1 or appends to it, and when the request ends the
 * fragment switches between its no-data and content views.
 */
package com.rennomex.service.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ShopAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.ShopInfoBean;
import com.rennomex.service.bean.ShopModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {
    private List<ShopInfoBean> shopList;
    private ShopAdapter adapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Sent as the status filter; replaced from the arguments in initData.
     */
    private String status = "0";
    /**
     * 1-based page number, sent as pageIndex.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView() {
        shopList = new ArrayList<>();
        adapter = new ShopAdapter(getActivity(), shopList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        refreshLayout.setOverScrollBottomShow(false);//取消view达到底部时继续拖动的效果
        //刷新和加载更多
        refreshLayout.setOnRefreshListener(
                new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        pageIndex = 1;
                        loadShops();
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        // Advances before the request; onFailure steps back so a retry asks for
                        // the same page.
                        pageIndex++;
                        loadShops();
                    }
                });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Arguments must be set; a missing status key leaves status null, and that null is what
        // gets passed as the status parameter.
        status = bundle.getString("status");
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        loadShops();
    }



    private void loadShops() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("pageIndex", pageIndex + "");
        parameters.put("pageSize", pageSize + "");
        parameters.put("status", status);
        apiService.getShop("diqinGw.queryNewShopList", ParamsUtil.buildParams(parameters).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ShopModel>(host, host, true, true) {
                    @Override
                    public void onSuccess(ShopModel model) {
                        // A response without rows changes nothing: an empty first page keeps the
                        // old rows, and an empty later page keeps pageIndex advanced. E.g. after
                        // pages 1 and 2 (20 rows), an empty page 3 leaves 20 rows and pageIndex at
                        // 3.
                        if (model != null && model.getPage() != null && model.getPage().getRows() !=null && model.getPage().getRows().size() > 0) {
                            if (pageIndex == 1) {
                                shopList.clear();
                            }
                            shopList.addAll(model.getPage().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // Steps back so the failed page is asked for again next time; page 1 stays
                        // 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Chooses the view from the whole list, not from this response.
                        if (shopList.size()<1){
                            showNoData();
                        }else {
                            showContent();
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }
}
