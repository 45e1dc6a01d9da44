/*
 * Wraps a reply listing task statistics in taskReport.rows. Each row is Serializable, so a single
 * row can be passed whole in an Android Bundle or Intent.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of task statistics.
 */
public class TaskReportListBean extends BaseData {
    private TaskReportItemBean taskReport;

    public TaskReportItemBean getTaskReport() {
        return taskReport;
    }

    public static class TaskReportItemBean {
        private List<TaskReportRow> rows;

        public List<TaskReportRow> getRows() {
            return rows;
        }
    }

    public static class TaskReportRow implements Serializable {
        /**
         * id and taskId are Strings here, unlike the long ids of TaskInfoBean, so matching them
         * needs a parse or string comparison.
         */
        private String id;
        private String taskId;
        private String name;
        private String creater;
        /**
         * beginTime and endTime are longs, while the counts and rates below are Strings.
         */
        private long beginTime;
        private long endTime;
        /**
         * totalApprover and joinApprover are Strings, so a ratio needs both parsed. For example,
         * "10" and "8" give 8/10 = 0.8.
         */
        private String totalApprover;
        private String joinApprover;
        private String passRate;
        private String completeRate;

        public String getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public String getCreater() {
            return creater;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTotalApprover() {
            return totalApprover;
        }

        public String getJoinApprover() {
            return joinApprover;
        }

        public String getPassRate() {
            return passRate;
        }

        public String getCompleteRate() {
            return completeRate;
        }
    }
}
