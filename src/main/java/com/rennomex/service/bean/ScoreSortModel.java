/*
 * Holds a ranking reply: the user's own entry in userTop and the ranked entries in
 * scoreTopList.rows. Both use the UserTopModel type, so one row layout can show either.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The score ranking and the user's own place in it.
 */
public class ScoreSortModel extends BaseData {
    private UserTopModel userTop;
    private ScoreSortList scoreTopList;

    public UserTopModel getUserTop() {
        return userTop;
    }

    public ScoreSortList getScoreTopList() {
        return scoreTopList;
    }

    public static class ScoreSortList {
        private List<UserTopModel> rows;

        public List<UserTopModel> getRows() {
            return rows;
        }
    }

    public static class UserTopModel {
        private String name;
        private String shopName;
        private int totalScore;
        /**
         * totalScore and sort are ints, so an entry without them reads as 0 rather than null.
         */
        private int sort;

        public String getName() {
            return name;
        }

        public String getShopName() {
            return shopName;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getSort() {
            return sort;
        }
    }
}
