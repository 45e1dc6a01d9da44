/*
 * Holds one task reply: the task itself in diqinTask, the executor's own part in diqinTaskDetail,
 * a surplusDay count, and two picture lists that share the ImgsBean type. Only ImgsBean has
 * setters, so it is the one part a caller can change. Its url, localPath and uploadStatus fields
 * can track a picture through upload.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * One task with the executor's part in it and both sets of pictures.
 */
public class TaskDetailModel extends BaseData {
    /**
     * surplusDay is an int and reads 0 when unset.
     */
    private int surplusDay;
    private DiqinTaskBean diqinTask;
    private DiqinTaskDetailBean diqinTaskDetail;
    private List<ImgsBean> taskImgs;
    private List<ImgsBean> taskPeopleImgs;

    public int getSurplusDay() {
        return surplusDay;
    }

    public DiqinTaskBean getDiqinTask() {
        return diqinTask;
    }

    public DiqinTaskDetailBean getDiqinTaskDetail() {
        return diqinTaskDetail;
    }

    public List<ImgsBean> getTaskImgs() {
        return taskImgs;
    }

    public List<ImgsBean> getTaskPeopleImgs() {
        return taskPeopleImgs;
    }

    public static class DiqinTaskBean {
        private String name;
        private String content;
        private String creater;
        /**
         * created and endTime are long values, kept as long so they are not cut to int.
         */
        private long created;
        private long endTime;
        /**
         * score and approveScore are separate ints, and nothing here relates one to the other.
         */
        private int score;
        private int approveScore;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getCreater() {
            return creater;
        }

        public long getCreated() {
            return created;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getScore() {
            return score;
        }

        public int getApproveScore() {
            return approveScore;
        }
    }

    public static class DiqinTaskDetailBean {
        /**
         * id here is an int, while TaskInfoBean holds its ids as long.
         */
        private int id;
        private String name;
        /**
         * 0 no feedback yet, 1 passed, 2 rejected, others waiting for audit.
         */
        private int status;
        private String feedbackContent;
        private String remark;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the raw code. An unset field reads 0, which matches the no-feedback code.
         */
        public int getStatus() {
            return status;
        }

        public String getFeedbackContent() {
            return feedbackContent;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Serializable, so a picture or an ArrayList of them can be put in an Android Bundle or Intent
     * extra. Its setters let a caller record localPath and uploadStatus on the same object that
     * holds url.
     */
    public static class ImgsBean implements Serializable {
        private String url;
        private String localPath;
        private int uploadStatus;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(int uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
    }
}
