/*
 * Shows a paged, searchable list of new products from the "wjinprod" service and keeps a cart
 * counter next to it. Searches, initData and the first listener callback reload from page 1. The
 * second callback fetches the next page with lastSearchStr. Tapping a row's action adds one unit
 * of that SKU to the cart, and both the add call and loadCartCount write the cart's total SKU
 * count into cartNumText. Row paging follows the same clear-on-page-1, append, then advance
 * pattern as the other list screens.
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
import com.rennomex.service.bean.CartPurchaseModel;
import com.rennomex.service.mall.CartPurchaseActivity;
import com.rennomex.service.mall.adapter.NewProductAdapter;
import com.rennomex.service.mall.adapter.SaleProductAdapter;
import com.rennomex.service.mall.bean.NewProductListModel;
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
 * 新品专享列表页
 */
public class NewProductListFragment extends BaseFragment {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditCancelView searchView;
    private TextView cartButton;
    private TextView cartNumText;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyTips;

    /**
     * Shared by reference with the adapter, so positions passed to the click listener index
     * straight into it.
     */
    private List<NewProductListModel.ListBean.PageListBean> productList;
    private NewProductAdapter adapter;

    /**
     * 1-based page to request next; onSuccess advances it after each non-null response.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Keyword of the latest list request, reused when the next page is fetched.
     */
    private String lastSearchStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_product_list;
    }

    @Override
    protected void initView() {

        productList = new ArrayList<>();
        adapter = new NewProductAdapter(host, productList);
        // The adapter reports a position; the SKU id at that position is looked up in productList
        // when the click happens.
        adapter.setListener(new SaleProductAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                addToCart(productList.get(position).getSkuid());
            }
        });

        searchView = (EditCancelView) rootView.findViewById(R.id.editcancel_view);
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String searchStr) {
                pageIndex = 1;
                loadProducts(searchStr);
            }
        });

        cartButton = (TextView) rootView.findViewById(R.id.tv_cart);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Opens the cart screen with host as the starting context.
                CartPurchaseActivity.start(host);
            }
        });
        cartNumText = (TextView) rootView.findViewById(R.id.tv_cart_num);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);//是否开启越界回弹功能,底部显示
        // The first callback refreshes from page 1 with an empty keyword; the second fetches the
        // next page with the keyword of the last load.
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadProducts("");
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadProducts(lastSearchStr);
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
        // Unlike initData, this hook only refreshes the cart counter and leaves the product list
        // alone.
        loadCartCount();
    }


    /**
     * Requests the cart with an empty parameter map and shows its total SKU count. A failure or a
     * missing cart info leaves the counter text as it was.
     */
    private void loadCartCount() {

        ApiClient.createService(ApiService.class, "wjinprod")
                .getCartPurchase("wjPurchase.purchase.cart.get",
                        ParamsUtil.buildParams(new HashMap<String, Object>()).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host))
                .subscribe(new ProgressSubscriber<CartPurchaseModel>(host, this, false, true) {
                    @Override
                    public void onSuccess(CartPurchaseModel data) {
                        // Both the body and its cart info must be present before the count is
                        // written.
                        if (data != null && data.getCartInfo() != null) {
                            cartNumText.setText(String.valueOf(data.getCartInfo().getAllSkuNum()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }


    /**
     * Adds exactly one unit of the given SKU. The cart returned by the call is used to update the
     * counter, so no separate count request is needed.
     */
    private void addToCart(long skuid) {

        ApiService api = ApiClient.createService(ApiService.class, "wjinprod");

        HashMap<String, Object> params = new HashMap<>();
        // The id and the quantity 1 are both sent as strings.
        params.put("skuId", skuid + "");
        params.put("skuNum", 1 + "");

        api.getCartPurchase("wjPurchase.purchase.cart.add", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .subscribe(new ProgressSubscriber<CartPurchaseModel>(host, this, true, true) {

                    @Override
                    public void onSuccess(CartPurchaseModel data) {

                        if (data != null && data.getCartInfo() != null) {
                            cartNumText.setText(String.valueOf(data.getCartInfo().getAllSkuNum()));
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });

    }


    /**
     * Requests one page of new products matching searchStr at the current pageIndex and stores the
     * keyword for later pages. Clearing or appending rows, advancing the page and choosing between
     * the empty view and the list all happen in the subscriber.
     */
    private void loadProducts(String searchStr) {

        // True only while the list is empty; it is computed before the request and handed to the
        // subscriber.
        final boolean firstLoad = productList.size() < 1;
        lastSearchStr = searchStr;

        ApiService api = ApiClient.createService(ApiService.class, "wjinprod");

        HashMap<String, Object> params = new HashMap<>();
        // Paging is requested explicitly with the string "true", and the keyword is sent under
        // skuidOrSkuName.
        params.put("isPage", String.valueOf(true));
        params.put("index", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("skuidOrSkuName", searchStr);

        api.getNewProducts("wjinprod.purchase.newProduct.query",
                ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, false, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<NewProductListModel>(host, this, firstLoad,
                        true) {
                    @Override
                    public void onSuccess(NewProductListModel data) {

                        if (data != null) {

                            // Uses pageIndex as it stands when the response arrives: page 1
                            // replaces the rows, later pages append, and the index then advances,
                            // e.g. from 2 to 3.
                            if (pageIndex == 1) {
                                productList.clear();
                            }
                            if (data.getList() != null && data.getList().getPageList() != null) {
                                productList.addAll(data.getList().getPageList());
                            }

                            adapter.setImageBaseUrl(data.getImgPathPrefix());
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                        } else {
                            // A null body keeps the current rows and page number and only sets the
                            // error tip text.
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
                        // The empty layout is shown only when no rows remain after the response,
                        // so earlier pages stay visible after a failed next-page load.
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
