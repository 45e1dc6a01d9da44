/*
 * Holds the work data page reply as a list of sections, each with an int type and a list of
 * entries carrying a title, a text value and an int rate.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The sections of the work data page.
 */
public class CenterDataModel extends BaseData {
    private List<MycenterBean> mycenter;

    public List<MycenterBean> getMycenter() {
        return mycenter;
    }

    public static class MycenterBean {
        private int type;
        private List<ContentBean> content;

        public int getType() {
            return type;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String title;
            private String value;
            /**
             * Kept as an int while value is text, so the two need different formatting.
             */
            private int rate;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public int getRate() {
                return rate;
            }
        }
    }
}
