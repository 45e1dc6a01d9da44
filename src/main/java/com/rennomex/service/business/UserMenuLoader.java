/*
 * Loads menu data from the gateway and hands it to a callback, either as the children of a parent
 * menu id or as a menu looked up by its code. A caller creates a loader with of(), can turn off
 * the loading indicator, then makes one load call. The parsed model reaches the callback on
 * success and null on failure.
 */
package com.rennomex.service.business;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

public class UserMenuLoader {

    private BaseActivity activity;
    /**
     * Read when a load subscribes, so suppressLoading must be called before loadUserRoles or
     * loadMenuByCode to take effect; by default the indicator is shown.
     */
    private boolean showLoading = true;

    public UserMenuLoader(BaseActivity activity)
    {
        this.activity = activity;
    }

    public static UserMenuLoader of(BaseActivity activity)
    {
        return new UserMenuLoader(activity);
    }

    public UserMenuLoader suppressLoading(boolean suppress)
    {
        // Returns this for chaining, as in
        // UserMenuLoader.of(activity).suppressLoading(true).loadMenuByCode(code, cb).
        showLoading = !suppress;
        return this;
    }

    /**
     * 获取菜单信息
     */
    public void loadUserRoles(String menuId, final UserMenuCallback callback)
    {
        // The id is sent as parentId to "diqinGw.user.userRole"; if the service cannot be created,
        // the callback is never called.
        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null){
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("parentId", menuId);

            apiService.getUserRoleMenu("diqinGw.user.userRole",
                    ParamsUtil.buildParams(paramMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<UserRoleMenuModel>(activity,activity, showLoading,true,true) {
                        @Override
                        public void onSuccess(UserRoleMenuModel userRoleMenuModel) {
                            if (callback != null){
                                callback.onResult(userRoleMenuModel);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failure prints the stack trace and reports null, so callers must
                            // treat a null model as failure; with a null callback both paths do
                            // nothing.
                            e.printStackTrace();
                            if (callback != null){
                                callback.onResult(null);
                            }
                        }
                    });
        }
    }

    /**
     * 获取菜单信息
     */
    public void loadMenuByCode(String menuCode, final UserMenuCallback callback)
    {
        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null){
            HashMap<String, String> paramMap = new HashMap<>();
            // The reply type and handling match loadUserRoles; only the method name and the key
            // "code" differ.
            paramMap.put("code", menuCode);

            apiService.getUserRoleMenu("diqinGw.user.getMenuByCode",
                    ParamsUtil.buildParams(paramMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<UserRoleMenuModel>(activity,activity, showLoading,true,true) {
                        @Override
                        public void onSuccess(UserRoleMenuModel userRoleMenuModel) {
                            if (callback != null){
                                callback.onResult(userRoleMenuModel);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            e.printStackTrace();
                            if (callback != null){
                                callback.onResult(null);
                            }
                        }
                    });
        }
    }

    /**
     * Receives the parsed menu model on success, or null when the request failed.
     */
    public interface UserMenuCallback{
        void onResult(UserRoleMenuModel model);
    }
}
