/*
 * Tests the Me screen reached from the home menu entry "我的" against Gateway data that is reset
 * before each test: its menu rows, the points and ranking screens, settings and the message list.
 * The static helpers me(), entry() and read() reuse ReportsTest's list and tapRow helpers to wait
 * for list content and to tap rows. Checks compare the joined text of the visible views with
 * bracketed strings and check which activity type each tap opens.
 */
package com.rennomex.service.reports;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.MessageListActivity;
import com.rennomex.service.activity.PersonalMeActivity;
import com.rennomex.service.activity.ScoreListActivity;
import com.rennomex.service.activity.ScoreRuleActivity;
import com.rennomex.service.activity.ScoreSortActivity;
import com.rennomex.service.activity.SettingActivity;
import com.rennomex.service.activity.StatisticalReportActivity;
import com.rennomex.service.activity.TaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me page from the home's 我的 entry: user info, role menu, points and rankings, settings, messages. */
public class MeTest extends AppTestBase {

    @Before
    public void freshData() {
        // Resetting undoes the read flag set by the message test so it cannot carry into other
        // tests.
        Gateway.reset();
    }

    /**
     * Returns only after the menu list holds 4 rows and the user's display name is shown, so
     * callers can tap rows by position.
     */
    static Activity me() {
        Activity me = openMenu(signedInHome("zhangsan", "123456"), "我的");
        assertTrue(me instanceof PersonalMeActivity);
        ReportsTest.list(me, R.id.personalMeDynamicUi, 4);
        waitUntil(() -> texts(me).contains("[张三]"), 10000);
        return me;
    }

    static Activity entry(Activity me, int position) {
        return ReportsTest.tapRow(me, me.findViewById(R.id.personalMeDynamicUi), position, 0);
    }

    @Test
    public void mePageShowsTheUserAndARoleMenuWhoseEntriesOpenTheirScreens() {
        Activity me = me();
        ListView menu = me.findViewById(R.id.personalMeDynamicUi);
        assertEquals(4, menu.getAdapter().getCount()); // 签到 is left out
        assertTrue(texts(me).contains("[我的] [张三] [排行榜] [统计] [考试成绩]"));

        // Menu positions map to screens: 0 ScoreSortActivity, 1 StatisticalReportActivity, 2
        // ScoreListActivity, 3 TaskActivity.
        Activity reports = entry(me, 1);
        assertTrue(reports instanceof StatisticalReportActivity);
        ReportsTest.list(reports, R.id.personalMeDynamicUi, 4);
        assertTrue(texts(reports).contains("[日常数据] [任务统计] [数据报表] [课程报表] [考试报表]"));
        assertTrue(entry(me, 3) instanceof TaskActivity);

        pause(600);
        me.findViewById(R.id.ly_setting).performClick();
        Activity setting = next(me);
        assertTrue(setting instanceof SettingActivity);
        assertTrue(texts(setting).contains("[设置]"));
    }

    @Test
    public void myPointsAndRankingsByPersonAndShop() {
        Activity me = me();
        Activity points = entry(me, 2);
        assertTrue(points instanceof ScoreListActivity);
        ReportsTest.list(points, R.id.scoreListView, 3);
        // The points screen shows a total of 23 and two entries worth +8 and +5.
        assertTrue(texts(points).contains("[23] [恭喜，您已经打败全国80%的用户] [端午堆头搭建] [+8] [课程学习：门店陈列规范] [+5]"));

        Activity ranking = entry(me, 0);
        assertTrue(ranking instanceof ScoreSortActivity);
        // Both tabs load separately, so the test waits for the personal total 23 and the shop
        // total 33 before comparing text.
        waitUntil(() -> texts(ranking).contains("[积分: 33]") && texts(ranking).contains("[积分: 23]"), 10000);
        assertTrue(texts(ranking).contains("[张三] [积分: 23] [名次 ] [2] [孙七] [35积分] [张三] [23积分] [王五] [10积分]"));
        assertTrue(texts(ranking).contains("[朝阳门数码店] [积分: 33] [名次 ] [2] [西单商场] [35积分] [朝阳门数码店] [33积分]"));
        // The tab strip's first child holds the tab views; clicking the second one must move the
        // ViewPager to page 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ranking.findViewById(R.id.tabsview)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.viewpager)).getCurrentItem());

        // No screen opens the points rules page; it stands alone.
        Activity rules = launch(new Intent(RuntimeEnvironment.getApplication(), ScoreRuleActivity.class));
        assertTrue(texts(rules).startsWith("[积分说明]"));
    }

    @Test
    public void messagesListMarksATappedOneReadAndOpensTheScreenItPointsAt() {
        Activity me = me();
        me.findViewById(R.id.navigation_right_btn).performClick();
        Activity messages = next(me);
        assertTrue(messages instanceof MessageListActivity);
        RecyclerView list = ReportsTest.rows(messages, R.id.message_recycler_view, 5);
        assertEquals(5, list.getAdapter().getItemCount()); // not 李四's
        assertTrue(texts(messages).contains("[积分到账] [任务“端午堆头搭建”审核通过，获得8积分] [任务已完成]"));

        pause(600);
        // The first row is the message stored under msgId 5, and its tap opens ScoreListActivity.
        list.getChildAt(0).performClick();
        assertTrue(next(messages) instanceof ScoreListActivity);
        // Marking as read reaches the Gateway data asynchronously, so msgId 5 is polled; msgId 4
        // must stay unread, showing that only the tapped message changed.
        waitUntil(() -> read(5), 10000);
        assertFalse(read(4));
    }

    /** Whether the stand-in holds this message as read (the state later lists carry). */
    static boolean read(int msgId) {
        // Linear scan of the "messages" array; an id that is not present returns false, the same
        // as unread.
        for (JsonElement m : Gateway.data("messages").getAsJsonArray()) {
            if (m.getAsJsonObject().get("msgId").getAsInt() == msgId) {
                return m.getAsJsonObject().get("isRead").getAsBoolean();
            }
        }
        return false;
    }
}
