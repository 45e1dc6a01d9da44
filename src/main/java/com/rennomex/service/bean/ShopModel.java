/*
 * Wraps a page reply whose shops sit in page.rows as ShopInfoBean entries. Either level may be
 * null when unset.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of shops.
 */
public class ShopModel extends BaseData {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ShopInfoBean> rows;

        public List<ShopInfoBean> getRows() {
            return rows;
        }
    }
}
