/*
 * Drives the statistical report screens under Robolectric. Each test starts from a signed-in
 * home's 统计报表 menu and checks the texts each screen shows. The static helpers wait for list
 * adapters to fill, fake an upward drag on the refresh container to ask for the next page, tap
 * rows and follow to the activity they start, and type into the search box. Tests chain them as
 * reportsMenu, then entry by menu position, then tapRow or drill. Every test starts from
 * Gateway.reset, and failedReportsShowTheNoDataView uses Gateway.failNext to make one named
 * request fail.
 */
package com.rennomex.service.reports;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.DataPageActivity;
import com.rennomex.service.activity.ReportListActivity;
import com.rennomex.service.activity.ReportListPersonActivity;
import com.rennomex.service.activity.ReportListShopActivity;
import com.rennomex.service.activity.StatisticalReportActivity;
import com.rennomex.service.activity.StatisticalShopDetailActivity;
import com.rennomex.service.activity.StatisticalShopListActivity;
import com.rennomex.service.activity.StatisticalTaskListActivity;
import com.rennomex.service.widget.calendar.custome.MonthView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report screens from the home's 统计报表 entry: task statistics, the data page, exam and course reports. */
public class ReportsTest extends AppTestBase {

    /**
     * Each test starts from Gateway.reset(), so row counts and totals asserted below do not depend
     * on paging or searches done by an earlier test.
     */
    @Before
    public void freshData() {
        Gateway.reset();
    }

    /**
     * Finds the ListView and waits up to 10 s until its adapter exists, holds at least min items
     * and has at least one laid-out child. tapRow reads rows by child index, so the child check
     * matters. The wait's result is ignored, so a timeout surfaces only in the caller's later
     * assertions.
     */
    static ListView list(Activity screen, int id, int min) {
        ListView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= min && list.getChildCount() > 0, 10000);
        return list;
    }

    /**
     * Same wait as list, for a RecyclerView counted through getItemCount.
     */
    static RecyclerView rows(Activity screen, int id, int min) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min && list.getChildCount() > 0, 10000);
        return list;
    }

    /** Pulls the list up at its end, as a person asking for more rows. */
    static void pullUp(Activity screen, ListView list) {
        // Jumps to the last row and waits until the list cannot scroll further down, so the drag
        // below starts on a list already at its end.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1), 2000);
        View refresh = screen.findViewById(R.id.refresh);
        // All three events share down time t and move from y 300 to y 100 within 100 ms, an upward
        // drag of 200 pixels on the refresh container.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Taps a row (the view with id clickable in it, the row itself, or the list's item listener) and brings up the screen it opens. */
    static Activity tapRow(Activity screen, ListView list, int position, int clickable) {
        // Brings the row into view first, because getChildAt only reaches laid-out children.
        list.setSelection(position);
        waitUntil(() -> list.getLastVisiblePosition() >= position && list.getFirstVisiblePosition() <= position, 2000);
        // Gives the list time to settle before a child is read.
        pause(600);
        // Child index is position minus the first visible position; for example, position 12 with
        // row 8 first on screen is child 4.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // A clickable of 0 means no inner view. The row's own click is tried next, and if it has
        // no listener (performClick returns false), the list's item listener gets position as both
        // position and id.
        if (clickable != 0) {
            row.findViewById(clickable).performClick();
        } else if (!row.performClick()) {
            list.performItemClick(row, position, position);
        }
        return next(screen);
    }

    /**
     * Signs in as zhangsan and waits for the four entries. Their order (task statistics, data
     * report, course report, exam report) is what positions 0 to 3 passed to entry refer to.
     */
    static Activity reportsMenu() {
        Activity menu = openMenu(signedInHome("zhangsan", "123456"), "统计报表");
        assertTrue(menu instanceof StatisticalReportActivity);
        list(menu, R.id.personalMeDynamicUi, 4);
        assertTrue(texts(menu).contains("[任务统计] [数据报表] [课程报表] [考试报表]"));
        return menu;
    }

    /**
     * Opens the menu row at this position with no inner view, so the row's click or the list's
     * item listener is used.
     */
    static Activity entry(Activity menu, int position) {
        return tapRow(menu, menu.findViewById(R.id.personalMeDynamicUi), position, 0);
    }

    static void search(Activity screen, String text) {
        // The search box is the first child of the editcancel_view group. After the text is set,
        // the keyboard's search action is sent to it as a person pressing search would.
        EditText box = (EditText) ((ViewGroup) screen.findViewById(R.id.editcancel_view)).getChildAt(0);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The text views under v that show this text, the last one (or null). */
    static View find(View v, String text) {
        // Walks the whole subtree and overwrites found on each later match, so the last match in
        // child order wins, not the first. Only full-text equality counts.
        View found = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = find(((ViewGroup) v).getChildAt(i), text);
            found = in != null ? in : found;
        }
        return found;
    }

    static View monthPicker(View v) {
        // Depth-first search that stops descending at a MonthView and returns the first one met,
        // or null.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof MonthView) && i < ((ViewGroup) v).getChildCount(); i++) {
            View in = monthPicker(((ViewGroup) v).getChildAt(i));
            if (in != null) return in;
        }
        return v instanceof MonthView ? v : null;
    }

    @Test
    public void taskStatisticsPagesSearchesShopsAndDrillsToAShopsPeople() {
        Activity tasks = entry(reportsMenu(), 0);
        assertTrue(tasks instanceof StatisticalTaskListActivity);
        ListView taskList = list(tasks, R.id.statisticalTaskListView, 10);
        // The first page holds exactly 10 tasks; the pull-up below must bring the total to 15.
        assertEquals(10, taskList.getAdapter().getCount());
        assertTrue(texts(tasks).contains("[门店陈列检查] [创建人：王经理]"));
        pullUp(tasks, taskList);
        waitUntil(() -> taskList.getAdapter().getCount() > 10, 10000);
        assertEquals(15, taskList.getAdapter().getCount());

        Activity shops = tapRow(tasks, taskList, 12, 0); // 端午堆头搭建: 张三 passed, 李四 sent feedback
        assertTrue(shops instanceof StatisticalShopListActivity);
        ListView shopList = list(shops, R.id.statisticalTaskListView, 2);
        // One executor, one passed and none absent, so both rates show 100%.
        assertTrue(texts(shops).contains("[朝阳门数码店] [1] [执行人数] [1] [通过人数] [0] [未参与人数] [100%] [任务执行率] [100%] [任务通过率]"));
        pullUp(shops, shopList); // past the last page: a search then starts again from page 1
        // Lets the paging attempt finish before the search is sent.
        pause(600);
        search(shops, "王府井");
        // Only one shop matches 王府井, so the list shrinks to a single row.
        assertTrue(waitUntil(() -> shopList.getAdapter().getCount() == 1, 10000));
        assertFalse(texts(shops).contains("朝阳门数码店"));

        Activity detail = tapRow(shops, shopList, 0, 0);
        assertTrue(detail instanceof StatisticalShopDetailActivity);
        list(detail, R.id.statisticalTaskListView, 1);
        assertTrue(texts(detail).contains("[王府井百货] [陈芳]"));
        // This row is 李四's, who joined but did not pass.
        assertTrue(texts(detail).contains("[李四] [参加] [未通过]"));
    }

    @Test
    public void dataPageShowsTodayThenAChosenMonth() {
        Activity page = entry(reportsMenu(), 1);
        assertTrue(page instanceof DataPageActivity);
        TextView ordered = page.findViewById(R.id.tv_ordered_acount);
        // The ordered amount starts at 0; a change shows today's data has arrived.
        waitUntil(() -> !"0".equals(ordered.getText().toString()), 10000);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 in the expected year年month月day日 title.
        assertTrue(texts(page).contains("[" + now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日]"));
        assertTrue(texts(page).contains("[1700.00] [已支付金额] [2500.00] [已下单金额] [2] [已支付订单] [3] [已下单订单] [美的] [1200.00] [格力] [800.00] [海尔] [500.00]"));

        // The title's right text opens the date dialog, fetched next as the latest dialog
        // Robolectric saw.
        page.findViewById(R.id.title_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.calendarRadioButtonMonth).performClick();
        waitUntil(() -> monthPicker(dialog.getWindow().getDecorView()) != null, 5000);
        View months = monthPicker(dialog.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker scrolls to this year after a moment
        // A one-element array lets the lambda pass the found month cell out.
        View[] cell = new View[1];
        // Waits until both this year's header and this month's cell are in the picker.
        waitUntil(() -> find(months, now.get(Calendar.YEAR) + "年") != null
                && (cell[0] = find(months, now.get(Calendar.MONTH) + 1 + "月")) != null, 5000);
        cell[0].performClick();
        // The amount leaving today's 2500.00 signals that the month's data replaced it.
        waitUntil(() -> !"2500.00".equals(ordered.getText().toString()), 10000);
        int day = now.get(Calendar.DAY_OF_MONTH); // orders of 1 and 3 days ago count when they fall in this month
        // Worked numbers: on day 2, only the order from 1 day ago is in this month, giving 2500.00
        // + 300.00 = 2800.00. From day 4 the 3-days-ago order adds 1500.00, giving 4300.00. On day
        // 1 it stays 2500.00.
        String expected = day > 3 ? "4300.00" : day > 1 ? "2800.00" : "2500.00";
        assertTrue(texts(page).contains("[" + now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月]"));
        assertEquals(expected, ordered.getText().toString());
    }

    /** From the report menu to a report list, the first entry's shops, then the first shop's people. */
    static String drill(Activity menu, int position) {
        Activity reports = entry(menu, position);
        assertTrue(reports instanceof ReportListActivity);
        ListView entries = list(reports, R.id.report_list, 3);
        // Report rows are tapped through their inner report_list_item_layout view.
        Activity shops = tapRow(reports, entries, 0, R.id.report_list_item_layout);
        assertTrue(shops instanceof ReportListShopActivity);
        RecyclerView shopRows = rows(shops, R.id.report_list_shop, 4);
        pause(600);
        // RecyclerView has no item-click call, so the first laid-out child's own click handler is
        // used while the list sits at its top.
        shopRows.getChildAt(0).performClick();
        Activity people = next(shops);
        assertTrue(people instanceof ReportListPersonActivity);
        rows(people, R.id.person_list_rv, 3);
        // Joins the three screens' texts so one string can be checked across all levels.
        return texts(reports) + texts(shops) + texts(people);
    }

    @Test
    public void examAndCourseReportsDrillToShopsAndPeople() {
        Activity menu = reportsMenu();
        // Position 3 is the exam report and position 2 the course report, per the menu order
        // checked in reportsMenu.
        String exam = drill(menu, 3);
        assertTrue(exam.contains("[考试统计列表] [陈列规范考试] [创建人：培训部]"));
        // 4 of 6 shows as 66%, so the rate is cut off, not rounded to 67%.
        assertTrue(exam.contains("[6] [应考人数] [4] [参考人数] [66%] [参考率] [75%] [通过率]"));
        assertTrue(exam.contains("[王府井百货] [2/] [1] [1/] [0] [50%/] [0%]"));
        assertTrue(exam.contains("[考试统计] [朝阳门数码店] [刘强]"));
        assertTrue(exam.contains("[张三] [已参加] [通过]"));

        String course = drill(menu, 2);
        assertTrue(course.contains("[课程统计列表] [门店陈列规范]"));
        assertTrue(course.contains("[6] [应学人数] [3] [已完成人数] [3] [未完成人数] [50%] [完成率]"));
        assertTrue(course.contains("[西单商场] [2/] [0] [2/] [0] [0%]"));
        assertTrue(course.contains("[王五] [已学习] [未完成] [---]"));
    }

    @Test
    public void reportListEndSaysNoMoreAndAShopSearchFiltersShowsNoDataOrBringsBackAllShops() {
        Activity reports = entry(reportsMenu(), 3);
        ListView entries = list(reports, R.id.report_list, 3);
        // Three entries fit on one page, so pulling up finds nothing more.
        pullUp(reports, entries);
        // The end is announced by a toast whose view holds 暂无更多数据, and the count stays at 3.
        assertTrue(waitUntil(() -> ShadowToast.getLatestToast() != null
                && find(ShadowToast.getLatestToast().getView(), "暂无更多数据") != null, 10000));
        assertEquals(3, entries.getAdapter().getCount());

        Activity shops = tapRow(reports, entries, 0, R.id.report_list_item_layout);
        RecyclerView shopRows = rows(shops, R.id.report_list_shop, 4);
        search(shops, "王府井");
        waitUntil(() -> shopRows.getAdapter().getItemCount() == 2, 10000); // one shop and the footer
        assertFalse(texts(shops).contains("西单商场"));
        search(shops, "没有这家店");
        assertTrue(waitUntil(() -> texts(shops).contains("[暂无数据]"), 10000));
        assertEquals(1, shopRows.getAdapter().getItemCount()); // the footer alone
        // An empty search restores every shop: three shops plus the footer make 4.
        search(shops, "");
        waitUntil(() -> texts(shops).contains("西单商场"), 10000);
        assertEquals(4, shopRows.getAdapter().getItemCount());
    }

    @Test
    public void failedReportsShowTheNoDataView() {
        Activity menu = reportsMenu();
        // The next task report request fails, so the task screen shows no_data and hides its
        // refresh container.
        Gateway.failNext("diqinGw.report.myNewTaskReport", 1);
        Activity tasks = entry(menu, 0);
        assertTrue(waitUntil(() -> tasks.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, tasks.findViewById(R.id.refresh).getVisibility());

        // A failed data request leaves the ordered amount at its initial 0 under the no_data view.
        Gateway.failNext("diqinGw.getCenterData", 1);
        Activity page = entry(menu, 1);
        assertTrue(waitUntil(() -> page.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 10000));
        assertEquals("0", ((TextView) page.findViewById(R.id.tv_ordered_acount)).getText().toString());
    }
}
