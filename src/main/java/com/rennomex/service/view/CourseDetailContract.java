package com.rennomex.service.view;

import com.rennomex.service.bean.CourseDetail;

/**
 * 课程详情契约类（仅处理课程详情）
 */
public interface CourseDetailContract {
    
    /**
     * 课程详情视图接口
     */
    interface CourseDetailView {
        /**
         * 显示课程详情内容
         * @param courseDetail 课程详情数据
         */
        void showCourseDetail(CourseDetail.CourseDetailBean courseDetail);
        
        /**
         * 显示课程详情错误状态
         */
        void showCourseDetailError();
    }
}
