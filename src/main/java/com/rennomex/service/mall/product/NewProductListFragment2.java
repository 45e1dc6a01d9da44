/*
 * Lists sale goods page by page with a keyword search, lets a tap on a row add one unit of that
 * item to the cart, and keeps a cart-count label current. loadSaleGoods fetches a page and fills
 * the saleGoods list that the adapter draws. loadCartCount reads the cart total, and addToCart
 * posts an item and shows the total the server returns. initData loads both the count and the
 * first page, while loadData only refreshes the count. pageIndex and searchKey carry paging state
 * from one load to the next.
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
import com.rennomex.service.bean.CartKuCunModel;
import com.rennomex.service.mall.CartKuCunActivity;
import com.rennomex.service.mall.adapter.SaleProductAdapter;
import com.rennomex.service.mall.bean.SaleGoodsListModel;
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

public class NewProductListFragment2 extends BaseFragment  {

	private TwinklingRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private SaleProductAdapter adapter;

	/**
	 * Backing list shared with the adapter and cleared and refilled in place; click positions from
	 * the adapter index straight into it.
	 */
	private List<SaleGoodsListModel.ListBean> saleGoods;
	private EditCancelView searchView;
	/**当前搜索关键字*/
	private String searchKey = "";

	/**页码*/
	private int pageIndex = 1;
	/**每页数量*/
	private int pageSize = 10;

	private TextView cartNumText;
	private TextView cartButton;

	private LinearLayout noDataLayout;
	private ImageView noDataImage;
	private TextView noDataText;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_new_product_list;
	}

	@Override
	protected void initView() {

		saleGoods = new ArrayList<>();
		adapter = new SaleProductAdapter(host, saleGoods);
		adapter.setOnItemClickListener(new SaleProductAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position is used as an index into saleGoods, so the list must not change
				// between the adapter drawing a row and the tap on it.
				addToCart(saleGoods.get(position));
			}
		});

		searchView = (EditCancelView) rootView.findViewById(R.id.editcancel_view);
		searchView.setSearchListener(new EditCancelView.OnSearchListener() {
			@Override
			public void onSearch(String keyWork) {
				// A new search resets to page 1 so the reply replaces the current rows.
				pageIndex = 1;
				loadSaleGoods(keyWork);
			}
		});
		cartButton = (TextView) rootView.findViewById(R.id.tv_cart);
		// The label is set in code, not from the layout.
		cartButton.setText("购物车");
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartKuCunActivity.start(host);
			}
		});
		cartNumText = (TextView) rootView.findViewById(R.id.tv_cart_num);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
		recyclerView.setLayoutManager(new LinearLayoutManager(host));
		recyclerView.setAdapter(adapter);
		refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOverScrollBottomShow(false);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void a(TwinklingRefreshLayout refreshLayout) {
				// Restarts at page 1 with an empty keyword, which also clears any active search.
				pageIndex = 1;
				loadSaleGoods("");
			}

			@Override
			public void b(TwinklingRefreshLayout refreshLayout) {
				// Reuses the stored keyword and the current pageIndex, so it fetches the next page
				// of the same search.
				loadSaleGoods(searchKey);
			}
		});

		noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
		noDataImage = (ImageView) rootView.findViewById(R.id.nodata_img);
		noDataText = (TextView) rootView.findViewById(R.id.nodata_tips);


	}

	@Override
	protected void initData() {
		// Cart count and the first page are requested independently; neither waits for the other.
		loadCartCount();
		pageIndex = 1;
		loadSaleGoods("");
	}

	@Override
	public void loadData() {
		// Only the cart count is refreshed here, so the loaded product list and its paging
		// position stay as they are.
		loadCartCount();
	}

	private void loadCartCount(){
		ApiService service = ApiClient.createService(ApiService.class);

		String method = "oa.listCart";
		//获取购物车数量
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends no filters; only the cart part of the reply is read.
		service.getCartKuCun(method, ParamsUtil.buildParams(params).toString())
				.compose(new SchedulerTransformer<>())
				.compose(new ResponseTransformer<>(host))
				.subscribe(new ProgressSubscriber<CartKuCunModel>(host,this,false,true) {
					@Override
					public void onSuccess(CartKuCunModel model) {
						// Any exception while reading the total or setting the label is printed
						// and the label keeps its old text.
						try {
							if (null != model && null!=model.getCart()) {
								cartNumText.setText(String.valueOf(model.getCart().getSkutotalNum()));
							}
						} catch (Exception e) {
							e.printStackTrace();

						}
					}

					@Override
					public void onFailure(Throwable e) {
						e.printStackTrace();
					}
				});
	}
	private void loadSaleGoods(String keyworks){
		// Stored before the request so later page loads reuse the same keyword even if this
		// request fails.
		searchKey = keyworks;
		boolean needloading = (saleGoods.size()<1); //如果数据是空的，是否显示加载框
		ApiService service = ApiClient.createService(ApiService.class);

		Map<String, Object> params = new HashMap<String, Object>();
		// This service takes the page number under "page"; values are strings, for example "1" and
		// "10".
		params.put("page", pageIndex+"");
		params.put("pageSize", pageSize+"");
		params.put("searchKey", keyworks);

		service.getSaleGoods("oa.querySpotProductList", ParamsUtil.buildParams(params).toString())
				.compose(new SchedulerTransformer<>())
				.compose(new ResponseTransformer<>(host,false,true))
				.compose(bindToLifecycle())
				.subscribe(new ProgressSubscriber<SaleGoodsListModel>(host,this,needloading,true) {
					@Override
					public void onSuccess(SaleGoodsListModel model) {
						if(null != model){
							// Page 1 replaces the list; later pages are appended.
							if(1 == pageIndex){
								saleGoods.clear();
							}
							if(null != model.getList()){
								saleGoods.addAll(model.getList());
							}
							adapter.setImagePrefix(model.getPreUrl());
							adapter.notifyDataSetChanged();
							// Advanced only on a non-null reply. After page 1 the next load asks
							// for "2", while a failed or null reply leaves the index unchanged so
							// the same page is requested again.
							pageIndex++;
						}else{
							// A null reply leaves the rows untouched and only sets the empty-state
							// text.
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
						// The empty state depends on the whole list after each completed load, not
						// on this reply's size.
						if(saleGoods.size()<1){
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

	/**
	 * 加入购物车
	 * @param model
	 */
	private void addToCart(SaleGoodsListModel.ListBean model){

		ApiService service = ApiClient.createService(ApiService.class);

		Map<String, String> params = new HashMap<String, String>();

		// Each tap adds exactly one unit, identified by the item's SKU id and serial code.
		params.put("skuId", model.getSkuId());
		params.put("serialCode", model.getSerialCode());
		params.put("count", "1");

		service.getCartKuCunSecond("oa.addCart", ParamsUtil.buildParams(params).toString())
				.compose(new SchedulerTransformer<>())
				.compose(new ResponseTransformer<>(host,true))
				.compose(bindToLifecycle())
				.subscribe(new ProgressSubscriber<CartKuCunModel>(host,host,true,true) {
					@Override
					public void onSuccess(CartKuCunModel model) {
						// The label is set from the cart total the server returns rather than
						// incremented locally; a reply without a cart leaves it unchanged.
						if(null != model && null != model.getCart()){

							cartNumText.setText(String.valueOf(model.getCart().getSkutotalNum()));

						}
					}

					@Override
					public void onFailure(Throwable e) {
						e.printStackTrace();
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				});
	}
}
