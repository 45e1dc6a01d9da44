/*
 * Holds one page of merchants, each row carrying only a company name.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * A page of merchants.
 */
public class MerchantModel extends BaseData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * The row declares Serializable itself, so a single row can go into an Intent extra
         * through putExtra; PageBean declares no such interface.
         */
        public static class RowsBean implements Serializable {
            private String companyName;

            public String getCompanyName() {
                return companyName;
            }
        }
    }
}
