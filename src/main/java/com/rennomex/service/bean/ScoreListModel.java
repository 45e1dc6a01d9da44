/*
 * Wraps a score reply whose totals come as strings. The records sit one level down in
 * scoreList.rows, so reading them takes getScoreList().getRows(), with a null check at each step.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The user's score records with the total and the share of users beaten.
 */
public class ScoreListModel extends BaseData {
    /**
     * totalScore and rate are Strings, so they must be parsed before any arithmetic.
     * ScoreListRow.scored, by contrast, is already an int.
     */
    private String totalScore;
    private String rate;
    private ScoreListItem scoreList;

    public String getTotalScore() {
        return totalScore;
    }

    public String getRate() {
        return rate;
    }

    public ScoreListItem getScoreList() {
        return scoreList;
    }

    public static class ScoreListItem {
        private List<ScoreListRow> rows;

        public List<ScoreListRow> getRows() {
            return rows;
        }
    }

    public static class ScoreListRow {
        private String taskName;
        private int scored;

        public String getTaskName() {
            return taskName;
        }

        public int getScored() {
            return scored;
        }
    }
}
