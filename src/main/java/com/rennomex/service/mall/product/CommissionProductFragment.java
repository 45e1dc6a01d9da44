/*
 * Shows a paged, searchable list of commission products fetched from the "wjproduct" service. A
 * search, the first listener callback and initData all reset pageIndex to 1 and call loadProducts.
 * The second listener callback calls it with the stored keyword to fetch the next page. Each
 * response fills productList, which the adapter reads directly, and advances pageIndex. requestSeq
 * lets only the newest request change the list. The completion handler switches between the empty
 * view and the list.
 */
package com.rennomex.service.mall.product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.mall.adapter.CommissionAdapter;
import com.rennomex.service.mall.bean.CommissionProductListModel;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 佣金商品列表页
 */
public class CommissionProductFragment extends BaseFragment {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditCancelView searchView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTips;


    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CommissionProductListModel.ProductListBean.PageListBean> productList;
    private CommissionAdapter adapter;

    /**
     * 1-based index of the next page to request; it moves forward only after a successful, current
     * response.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Keyword of the latest request, so the next page is fetched with the same filter as the rows
     * already shown.
     */
    private String currentKeyWord = "";
    /**
     * Incremented once per request; a response acts only if its captured number still equals this
     * value.
     */
    private int requestSeq = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_product_list;
    }

    @Override
    protected void initView() {

        searchView = (EditCancelView) rootView.findViewById(R.id.editcancel_view);
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                // A new search must start from page 1 so the response replaces the list instead of
                // appending to it.
                pageIndex = 1;
                loadProducts(searchStr);
            }
        });
        productList = new ArrayList<>();
        adapter = new CommissionAdapter(host, productList);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);//是否开启越界回弹功能,底部显示
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                // Refresh queries with an empty keyword, so it drops any search term entered
                // before; load-more keeps the keyword of the current list.
                loadProducts("");
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadProducts(currentKeyWord);
            }
        });

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        emptyImage = (ImageView) rootView.findViewById(R.id.nodata_img);
        emptyTips = (TextView) rootView.findViewById(R.id.nodata_tips);

    }

    @Override
    protected void initData() {
        pageIndex = 1;
        loadProducts("");
    }

    @Override
    public void loadData() {
    }

    /**
     * Builds the request parameters from keyWord and the current pageIndex, then calls the
     * commission list method. The response goes through scheduler and response transformers and is
     * bound to the fragment's lifecycle before reaching the subscriber. Rows, page advance and the
     * empty view are all updated in the callbacks, not here.
     */
    private void loadProducts(String keyWord) {

        // Captured before the request and passed to the subscriber; it is true only while no rows
        // are shown yet.
        final boolean firstLoad = productList.size() < 1;
        currentKeyWord = keyWord;
        // Each call takes a new number. For example, searching "a" (seq 1) and then "b" (seq 2)
        // means a late answer for "a" is ignored.
        final int seq = ++requestSeq;

        ApiService api = ApiClient.createService(ApiService.class, "wjproduct");

        HashMap<String, Object> params = new HashMap<>();
        // Index and page size are sent as strings; an empty keyword is still sent as skuName.
        params.put("skuName", keyWord);
        params.put("index", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("sort", "prodSource");

        api.getCommissionProducts("wjproduct.commission.product.list",
                ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, false, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<CommissionProductListModel>(host, this, firstLoad,
                        true) {
                    @Override
                    public void onSuccess(CommissionProductListModel data) {

                        // Skips a superseded response so it can neither overwrite newer rows nor
                        // advance pageIndex twice.
                        if (seq != requestSeq) {
                            return;
                        }

                        if (data != null) {

                            // pageIndex is read when the response arrives. On page 1 the old rows
                            // are dropped, page 2 and later append, and then the index advances,
                            // so 1 becomes 2 for the next call.
                            if (CommissionProductFragment.this.pageIndex == 1) {
                                productList.clear();
                            }

                            if (data.getProductList() != null && data.getProductList().getPageList() != null) {
                                productList.addAll(data.getProductList().getPageList());
                            }

                            // The adapter takes both URL prefixes from every response, so the
                            // latest page's values apply to all rows.
                            adapter.setHtmlBaseUrl(data.getJdItemPrefix());
                            adapter.setImageBaseUrl(data.getImgPathPrefix());

                            adapter.notifyDataSetChanged();
                            pageIndex++;

                        } else {
                            // A null body leaves the rows and pageIndex unchanged and only sets
                            // the error tip shown in the empty layout.
                            emptyTips.setText(getResources().getString(R.string.net_error_try_later));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        emptyTips.setText(getResources().getString(R.string.net_error_try_later));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The choice depends only on the size of the list, so a failed load-more
                        // still shows the rows fetched earlier.
                        if (productList.size() < 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.mipmap.icon_search_no_data);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });

    }
}
