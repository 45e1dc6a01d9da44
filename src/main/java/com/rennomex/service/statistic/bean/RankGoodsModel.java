/*
 * Holds one page of ranked rows: paging counts, a type string, a statisticsTime string and the
 * rows in index_list. Each row is the nested IndexListBean, a flat holder of String fields where
 * most values appear twice, under a plain name and under a name ending in _raw; the class stores
 * both forms and converts nothing. All members are bare getters and setters without checks.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class RankGoodsModel extends BaseData {
    /**
     * statisticsTime is kept as an unparsed String.
     */
    private String statisticsTime;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    /**
     * Kept as a free-form String; nothing here limits its values.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The four paging counts are primitives, so they read 0 when never set, while the String and
     * list fields read null.
     */
    private int totalSize;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * totalPage is stored on its own; no value here is derived from totalSize and pageSize.
     */
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stored as given; this class does not check it against totalPage or pageSize.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Inside this class, IndexListBean names the nested class below, which shadows the
     * package-level IndexListBean used by GoodsDataModel and OverviewModel, so the two types
     * cannot be swapped for each other.
     */
    private List<IndexListBean> index_list;

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public void setIndex_list(List<IndexListBean> index_list) {
        this.index_list = index_list;
    }


    /**
     * Static, so rows can be created without a RankGoodsModel instance.
     */
    public static class IndexListBean {

        /**
         * Has no _raw twin, like gpmargin, skuname, itemid and imgurl; gpamt, skuprice,
         * saleskuqtty, rankindex, saleordnum and saleamt each have one.
         */
        private String skuprice_prefix;
        private String gpamt;
        private String skuprice;
        private String gpmargin;
        private String saleskuqtty_raw;
        private String rankindex;
        /**
         * Even the _raw forms are Strings, so any arithmetic on them needs parsing first.
         */
        private String rankindex_raw;
        private String saleordnum_raw;
        private String skuname;
        private String skuprice_raw;
        private String gpamt_raw;
        private String saleskuqtty;
        /**
         * itemid and imgurl are kept as plain Strings, with no format checks.
         */
        private String itemid;
        private String imgurl;
        private String saleordnum;
        private String saleamt;
        private String saleamt_raw;


        public String getGpamt() {
            return gpamt;
        }

        public void setGpamt(String gpamt) {
            this.gpamt = gpamt;
        }

        public String getSkuprice_prefix() {
            return skuprice_prefix;
        }

        public void setSkuprice_prefix(String skuprice_prefix) {
            this.skuprice_prefix = skuprice_prefix;
        }

        public String getSkuprice() {
            return skuprice;
        }

        public void setSkuprice(String skuprice) {
            this.skuprice = skuprice;
        }

        public String getGpmargin() {
            return gpmargin;
        }

        public void setGpmargin(String gpmargin) {
            this.gpmargin = gpmargin;
        }

        public String getSaleskuqtty_raw() {
            return saleskuqtty_raw;
        }

        public void setSaleskuqtty_raw(String saleskuqtty_raw) {
            this.saleskuqtty_raw = saleskuqtty_raw;
        }

        public String getRankindex() {
            return rankindex;
        }

        public void setRankindex(String rankindex) {
            this.rankindex = rankindex;
        }

        public String getRankindex_raw() {
            return rankindex_raw;
        }

        public void setRankindex_raw(String rankindex_raw) {
            this.rankindex_raw = rankindex_raw;
        }

        public String getSaleordnum_raw() {
            return saleordnum_raw;
        }

        public void setSaleordnum_raw(String saleordnum_raw) {
            this.saleordnum_raw = saleordnum_raw;
        }

        public String getSkuname() {
            return skuname;
        }

        public void setSkuname(String skuname) {
            this.skuname = skuname;
        }

        public String getSkuprice_raw() {
            return skuprice_raw;
        }

        public void setSkuprice_raw(String skuprice_raw) {
            this.skuprice_raw = skuprice_raw;
        }

        public String getGpamt_raw() {
            return gpamt_raw;
        }

        public void setGpamt_raw(String gpamt_raw) {
            this.gpamt_raw = gpamt_raw;
        }

        public String getSaleskuqtty() {
            return saleskuqtty;
        }

        public void setSaleskuqtty(String saleskuqtty) {
            this.saleskuqtty = saleskuqtty;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getSaleordnum() {
            return saleordnum;
        }

        public void setSaleordnum(String saleordnum) {
            this.saleordnum = saleordnum;
        }

        public String getSaleamt() {
            return saleamt;
        }

        public void setSaleamt(String saleamt) {
            this.saleamt = saleamt;
        }

        public String getSaleamt_raw() {
            return saleamt_raw;
        }

        public void setSaleamt_raw(String saleamt_raw) {
            this.saleamt_raw = saleamt_raw;
        }
    }
}
