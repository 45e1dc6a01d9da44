/*
 * Lets the user pick a delivery address for a purchase settlement. A caller opens it with
 * startForResult and its own request code. initData fetches the address list from the "wjPurchase"
 * service and fills the list. A tap sends the chosen address to the server through useAddress.
 * Only a successful reply sets RESULT_OK with the "addressId" extra and closes the screen. Any
 * other outcome leaves the screen open with no result set.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.SettlementAddressListBean;
import com.rennomex.service.mall.adapter.AddressListAdapter;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The buyer's delivery addresses; a tap makes that address the one in use for the purchase
 * settlement and returns its id.
 */
public class AddressListActivity extends BaseActivity {

    private ListView listView;
    /**
     * Null until the address list has loaded; rows can only be tapped after it is set.
     */
    private AddressListAdapter adapter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择收货地址");
        listView = (ListView) findViewById(R.id.lv_address);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped row position to its address in the adapter and sends it to the
                // server.
                useAddress(adapter.getAddress(position));
            }
        });
    }

    @Override
    protected void initData() {
        // An empty parameter map is still passed through ParamsUtil.buildParams, which builds the
        // request body.
        ApiClient.createService(ApiService.class, "wjPurchase")
                .getSettlementAddresses("wjPurchase.order.purchase.addressList", ParamsUtil.buildParams(new HashMap<String, Object>()).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false, true))
                .subscribe(new ProgressSubscriber<SettlementAddressListBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(SettlementAddressListBean addresses) {
                        adapter = new AddressListAdapter(AddressListActivity.this, addresses);
                        listView.setAdapter(adapter);
                        // An empty reply still installs the adapter, so the list is cleared before
                        // the tip is shown.
                        if (adapter.getCount() == 0) {
                            showNoDataTips("暂无收货地址");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void useAddress(final SettlementAddressListBean.AddressListBean address) {
        Map<String, String> params = new HashMap<>();
        // The id is sent as text.
        params.put("addressId", String.valueOf(address.getId()));
        ApiClient.createService(ApiService.class, "wjPurchase")
                .submitSettlementAddress("wjPurchase.order.purchase.useAddress", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false, true))
                .subscribe(new ProgressSubscriber<BaseData>(this, this, true, true) {
                    @Override
                    public void onSuccess(BaseData result) {
                        // A null result or one that is not successful leaves the screen open and
                        // sets no result.
                        if (result != null && result.isSuccess()) {
                            // The caller receives the address id under "addressId" in
                            // onActivityResult.
                            setResult(RESULT_OK, new Intent().putExtra("addressId", address.getId()));
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
