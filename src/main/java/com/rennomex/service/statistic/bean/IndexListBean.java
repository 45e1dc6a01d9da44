/*
 * Card data: a title, a type string and a list of keyname/keyvalue pairs. Both parts of each pair
 * are plain strings, shown as received.
 */
package com.rennomex.service.statistic.bean;

import java.util.List;

/**
 * A titled group of key/value pairs shown as one card.
 */
public class IndexListBean {
    private String title;
    /**
     * A free string; nothing here limits its values.
     */
    private String type;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keyname;
        private String keyvalue;

        public String getKeyname() {
            return keyname;
        }

        public String getKeyvalue() {
            return keyvalue;
        }
    }
}
