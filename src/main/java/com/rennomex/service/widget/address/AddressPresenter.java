/*
 * Supplies address levels to a selector through the b interface by loading provinces, cities,
 * counties and towns from ApiService. Each interface method stores its callback in a per-level
 * field and starts the matching load. The response handler reads that field when the answer
 * arrives and passes it the list, or null when the server reports no success or the request fails.
 * All four loads follow one pattern: create the service, put the parent id into a one-entry map,
 * apply the scheduler and response transformers, and subscribe. The context must also implement
 * ProgressSubscriber.AttachListener, because every load casts it to that type.
 */
package com.rennomex.service.widget.address;

import android.content.Context;

import chihane.jdaddressselector.b;
import chihane.jdaddressselector.model.AddressItem;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.CityBean;
import com.rennomex.service.bean.CountryBean;
import com.rennomex.service.bean.ProvinceBean;
import com.rennomex.service.bean.TownBean;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class AddressPresenter implements b {

    /**
     * Used by the transformers and subscribers, and cast to ProgressSubscriber.AttachListener
     * there, so a context without that interface fails with ClassCastException.
     */
    private Context context;

    public AddressPresenter(Context context) {
        this.context = context;
    }

    /**
     * Each level keeps only its latest callback. If a second request starts before the first
     * answers, both answers go to the newer callback.
     */
    private b.a_2<AddressItem> provinceCallback;
    @Override
    public void a(b.a_2<AddressItem> callback) {
        provinceCallback = callback;
        loadProvinces();
    }

    private b.a_2<AddressItem> cityCallback;
    @Override
    public void a(int location, b.a_2<AddressItem> callback) {
        // location is sent as provinceId to load that province's cities.
        cityCallback = callback;
        loadCities(location);
    }

    private b.a_2<AddressItem> countyCallback;
    @Override
    public void b(int location, b.a_2<AddressItem> callback) {
        // location is sent as cityId.
        countyCallback = callback;
        loadCounties(location);
    }


    private b.a_2<AddressItem> townCallback;
    @Override
    public void c(int location, b.a_2<AddressItem> callback) {
        // location is sent as countryId.
        townCallback = callback;
        loadTowns(location);
    }


    private void loadProvinces() {

        ApiService apiService = ApiClient.createService(ApiService.class);
        // Provinces need no parent id, so buildParams receives an empty map.
        HashMap<String, String> params = new HashMap<>(1);
        // The first argument names the remote method. The second is the built parameters converted
        // to a string.
        apiService.getProvinces("diqinGw.getProvinces",ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context, false))
                .subscribe(new ProgressSubscriber<ProvinceBean>(context, (ProgressSubscriber.AttachListener) context, false, true, false) {

                    // A null bean invokes no callback at all, so the selector gets no answer in
                    // that case. An unsuccessful bean sends null instead.
                    @Override
                    public void onSuccess(ProvinceBean provinceBean) {
                        if (provinceBean != null) {
                            if (provinceBean.isSuccess()) {
                                provinceCallback.a(provinceBean.getProvinces());
                            } else {
                                provinceCallback.a(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure also sends null, the same as an unsuccessful response, so the
                        // callback cannot tell the two apart.
                        provinceCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        // Only defers to ProgressSubscriber's own completion handling.
                        super.onComplete();
                    }
                });
    }

    private void loadCities(int location) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("provinceId", String.valueOf(location));
        apiService.getCities("diqinGw.getCitys", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context, false))
                .subscribe(new ProgressSubscriber<CityBean>(context, (ProgressSubscriber.AttachListener) context, false, true, false) {

                    @Override
                    public void onSuccess(CityBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                cityCallback.a(data.getCitys());
                            } else {
                                cityCallback.a(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        cityCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void loadCounties(int location) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("cityId", String.valueOf(location));
        apiService.getCountries("diqinGw.getCountrys", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context, false))
                .subscribe(new ProgressSubscriber<CountryBean>(context, (ProgressSubscriber.AttachListener) context, false, true, false) {

                    @Override
                    public void onSuccess(CountryBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                countyCallback.a(data.getCountrys());
                            } else {
                                countyCallback.a(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        countyCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * The parameter is named countryId and carries the location value passed to c().
     */
    private void loadTowns(int countryId) {

        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("countryId", String.valueOf(countryId));
        apiService.getTowns("diqinGw.getTowns",ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(context, false))
                .subscribe(new ProgressSubscriber<TownBean>(context, (ProgressSubscriber.AttachListener) context, false, true, false) {

                    @Override
                    public void onSuccess(TownBean data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                townCallback.a(data.getTowns());
                            } else {
                                townCallback.a(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        townCallback.a(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}
