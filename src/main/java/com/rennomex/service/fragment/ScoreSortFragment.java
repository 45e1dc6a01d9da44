/*
 * Shows a score ranking: a personal one, or a shop one when the fragment type is 2. The type is
 * passed to newInstance under "key_fragment_type". loadScoreList posts page and pageSize to
 * "diqinGw.report.myNewScoreSort", or "diqinGw.report.myNewShopScoreSort" for type 2. onSuccess
 * fills a header with the current user's or shop's name, total score and rank, and hands the top
 * list to ScoreSortAdapter. onComplete then shows either the no-data view or the refresh layout,
 * based on the adapter's item count. Pull refresh is off and load more steps pageNum forward, so
 * pageNum is the state shared between the listener and each request.
 */
package com.rennomex.service.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ScoreSortAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.ScoreSortModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ScoreSortFragment extends BaseFragment{

    private ScoreSortAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Read from the arguments in initView. A value of 2 selects the shop ranking in both the
     * request and the header.
     */
    private int fragmentType;
    private ImageView userIcon;
    private TextView userName;
    private TextView userRole;
    private TextView userSort;
    private View noDataView;
    private int pageNum = 1;
    private int pageSize = 10;

    private TwinklingRefreshLayout refreshLayout;

    /**
     * Instances should be created here, because initView reads the type from the arguments set
     * below.
     */
    public static ScoreSortFragment newInstance(int fragmentType){
        ScoreSortFragment SortFragment =  new ScoreSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_fragment_type",fragmentType);
        SortFragment.setArguments(bundle);
        return SortFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score_sort;
    }

    @Override
    protected void initView() {
        initHeaderView();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.host));
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent, which selects the personal ranking.
        int type = bundle.getInt("key_fragment_type");
        fragmentType = type;
        adapter = new ScoreSortAdapter(getActivity(),type);
        recyclerView.setAdapter(adapter);
        // 刷新
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        // Pull refresh is turned off. If it were enabled, onRefresh below resets to page 1 and
        // clears the adapter before reloading.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                adapter.clearData();
                loadScoreList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum is advanced before the request. Example: after page 1, load more
                // requests page 2 with pageSize 10.
                pageNum ++;
                loadScoreList();
            }
        });

        noDataView = rootView.findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        // The first page is loaded when the fragment's data is set up. loadData below adds no
        // further loading.
        loadScoreList();
    }

    @Override
    public void loadData() {

    }

    private void initHeaderView(){
        userIcon = (ImageView) rootView.findViewById(R.id.personalMeUserIcon) ;
        userName = (TextView) rootView.findViewById(R.id.personalMeName);
        userRole = (TextView) rootView.findViewById(R.id.personalMeRole);
        userSort = (TextView) rootView.findViewById(R.id.personalMeSort);
    }

    private void loadScoreList(){
        ApiService apiService = ApiClient.createService(ApiService.class);
        // For the first load the body is built from {"page": 1, "pageSize": 10} by
        // ParamsUtil.buildParams.
        HashMap map = new HashMap<>(4);
        map.put("page",pageNum);
        map.put("pageSize",pageSize);
        JSONObject jsonObject = ParamsUtil.buildParams(map);
        String func = "diqinGw.report.myNewScoreSort";
        if(fragmentType == 2){
            func = "diqinGw.report.myNewShopScoreSort";
        }

        apiService.getScoreSort(func,jsonObject.toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(getActivity(), true,false))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ScoreSortModel>(host, this, true, true, false) {
                    @Override
                    public void onSuccess(ScoreSortModel result) {
                        showUserTop(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // When the adapter has no items, the whole refresh layout is hidden and
                        // only the no-data view shows.
                        if (adapter.getItemCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    private void showUserTop(ScoreSortModel result) {
        // The avatar is hidden for shop rankings and shown for personal ones.
        if(2 == fragmentType){
            userIcon.setVisibility(View.GONE);
        }else{
            userIcon.setVisibility(View.VISIBLE);
        }

        ScoreSortModel.UserTopModel userTopModel = result.getUserTop();

        // The header changes only when the response has a userTop entry. Example: total score 120
        // and rank 5 show "积分: 120" and "5".
        if (userTopModel != null) {
            if(2 == fragmentType){
                // Shop rankings show the shop name, and personal ones show the user's name.
                userName.setText(userTopModel.getShopName());
            }else{
                userName.setText(userTopModel.getName());
            }
            userRole.setText("积分: "+userTopModel.getTotalScore());
            userSort.setText(userTopModel.getSort()+"");
        }

        ScoreSortModel.ScoreSortList scoreTopList = result.getScoreTopList();
        // The adapter gets the rows together with the userTop entry, which may be null, and only
        // when the response has a top list.
        if(scoreTopList !=null){
            List<ScoreSortModel.UserTopModel> list = scoreTopList.getRows();
            adapter.setData(userTopModel,list);
        }
    }
}
