package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of diqinGw.user.userRole and diqinGw.user.getMenuByCode: the menu entries under one parent.
 */
public class UserRoleMenuModel extends BaseData implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One menu entry: type 3 opens a built-in screen by the code in url, type 4 opens url in a web view.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private int type;
        private String url;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
