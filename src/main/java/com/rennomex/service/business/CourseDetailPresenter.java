/*
 * Loads one course's detail over the network and passes the result to a view. The presenter keeps
 * the hosting activity, which serves as the response transformer's context, the lifecycle source
 * and both progress-subscriber hosts, plus the view callback. loadCourseDetail builds a one-key
 * parameter map and sends it through the scheduler, response and lifecycle transformers. It routes
 * the outcome to either showCourseDetail or showCourseDetailError.
 */
package com.rennomex.service.business;

import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CourseDetail;
import com.rennomex.service.view.CourseDetailContract;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;

/**
 * 课程详情Presenter（仅处理课程详情）
 */
public class CourseDetailPresenter {

    private BaseActivity baseView;
    private CourseDetailContract.CourseDetailView view;
    
    public CourseDetailPresenter(BaseActivity baseView, CourseDetailContract.CourseDetailView view) {
        this.baseView = baseView;
        this.view = view;
    }
    
    /**
     * 加载课程详情
     * @param courseId 课程ID
     */
    public void loadCourseDetail(long courseId) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // If the service cannot be created, nothing is requested and neither view callback fires.
        if (apiService != null) {
            HashMap<String, String> hashMap = new HashMap<>(2);
            // The id is sent as a decimal string, e.g. 1024 becomes "1024".
            hashMap.put("courseId", String.valueOf(courseId));
            apiService.getCourseDetail(
                    "diqinGw.course.detail",
                    ParamsUtil.buildParams(hashMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(baseView, true))
                    .compose(baseView.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<CourseDetail>(baseView, baseView, true, true, true) {
                        @Override
                        public void onSuccess(CourseDetail courseDetail) {
                            // A response counts only when it is non-null, reports success and
                            // carries a detail bean, so a successful response with no bean still
                            // goes to the error view.
                            if (courseDetail != null && courseDetail.isSuccess() && courseDetail.getCourseDetail() != null) {
                                view.showCourseDetail(courseDetail.getCourseDetail());
                            } else {
                                view.showCourseDetailError();
                            }
                        }
                        
                        @Override
                        public void onFailure(Throwable e) {
                            // Stream errors reach the same error view as an unusable response, so
                            // the view has one failure path.
                            view.showCourseDetailError();
                        }
                    });
        }
    }
}
