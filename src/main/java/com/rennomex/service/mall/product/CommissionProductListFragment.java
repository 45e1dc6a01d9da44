/*
 * Shows a paged, searchable list of commission products. initView wires the search box, the
 * refresh layout and a tip toggle to loadProducts. That method sends the keyword, page index and
 * page size to the service, then replaces or extends the products list the adapter draws, and
 * switches between the list and an empty-state panel. pageIndex and keyword keep paging state
 * between calls, and requestSeq lets only the newest request's reply change the list.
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommissionProductListFragment extends BaseFragment implements View.OnClickListener {

	private TwinklingRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private CommissionAdapter adapter;

	/**
	 * Backing list shared with the adapter. It is only assigned in initView and later cleared and
	 * refilled in place, so the adapter always renders this same instance.
	 */
	private List<CommissionProductListModel.ProductListBean.PageListBean> products;
	private EditCancelView searchView;

	/**页码*/
	private int pageIndex = 1;
	/**每页数量*/
	private int pageSize = 10;
	/**当前关键字*/
	private String keyword = "";
	/**请求序号*/
	private int requestSeq = 0;

	/**
	 * Its selected state mirrors whether the adapter shows commission; initView starts both as
	 * true.
	 */
	private ImageView tipToggleView;

	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_commission_product_list_sale;
	}

	@Override
	protected void initView() {
		searchView = (EditCancelView) rootView.findViewById(R.id.editcancel_view);
		searchView.setSearchListener(new EditCancelView.OnSearchListener() {
			@Override
			public void onSearch(String keyWork) {
				// A new search starts again at page 1 so its reply replaces the list instead of
				// appending to it.
				pageIndex = 1;
				loadProducts(keyWork);
			}
		});
		tipToggleView = (ImageView) rootView.findViewById(R.id.imv_tip_visible);
		tipToggleView.setSelected(true);
		tipToggleView.setOnClickListener(this);

		products = new ArrayList<>();
		adapter = new CommissionAdapter(host, products);
		adapter.setShowCommission(true);
		adapter.setShowCode(true);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(host));
		recyclerView.setAdapter(adapter);
		refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOverScrollBottomShow(false);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void a(TwinklingRefreshLayout refreshLayout) {
				// Restarts at page 1 with an empty keyword, so this path also drops any active
				// search text.
				pageIndex = 1;
				loadProducts("");
			}

			@Override
			public void b(TwinklingRefreshLayout refreshLayout) {
				// Keeps pageIndex as left by the last successful load and reuses the stored
				// keyword, so it requests the following page of the same search.
				loadProducts(keyword);
			}
		});

		noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
		noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
		noDataText = (TextView) rootView.findViewById(R.id.nodata_tips);


	}

	@Override
	protected void initData() {
		pageIndex = 1;
		loadProducts("");
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.imv_tip_visible:
				// Flips the icon and the adapter's commission flag together, so the two stay in
				// step on every tap.
				if(tipToggleView.isSelected()) {
					tipToggleView.setSelected(false);
					adapter.setShowCommission(false);
				}else{
					tipToggleView.setSelected(true);
					adapter.setShowCommission(true);
				}
				break;
		}

	}

	private void loadProducts(String keyworks){
		boolean needloading = (products.size()<1); //如果数据是空的，是否显示加载框
		keyword = keyworks;
		// Each call takes a new number. Searching "a" sends seq 1, then searching "b" sends seq 2,
		// so when the slower reply for 1 arrives seq != requestSeq and it is dropped.
		final int seq = ++requestSeq;
		ApiService service = ApiClient.createService(ApiService.class,"wjproduct");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("skuName", keyworks);
		// Paging values are sent as strings, for example index "2" and pageSize "10".
		params.put("index", pageIndex+"");
		params.put("pageSize", pageSize+"");
		params.put("sort", "prodSource");

		service.getCommissionProducts("wjproduct.commission.product.list", ParamsUtil.buildParams(params).toString())
				.compose(new SchedulerTransformer<>())
				.compose(new ResponseTransformer<>(host,false,true))
				.compose(bindToLifecycle())
				.subscribe(new ProgressSubscriber<CommissionProductListModel>(host,this,needloading,true) {
					@Override
					public void onSuccess(CommissionProductListModel model) {
						if(seq != requestSeq){
							return;
						}
						if(null != model){
							// Page 1 replaces the list; any later page is appended to it.
							if(1 == pageIndex){
								products.clear();
							}
							if(null != model.getProductList() && null != model.getProductList().getPageList()){
								products.addAll(model.getProductList().getPageList());
							}
							adapter.setHtmlBaseUrl(model.getJdItemPrefix());
							adapter.setImageBaseUrl(model.getImgPathPrefix());
							adapter.notifyDataSetChanged();
							// Advanced only after a non-null reply. After page 1 the next call
							// sends index "2", while a failed or null reply leaves the index
							// unchanged so the same page is asked for again.
							pageIndex++;
						}else{
							noDataText.setText(getResources().getString(R.string.net_error_try_later));
						}
					}

					@Override
					public void onFailure(Throwable e) {
						e.printStackTrace();
						noDataText.setText(getResources().getString(R.string.net_error_try_later));
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// The empty state depends on the whole list after each completed request,
						// not on this reply's size, so an empty later page keeps earlier rows
						// visible.
						if(products.size()<1){
							noDataLayout.setVisibility(View.VISIBLE);
							noDataImage.setImageResource(R.mipmap.icon_search_no_data);
							recyclerView.setVisibility(View.GONE);
						}else{
							noDataLayout.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}

						refreshLayout.f();
						refreshLayout.g();
					}
				});
	}
}
