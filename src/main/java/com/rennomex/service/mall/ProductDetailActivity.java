/*
 * Shows one product and lets the user add it to a cart or buy it straight away. All three start
 * methods go through startWithSerialCode, which passes cartType, skuId and serialCode as extras.
 * initData reads the extras back and calls the purchase detail API for "100" and the stock API for
 * any other value, null included. A successful reply builds three tabs that all receive the same
 * model. The goods tab then supplies the buy number for both buttons, and onClick ignores clicks
 * until that tab exists.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CartKuCunModel;
import com.rennomex.service.bean.CartPurchaseModel;
import com.rennomex.service.mall.product.ProductDetailH5Fragment;
import com.rennomex.service.mall.product.ProductGoodsFragment;
import com.rennomex.service.mall.product.ProductPropFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's detail: goods, detail page and properties as tabs; adds it to the cart of its type
 * ("100" purchase, "200" stock) or buys it at once.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "100" means the purchase side; anything else, null included, takes the stock paths.
     */
    private String cartType;
    /**
     * Zero when the screen was opened through startWithType.
     */
    private long skuId;
    private String serialCode;
    /**
     * Null until a detail has loaded successfully; onClick returns early while it is null.
     */
    private ProductGoodsFragment goodsFragment;

    public static void startWithSkuId(Activity activity, String cartType, long skuId) {
        startWithSerialCode(activity, cartType, skuId, null);
    }

    /**
     * Opens the screen with skuId 0 and no serial code.
     */
    public static void startWithType(Activity activity, String cartType) {
        startWithSerialCode(activity, cartType, 0, null);
    }

    public static void startWithSerialCode(Activity activity, String cartType, long skuId, String serialCode) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("cartType", cartType);
        intent.putExtra("skuId", skuId);
        intent.putExtra("serialCode", serialCode);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("商品详情");
        findViewById(R.id.tv_add_cart).setOnClickListener(this);
        findViewById(R.id.tv_buy_now).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cartType = getIntent().getStringExtra("cartType");
        skuId = getIntent().getLongExtra("skuId", 0);
        serialCode = getIntent().getStringExtra("serialCode");
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        // A null serial code is sent as an empty string.
        params.put("serialCode", serialCode == null ? "" : serialCode);
        String data = ParamsUtil.buildParams(params).toString();
        if ("100".equals(cartType)) {
            load(ApiClient.createService(ApiService.class, "wjinprod").getProductChaJiaDetail("wjinprod.purchase.product.detail", data));
        } else {
            load(ApiClient.createService(ApiService.class, "oa").getProductKuCunDetail("oa.productDetail", data));
        }
    }

    /**
     * T must be BaseData, so isSuccess can be checked and the model can go into each tab's Bundle
     * as Serializable.
     */
    private <T extends BaseData> void load(Observable<BaseResponse<T>> call) {
        call.compose(new SchedulerTransformer<BaseResponse<T>>())
                .compose(new ResponseTransformer<BaseResponse<T>, T>(this, false, true))
                .subscribe(new ProgressSubscriber<T>(this, this, true, true) {
                    @Override
                    public void onSuccess(T model) {
                        if (model != null && model.isSuccess()) {
                            showModel(model);
                        } else {
                            // A reply that is null or not successful shows the empty-state tip
                            // with no text, as a network failure does.
                            showNoDataTips("");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showNoDataTips("");
                    }
                });
    }

    private void showModel(BaseData model) {
        List<Fragment> fragments = new ArrayList<>();
        goodsFragment = new ProductGoodsFragment();
        fragments.add(goodsFragment);
        fragments.add(new ProductDetailH5Fragment());
        fragments.add(new ProductPropFragment());
        // Each tab gets its own Bundle, but all of them hold the same model object under "model".
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", model);
            fragment.setArguments(bundle);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(Arrays.asList("商品", "详情", "规格参数"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three tabs alive whichever one is showing, so the goods tab stays
        // available for onClick.
        viewPager.setOffscreenPageLimit(2);
        ((PagerSlidingTabStrip) findViewById(R.id.tabsview)).setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        if (goodsFragment == null) {
            return;
        }
        // The quantity is read from the goods tab at click time.
        int buyNum = goodsFragment.getBuyNum();
        if (v.getId() == R.id.tv_buy_now) {
            // Buying straight away skips the cart. Settlement type 0 is used for purchase and 1
            // for stock, which matches the two carts' settle buttons.
            SettlementActivity.startWithSku(this, "100".equals(cartType) ? 0 : 1, skuId, buyNum, serialCode);
        } else if ("100".equals(cartType)) {
            Map<String, String> params = new HashMap<>();
            params.put("skuId", String.valueOf(skuId));
            params.put("skuNum", String.valueOf(buyNum));
            ApiClient.createService(ApiService.class, "wjinprod")
                    .getCartPurchase("wjPurchase.purchase.cart.add", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this, true))
                    .subscribe(new ProgressSubscriber<CartPurchaseModel>(this, this, true, true) {
                        @Override
                        public void onSuccess(CartPurchaseModel model) {
                            if (model != null && model.isSuccess()) {
                                // After a successful add, the goods tab lowers its shown stock by
                                // the quantity just added.
                                goodsFragment.reduceStockByBuyNum();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
        } else {
            // The stock cart add also sends the serial code (empty when null) and names the
            // quantity "count" rather than "skuNum".
            Map<String, String> params = new HashMap<>();
            params.put("skuId", String.valueOf(skuId));
            params.put("serialCode", serialCode == null ? "" : serialCode);
            params.put("count", String.valueOf(buyNum));
            ApiClient.createService(ApiService.class, "oa")
                    .getCartKuCunSecond("oa.addCart", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this, true))
                    .subscribe(new ProgressSubscriber<CartKuCunModel>(this, this, true, true) {
                        @Override
                        public void onSuccess(CartKuCunModel model) {
                        }

                        @Override
                        public void onFailure(Throwable e) {
                        }
                    });
        }
    }
}
