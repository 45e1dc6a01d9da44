/*
 * Shows one shop's name, contact person, phone and address. Callers open it with start or
 * startForResult, and both put the shop id in the "shopId" extra. initView finds the four text
 * views, and initData sends that id to the diqinGw.queryShopDetail call and writes the returned
 * shop into those views. The views must be found before the reply arrives, because onSuccess
 * writes into them; onFailure only prints the stack trace and leaves the screen as laid out.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.MarketShopModel;
import com.rennomex.service.bean.ShopInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店详情: the shop with the id in "shopId" (empty = the user's own shop).
 */
public class ShopDetailActivity extends BaseActivity {

    /**
     * Set once in initView and null until then.
     */
    private TextView nameText, contactsText, phoneText, addressText;

    public static void start(Activity activity, String shopId) {
        activity.startActivity(new Intent(activity, ShopDetailActivity.class).putExtra("shopId", shopId));
    }

    /**
     * Builds the same intent as start but launches it with startActivityForResult, so the caller's
     * onActivityResult gets requestCode when this screen finishes.
     */
    public static void startForResult(Activity activity, String shopId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShopDetailActivity.class).putExtra("shopId", shopId), requestCode);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the four TextView ids looked up in initView; otherwise
        // findViewById returns null and onSuccess fails on setText.
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.shop_detail);
        nameText = (TextView) findViewById(R.id.tv_shop_name);
        contactsText = (TextView) findViewById(R.id.tv_contacts_name);
        phoneText = (TextView) findViewById(R.id.tv_contacts_phone);
        addressText = (TextView) findViewById(R.id.tv_contacts_address);
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        // If the extra is absent, getStringExtra returns null and that null becomes the map value.
        params.put("shopId", getIntent().getStringExtra("shopId"));
        ApiClient.createService(ApiService.class).getMarketShop("diqinGw.queryShopDetail", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<MarketShopModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(MarketShopModel model) {
                        // A null model, or a model without a shop, skips the update, so the views
                        // keep their layout text.
                        ShopInfoBean shop = model == null ? null : model.getMarketShop();
                        if (shop != null) {
                            nameText.setText(shop.getName());
                            contactsText.setText(shop.getContacts());
                            phoneText.setText(shop.getPhone());
                            addressText.setText(shop.getAddress());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
