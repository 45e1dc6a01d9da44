/*
 * Holds one course reply: a single CourseDetailBean with name, image url, description, study
 * progress as an int, the list of learning materials and the exam entry. Each material carries a
 * long id, a name, a type code, a url, two int times and a finished flag.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;
import com.rennomex.service.examination.bean.ExamListModel;

import java.util.List;

/**
 * One course with its wares and its exam.
 */
public class CourseDetail extends BaseData {
    private CourseDetailBean courseDetail;

    public CourseDetailBean getCourseDetail() {
        return courseDetail;
    }

    public static class CourseDetailBean {
        private String name;
        private String imgUrl;
        private String about;
        private int studyPercent;
        private List<WareListBean> wareList;
        /**
         * Reuses the row type of ExamListModel's exam list, so code that handles exam list rows
         * can take this value as is.
         */
        private ExamListModel.ExamListPageBean.ExamListBean examInfo;

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAbout() {
            return about;
        }

        public int getStudyPercent() {
            return studyPercent;
        }

        public List<WareListBean> getWareList() {
            return wareList;
        }

        public ExamListModel.ExamListPageBean.ExamListBean getExamInfo() {
            return examInfo;
        }

        public static class WareListBean {
            /**
             * A long, unlike the int ids in the report beans.
             */
            private long materialId;
            private String materialName;
            /**
             * 1 video, anything else a web page.
             */
            private int type;
            private String url;
            private int needTime;
            private int learningTime;
            /**
             * A stored flag, not computed from needTime and learningTime in this class.
             */
            private boolean videoFinished;

            public long getMaterialId() {
                return materialId;
            }

            public String getMaterialName() {
                return materialName;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getNeedTime() {
                return needTime;
            }

            public int getLearningTime() {
                return learningTime;
            }

            public boolean isVideoFinished() {
                return videoFinished;
            }
        }
    }
}
