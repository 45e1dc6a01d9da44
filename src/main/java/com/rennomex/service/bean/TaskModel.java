/*
 * Wraps a page reply whose tasks sit in taskList.rows as TaskInfoBean entries. Either level may be
 * null when unset.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of tasks.
 */
public class TaskModel extends BaseData {
    private TaskListBean taskList;

    public TaskListBean getTaskList() {
        return taskList;
    }

    public static class TaskListBean {
        private List<TaskInfoBean> rows;

        public List<TaskInfoBean> getRows() {
            return rows;
        }
    }
}
