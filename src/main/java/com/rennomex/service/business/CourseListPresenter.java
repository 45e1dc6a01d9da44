/*
 * Requests one page of courses filtered by a study state and passes that page to a list view. The
 * hosts are split: the Activity feeds the response transformer and is the progress subscriber's
 * first argument, while the BaseFragment supplies the lifecycle binding and the subscriber's
 * second argument. The outcome reaches the view as showCourseList or showCourseListError. A
 * cancelled request also ends in the error callback.
 */
package com.rennomex.service.business;

import android.app.Activity;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.CourseList;
import com.rennomex.service.view.CourseListContract;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

/**
 * 课程列表Presenter（仅处理课程列表）
 */
public class CourseListPresenter {

    private Activity activity;
    private BaseFragment host;
    private CourseListContract.CourseListView view;
    
    public CourseListPresenter(Activity activity, BaseFragment host, CourseListContract.CourseListView view) {
        this.activity = activity;
        this.host = host;
        this.view = view;
    }
    
    /**
     * 加载课程列表
     * @param studyState 学习状态
     * @param page 页码
     * @param pageSize 每页大小
     */
    public void loadCourseList(int studyState, int page, int pageSize) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Without a service nothing is sent, and the view gets no callback at all.
        if (apiService != null) {
            HashMap<String, String> hashMap = new HashMap<>(4);
            // All three values are sent as decimal strings, e.g. studyState 1, page 2 and pageSize
            // 20 become "1", "2" and "20". No range check is made here, so paging limits are left
            // to the caller and the server.
            hashMap.put("studyState", String.valueOf(studyState));
            hashMap.put("page", String.valueOf(page));
            hashMap.put("pageSize", String.valueOf(pageSize));
            apiService.getCourseList(
                    "diqinGw.course.list",
                    ParamsUtil.buildParams(hashMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(activity, true))
                    .compose(host.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<CourseList>(activity, host, true, true, true) {
                        @Override
                        public void onSuccess(CourseList courseList) {
                            // Only a non-null, successful response that carries a page bean is
                            // shown; a success flag without a page still counts as an error.
                            if (courseList != null && courseList.isSuccess() && courseList.getCourseListPage() != null) {
                                view.showCourseList(courseList.getCourseListPage());
                            } else {
                                view.showCourseListError();
                            }
                        }
                        
                        @Override
                        public void onFailure(Throwable e) {
                            view.showCourseListError();
                        }

                        @Override
                        public void onCancelled() {
                            // The base cancellation handling runs first. The view then gets the
                            // error state, so a cancelled load ends in the same state as a failed
                            // one.
                            super.onCancelled();
                            view.showCourseListError();
                        }
                    });
        }
    }
}
