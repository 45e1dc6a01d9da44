package com.rennomex.service.view;

import com.rennomex.service.bean.CourseList;

/**
 * 课程列表契约类（仅处理课程列表）
 */
public interface CourseListContract {
    
    /**
     * 课程列表视图接口
     */
    interface CourseListView {
        /**
         * 显示课程列表内容
         * @param courseListPage 课程列表分页数据
         */
        void showCourseList(CourseList.CourseListPageBean courseListPage);
        
        /**
         * 显示课程列表错误状态
         */
        void showCourseListError();
    }
}
