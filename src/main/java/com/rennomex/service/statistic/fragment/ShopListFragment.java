/*
 * Shows a list of KPI entries returned by a shop-choice request made for the indicator key and
 * project id passed to newInstance. initView sets up the RecyclerView, and initData then reads the
 * arguments, attaches an adapter over kpiList and issues the request in loadShops. That
 * method is public and can be called again to reload. The success handler refills the shared
 * kpiList in place, and the completion handler uses its size to choose between the content and
 * no-data states.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.adapter.ChooseShopAdapter;
import com.rennomex.service.statistic.bean.ChooseShopModel;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private List<ChooseShopModel.KpiListBean> kpiList;

    private ChooseShopAdapter adapter;

    private int pageNo = 1;
    private int pageSize = 10;

    //数据指标
    private String indicatorKey = "";
    /**
     * Project id sent with every request; it stays empty until initData reads it from the
     * arguments.
     */
    private String projectId = "";

    /**
     * Both values go into the arguments so that initData can restore them after the fragment is
     * created.
     */
    public static ShopListFragment newInstance(String indicatorKey, String projectId) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        args.putString("projectId", projectId);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
            projectId = getArguments().getString("projectId");
        }
        // The list and adapter are created after the arguments are read and before the request is
        // sent, because the success handler writes into kpiList.
        kpiList = new ArrayList<>();
        adapter = new ChooseShopAdapter(host, kpiList);
        recyclerView.setAdapter(adapter);

        loadShops();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public void loadShops() {
        ApiService apiService = ApiClient.createService(ApiService.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("indicatorKey", indicatorKey);
        params.put("projectId", projectId);
        // The shop name filter is always sent empty from this fragment.
        params.put("shopName", "");

        apiService.getChooseShop("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ChooseShopModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(ChooseShopModel value) {
                        // Only a non-empty KPI list replaces the rows. A null or empty response
                        // keeps whatever was shown before, and onComplete then decides from those
                        // old contents.
                        if (value != null && value.getKpi_list() != null && value.getKpi_list().size() > 0) {
                            // Cleared and refilled in place because the adapter holds this same
                            // list instance.
                            kpiList.clear();
                            kpiList.addAll(value.getKpi_list());
                            adapter.setSelectedPosition(-1);//清除上次标记的选中项
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // An empty list after the request shows the no-data state; otherwise the
                        // content is shown.
                        if (kpiList.size() < 1) {
                            showNoData();
                        } else {
                            showContent();
                        }
                    }
                });
    }
}
