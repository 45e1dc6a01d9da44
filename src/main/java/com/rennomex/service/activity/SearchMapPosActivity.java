/*
 * Place picker built on the shared LocationHelper singleton. initData gives the helper the city,
 * registers this activity as its PoiCallback and starts locating. Results arrive through
 * onPoiList, which replaces pois and hands the list to the adapter. A non-empty keyword sets
 * searched and asks the helper for a keyword search. Tapping a row returns that PoiInfoBean with
 * RESULT_OK. onDestroy unregisters the callback and stops the search on the singleton.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.boredream.bdcodehelper.a.d;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.R;
import com.rennomex.service.adapter.PoiListAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.map.LocationHelper;
import com.rennomex.service.map.PoiCallback;
import com.rennomex.service.map.PoiInfoBean;
import com.rennomex.service.widget.EditCancelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位地点: lists the places around the current location, or those a keyword search finds in the
 * city given in "city" (empty = the located city); a tapped place goes back as "poi".
 */
public class SearchMapPosActivity extends BaseActivity implements PoiCallback {

    private EditCancelView searchView;
    private PoiListAdapter adapter;
    private List<PoiInfoBean> pois = new ArrayList<>();
    /**
     * Once set it stays true, so after any keyword search onPoiList no longer preselects the first
     * row, even for later results.
     */
    private boolean searched;

    public static void startForResult(Activity activity, String city, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchMapPosActivity.class).putExtra("city", city), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView() {
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input, null));
        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText(getString(R.string.search_place_hint));
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // An empty keyword only shows the hint as a toast, and no search is sent.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShortToast(SearchMapPosActivity.this, getString(R.string.search_place_hint));
                    return;
                }
                searched = true;
                LocationHelper.getInstance().searchPoi(keyword);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PoiListAdapter(this, pois);
        adapter.setOnItemClickListener(new d() {
            @Override
            public void a(int position) {
                // This reads from pois, which onPoiList replaces together with the adapter's data,
                // so position indexes the list currently shown.
                setResult(RESULT_OK, new Intent().putExtra("poi", pois.get(position)));
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        LocationHelper helper = LocationHelper.getInstance();
        helper.setCity(getIntent().getStringExtra("city"));
        helper.setPoiCallback(this);
        helper.startLocation();
    }

    @Override
    public void onPoiList(List<PoiInfoBean> list) {
        // The field is reassigned rather than filled, so the click handler always sees the newest
        // result list.
        pois = list;
        adapter.a(list);
        if (!searched) {
            // The places of the fix: the first is the current location.
            adapter.setSelectedIndex(0);
        }
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared before stopping, so the singleton no longer holds this activity
        // after it is destroyed.
        LocationHelper.getInstance().setPoiCallback(null);
        LocationHelper.getInstance().stopSearch(true);
    }
}
