/*
 * Walks the statistics dashboards opened from the home's 数据统计 entry, finding views by their shown
 * text rather than ids. first searches the visible view tree depth first, waitFor polls 10 s for a
 * text, tap climbs to the nearest clickable ancestor, and tapBeside climbs to the row holding a
 * given button. Period changes go through the dialog opened by 切换时间, where pick finds a list item
 * holding both a title and a cell. TODAY, YESTERDAY, WEEK and MONTH are derived from the clock, so
 * the expected 统计时间 labels follow the run date. Several tests arm Gateway.failNext to reach empty
 * states.
 */
package com.rennomex.service.stats;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.statistic.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.function.Predicate;

import standin.Gateway;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The statistics dashboards, from the home entry 数据统计 on. */
public class StatsTest extends AppTestBase {
    /**
     * Fixed when the class loads, so every test in a run shares one date.
     */
    static final LocalDate TODAY = LocalDate.now(), YESTERDAY = TODAY.minusDays(1);
    /**
     * Monday through Sunday of today's ISO week, in LocalDate's yyyy-MM-dd form joined by 至; for
     * example, a Wednesday yields the Monday two days before and the Sunday four days after.
     */
    static final String WEEK = TODAY.with(DayOfWeek.MONDAY) + "至" + TODAY.with(DayOfWeek.SUNDAY);
    /**
     * First to last day of this month; lengthOfMonth gives 28 to 31 as the month requires.
     */
    static final String MONTH = TODAY.withDayOfMonth(1) + "至" + TODAY.withDayOfMonth(TODAY.lengthOfMonth());

    @Test
    public void dataHomeCardsOpenTheirScreens() {
        Activity home = dataHome("zhangsan", "123456");
        assertTrue(texts(home).contains("[数据概况] [今日订单量] [3] [今日订单金额] [3552.80] [商品数据] [在售商品] [12]"));
        assertTrue(openCard(home, "数据概况") instanceof OverviewActivity);
        // The goods card's screen is recognised by its 采购 text.
        waitFor(openCard(home, "商品数据"), "采购");
        // For zhangsan, both 店员业绩 and 我的店铺 lead to shop choice first.
        assertTrue(openCard(home, "店员业绩") instanceof ChooseShopActivity);
        assertTrue(openCard(home, "排行榜") instanceof StatisticRankActivity);
        assertTrue(openCard(home, "我的店铺") instanceof ChooseShopActivity);
    }

    @Test
    public void overviewAndUnitPriceFollowThePeriodBar() {
        Activity overview = openCard(dataHome("zhangsan", "123456"), "数据概况");
        waitFor(overview, "统计时间：" + TODAY);
        assertTrue(texts(overview).contains("[3] [销售订单量] [1] [采购订单量] [销售订单] [3] [订单量] [3552.80] [订单金额]"));
        tap(overview, "昨日");
        waitFor(overview, "统计时间：" + YESTERDAY);
        assertTrue(texts(overview).contains("[4] [销售订单量] [1] [采购订单量]"));
        tap(overview, "本周");
        waitFor(overview, "统计时间：" + WEEK);
        tap(overview, "本月");
        waitFor(overview, "统计时间：" + MONTH);

        tap(overview, "客单价");
        // Under 客单价 the period bar offers no 今日, and find returns null for it.
        assertNull("no today for unit prices", find(overview.findViewById(R.id.overview_select_time_bar), "今日"));
        tap(overview, "昨日");
        // Value and label sit in one text view, separated by a newline.
        waitFor(overview, "3664.03\n客单价");
        Activity second = open(overview, "食品");
        scrollToRows(second);
        tapBeside(second, "饮料", R.id.item_secondary_classify_btn);
        Activity share = next(second);
        waitFor(share, "茶饮料");
    }

    @Test
    public void goodsDataForAPickedDayWeekAndMonth() {
        Activity goods = openCard(dataHome("zhangsan", "123456"), "商品数据");
        waitFor(goods, "统计时间：" + TODAY);
        Dialog picker = openPicker(goods);
        // This picker offers no 季 tab.
        assertNull("no seasons here", find(root(picker), "季"));
        pickDay(picker, YESTERDAY);
        waitFor(goods, "统计时间：" + YESTERDAY);
        assertTrue(texts(goods).contains("[36] [商品件数] [4] [订单量] [销售金额] [14656.10] [订单金额] [3664.03] [客单价] [退货] [7.00]"));

        tap(openPicker(goods), "周");
        // Weeks are labelled by ISO week-based year and week number, which can differ from the
        // calendar year around New Year.
        pick(picker, TODAY.get(IsoFields.WEEK_BASED_YEAR) + "年", TODAY.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) + "周");
        waitFor(goods, "统计时间：" + WEEK);
        tap(openPicker(goods), "月");
        pick(picker, TODAY.getYear() + "年", TODAY.getMonthValue() + "月");
        waitFor(goods, "统计时间：" + MONTH);
    }

    /** Statistics pickers hide seasons; the data report's picker (the same dialog) offers them. */
    @Test
    public void theDatePickerPicksASeason() {
        Activity page = open(openMenu(signedInHome("zhangsan", "123456"), "统计报表"), "数据报表");
        pause(600);
        page.findViewById(R.id.title_right_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker, "季");
        // Maps months 1-3 to 1, 4-6 to 2, and so on; for example, month 8 gives 10 / 3 = 3.
        int season = (TODAY.getMonthValue() + 2) / 3;
        pick(picker, TODAY.getYear() + "年", "第" + season + "季度");
        // The screen shows the season as year年N季度, without the 第 of the picker cell.
        waitFor(page, TODAY.getYear() + "年" + season + "季度");
        assertFalse(picker.isShowing());
    }

    @Test
    public void orderCountDrillsFromGoodsDataThroughCategoriesToSkusAndBrands() {
        Activity count = open(openCard(dataHome("zhangsan", "123456"), "商品数据"), "销售金额");
        Activity second = open(count, "食品");
        scrollToRows(second);
        waitFor(second, "零食");
        assertTrue(texts(second).contains("[饮料] [37.00] [67.5%] [三级类目] [碳酸饮料] [21.00] [38.3%] [茶饮料]"));
        tapBeside(second, "饮料", R.id.item_secondary_classify_btn);
        Activity share = next(second);
        waitFor(share, "品牌占比");
        // Shares of the 37.00 total: 21.00 / 37.00 = 56.8% and 16.00 / 37.00 = 43.2%.
        assertTrue(texts(share).contains("[碳酸饮料] [21.00] [56.8%] [茶饮料] [16.00] [43.2%] [品牌占比]"));
        tapBeside(share, "茶饮料", R.id.item_scale_details_btn);
        Activity skus = next(share);
        waitFor(skus, "山泉绿茶500ml");
        // The SKU list is limited to the tapped 茶饮料 category.
        assertFalse(texts(skus).contains("山泉可乐330ml"));
        // Tapped on the share screen again, this time beside the brand 山泉 in the brand part.
        tapBeside(share, "山泉", R.id.item_scale_details_btn);
        Activity brand = next(share);
        waitFor(brand, "山泉可乐330ml");
        assertTrue(texts(brand).contains("[山泉可乐330ml] [21.00] [56.8%] [山泉绿茶500ml] [16.00] [43.2%]"));
    }

    @Test
    public void orderCountFromTheOverviewDrillsToMerchantsAndSecondLevelShares() {
        Activity count = open(openCard(dataHome("zhangsan", "123456"), "数据概况"), "销售订单");
        waitFor(count, "一级商户占比");
        tap(count, "昨日");
        waitFor(count, "统计时间：" + YESTERDAY);
        Activity merchants = open(count, "华北商贸");
        waitFor(merchants, "朝阳分销");
        // Two of three orders is 66.7% and one of three is 33.3%.
        assertTrue(texts(merchants).contains("[东城分销] [2] [66.7%] [朝阳分销] [1] [33.3%]"));
        tap(count, "一级类目占比");
        Activity second = open(count, "数码");
        scrollToRows(second);
        waitFor(second, "手机");
        assertTrue(texts(second).contains("[电脑] [2] [66.7%]"));
        tapBeside(second, "手机", R.id.item_secondary_classify_btn);
        Activity share = next(second);
        waitFor(share, "智能手机");
        // The single smartphone order makes 100.0%.
        assertTrue(texts(share).contains("[智能手机] [1] [100.0%]"));
    }

    @Test
    public void rankingsOfGoodsShopsAndBrandsSortAndPage() {
        Activity rank = openCard(dataHome("zhangsan", "123456"), "排行榜");
        // Rankings default to yesterday.
        waitFor(rank, "统计时间：" + YESTERDAY);
        RecyclerView goods = rank.findViewById(R.id.recycleview);
        assertTrue(waitUntil(() -> goods.getAdapter().getItemCount() == 10, 10000));
        assertTrue(pageTexts(rank, 0).contains("[1] [山泉可乐330ml]"));
        // The refresh container is the goods list's parent; the first page of 10 grows to 12.
        pullUp((ViewGroup) goods.getParent());
        assertTrue(waitUntil(() -> goods.getAdapter().getItemCount() == 12, 10000));
        tap(page(rank, 0), "销售额");
        // Re-sorting by 销售额 reloads from the first page, back to 10 rows.
        assertTrue(waitUntil(() -> goods.getAdapter().getItemCount() == 10, 10000));
        // Back to the top so rank 1 is laid out and readable.
        goods.scrollToPosition(0);
        waitFor(rank, "青木笔记本Pro");
        assertTrue(pageTexts(rank, 0).contains("[1] [青木笔记本Pro]"));

        tap(rank, "店铺");
        waitFor(rank, "王府井店");
        // Pages are indexed by tab: 0 goods, 1 shops, 2 brands.
        assertTrue(pageTexts(rank, 1).contains("[1] [王府井店] [销售额：9577.60] [销量：17] [单量：2] [2] [朝阳门店]"));
        tap(page(rank, 1), "商品销售数量");
        assertTrue(waitUntil(() -> pageTexts(rank, 1).contains("[2] [中关村店]"), 10000));
        tap(rank, "品牌");
        waitFor(rank, "青木");
        assertTrue(pageTexts(rank, 2).contains("[1] [青木] [销售额：7567.60]"));
        tap(page(rank, 2), "商品销售数量");
        assertTrue(waitUntil(() -> pageTexts(rank, 2).contains("[1] [山泉] [销售额：59.00]"), 10000));
    }

    @Test
    public void aSalespersonSeesTheirPerformanceOrderDetailAndShop() {
        Activity home = dataHome("lisi", "abc123");
        Activity staff = openCard(home, "店员业绩");
        waitFor(staff, "李四的订单量");
        assertTrue(texts(staff).contains("[朝阳门店] [1] [订单量] [7] [商品件数] [李四的订单量] [订单量] [1] [订单金额] [2020.00]"));
        tapBeside(staff, "李四的订单量", R.id.imv_sale_order);
        Activity detail = next(staff);
        waitFor(detail, "店员订单量");
        // Two staff with one order each, so each holds 50.0%.
        assertTrue(texts(detail).contains("[李四] [1] [50.0%] [张三] [1] [50.0%]"));
        tap(staff, "客单价");
        waitFor(staff, "店员排名");
        assertTrue(pageTexts(staff, 2).contains("[店员排名] [李四] [5018.50]"));
        Activity shop = openCard(home, "我的店铺");
        waitFor(shop, "本月概况");
        // startsWith pins the shop name as the first text, ahead of the tabs.
        assertTrue(texts(shop).startsWith("[朝阳门店] [首页] [销售] [采购]"));
    }

    @Test
    public void aManagerChoosesAShopAndSeesItsSalesAndPurchases() {
        Activity choose = openCard(dataHome("zhangsan", "123456"), "我的店铺");
        // The shop name's own view must be a row of the RecyclerView.
        assertTrue(waitFor(choose, "中关村店").getParent() instanceof RecyclerView);
        Activity shop = open(choose, "王府井店");
        waitFor(shop, "本月概况");
        assertTrue(texts(shop).startsWith("[王府井店] [首页] [销售] [采购]"));
        tap(shop, "销售");
        waitFor(shop, "品牌销售额");
        assertTrue(pageTexts(shop, 1).contains("[1] [订单量] [1499.00] [订单金额] [1499.00] [客单价] [品牌销售额] [青木] [1499.00]"));
        tap(shop, "采购");
        waitFor(shop, "品牌采购额");
        // The purchase tab shows 暂无数据 under its brand heading.
        assertTrue(pageTexts(shop, 2).contains("[品牌采购额] [暂无数据]"));
    }

    // ---- rules and error paths ----

    @Test
    public void aRankingDayWithoutSalesShowsNoDataUnderTheDateRow() {
        Activity rank = openCard(dataHome("zhangsan", "123456"), "排行榜");
        waitFor(rank, "山泉可乐330ml");
        Dialog picker = openPicker(rank);
        assertNull("no today here", find(root(picker), "今天"));
        // Closed on the week page unpicked, it reopens on the screen's day (yesterday).
        picker.findViewById(R.id.calendarRadioButtonWeek).performClick();
        picker.findViewById(R.id.calendarBackLayout).performClick();
        openPicker(rank).findViewById(R.id.calendarRadioButtonWeek).performClick();
        picker.findViewById(R.id.calendarRadioButtonDay).performClick();
        assertEquals(YESTERDAY.getYear() + "年" + YESTERDAY.getMonthValue() + "月" + YESTERDAY.getDayOfMonth() + "日",
                ((TextView) picker.findViewById(R.id.calendarTitle)).getText().toString());
        // Four days back has no sales, so page 0 shows its no_data view.
        pickDay(picker, TODAY.minusDays(4));
        View noData = page(rank, 0).findViewById(R.id.no_data);
        assertTrue(waitUntil(noData::isShown, 10000));
        // The date row must stay visible above no_data, not be covered by it.
        assertBelow(waitFor(page(rank, 0), "切换时间"), noData);
        pickDay(openPicker(rank), YESTERDAY);
        waitFor(rank, "山泉可乐330ml");
        assertFalse(noData.isShown());
    }

    @Test
    public void failedLoadsShowTheEmptyStateUntilTheNextPick() {
        Activity goods = openCard(dataHome("zhangsan", "123456"), "商品数据");
        waitFor(goods, "销售金额");
        waitFor(goods, "采购金额"); // both tabs have loaded
        View empty = goods.findViewById(R.id.goods_data_empty);
        Dialog picker = openPicker(goods);
        // The failure is armed just before the pick, so the reload after it fails.
        Gateway.failNext("diqinGw.dataBoard.getDataByUser", 500);
        pickDay(picker, YESTERDAY);
        assertTrue(waitUntil(empty::isShown, 10000));
        assertFalse(goods.findViewById(R.id.goods_data_gv).isShown());
        // A fresh pick of the same day reloads successfully and hides the empty state.
        pickDay(openPicker(goods), YESTERDAY);
        waitFor(goods, "14656.10");
        assertFalse(empty.isShown());

        Activity count = open(goods, "销售金额");
        waitFor(count, "一级类目占比");
        picker = openPicker(count);
        Gateway.failNext("diqinGw.dataBoard.getDataByUser", 500);
        pickDay(picker, YESTERDAY);
        // The order count screen has its own empty view and hides its header while it shows.
        assertTrue(waitUntil(count.findViewById(R.id.order_count_empty)::isShown, 10000));
        assertFalse(count.findViewById(R.id.order_count_header).isShown());
    }

    @Test
    public void aFailedStaffOrderDetailShowsNoDataUnderTheDateRow() {
        Activity staff = openCard(dataHome("lisi", "abc123"), "店员业绩");
        waitFor(staff, "李四的订单金额");
        waitFor(staff, "店员排名"); // all three tabs have loaded
        // Armed after all tabs loaded, so only the detail screen's load fails.
        Gateway.failNext("diqinGw.dataBoard.getDataByUser", 500);
        tapBeside(staff, "李四的订单量", R.id.imv_sale_order);
        Activity detail = next(staff);
        View noData = detail.findViewById(R.id.no_data);
        assertTrue(waitUntil(noData::isShown, 10000));
        assertBelow(waitFor(detail, "切换时间"), noData);
        pickDay(openPicker(detail), YESTERDAY);
        waitFor(detail, "店员订单量");
        assertFalse(noData.isShown());
    }

    // ---- helpers ----

    static Activity dataHome(String erp, String password) {
        // Waits for the 数据概况 card so callers start from a loaded home.
        Activity home = openMenu(signedInHome(erp, password), "数据统计");
        waitFor(home, "数据概况");
        return home;
    }

    /** Scrolls the data home's cards until this one shows, and opens it. */
    static Activity openCard(Activity home, String title) {
        RecyclerView cards = home.findViewById(R.id.recycleview);
        // RecyclerView lays out only cards near view, so it steps scrollToPosition through the
        // indexes, letting 100 ms pass each time, until a card with the title shows. If none does,
        // open fails in waitFor.
        for (int i = 0; find(cards, title) == null && i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            waitUntil(() -> false, 100);
        }
        return open(home, title);
    }

    static View root(Object screen) {
        // Accepts an activity, a dialog or a plain view, so the text helpers work on all three.
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
    }

    /** The first shown view, depth first, that matches. */
    static View first(View v, Predicate<View> p) {
        // Hidden subtrees (invisible or gone) are skipped whole, so their texts never match;
        // parents are tested before children.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    static View find(View root, String text) {
        // Matches the full text exactly and returns the first shown match, unlike ReportsTest's
        // find, which keeps the last.
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    static View waitFor(Object screen, String text) {
        View[] v = new View[1];
        // The message is built before waiting, so on failure it lists the texts shown when the
        // wait began.
        assertTrue("no " + text + " in " + textsOf(root(screen)), waitUntil(() -> (v[0] = find(root(screen), text)) != null, 10000));
        return v[0];
    }

    static String textsOf(View view) {
        StringBuilder sb = new StringBuilder();
        first(view, v -> {
            // The predicate always returns false, so first visits every shown view, collecting
            // each non-empty text as "[text] "; this is the bracketed form the assertions compare.
            if (v instanceof TextView && ((TextView) v).length() > 0) sb.append('[').append(((TextView) v).getText()).append("] ");
            return false;
        });
        return sb.toString();
    }

    /** Taps the view showing this text (or its nearest clickable ancestor). */
    static void tap(Object screen, String text) {
        View v = waitFor(screen, text);
        while (!v.isClickable()) v = (View) v.getParent();
        pause(600);
        v.performClick();
        // A condition that never holds simply lets 300 ms pass after the click.
        waitUntil(() -> false, 300);
    }

    static Activity open(Activity screen, String text) {
        tap(screen, text);
        return next(screen);
    }

    /** Taps the button with this id that sits beside the text, in the same row. */
    static void tapBeside(Object screen, String text, int id) {
        View v = waitFor(screen, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        pause(600);
        v.findViewById(id).performClick();
    }

    static View page(Activity screen, int index) {
        // Uses the first shown ViewPager and reads the view of the fragment its adapter returns
        // for this index.
        ViewPager pager = (ViewPager) first(root(screen), v -> v instanceof ViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static String pageTexts(Activity screen, int index) {
        return textsOf(page(screen, index));
    }

    /** Scrolls the screen's list down to its first row under the headers. */
    static void scrollToRows(Activity screen) {
        ListView list = (ListView) first(root(screen), v -> v instanceof ListView);
        // Waits until rows exist beyond the header views, then selects the first non-header index.
        waitUntil(() -> list.getCount() > list.getHeaderViewsCount(), 10000);
        list.setSelection(list.getHeaderViewsCount());
    }

    /** Drags the list up past its end, as a person asking for the next page. */
    static void pullUp(ViewGroup refresh) {
        // The refresh container's first child must be the RecyclerView.
        RecyclerView list = (RecyclerView) refresh.getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1), 5000);
        long t = SystemClock.uptimeMillis();
        // Drags from 80% to 20% of the container's height; for example, a height of 1000 moves y
        // from 800 to 400 to 200.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y / 4, 0));
    }

    static Dialog openPicker(Object screen) {
        tap(screen, "切换时间");
        Dialog picker = ShadowDialog.getLatestDialog();
        // Fails at once if 切换时间 did not show a dialog.
        assertTrue(picker.isShowing());
        return picker;
    }

    /** Taps the cell in the picker's list item (a month, or a year) with this title. */
    static void pick(Dialog picker, String title, String cell) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it scrolls to today after 800 ms
        // An item counts only as a direct child of an AbsListView that holds both texts, such as a
        // year年month月 block holding the day number.
        View item = first(root(picker), v -> v.getParent() instanceof AbsListView && find(v, title) != null && find(v, cell) != null);
        assertNotNull(title + " " + cell + " in " + textsOf(root(picker)), item);
        // The item itself is passed as the screen, so tap searches only inside that block.
        tap(item, cell);
    }

    static Dialog pickDay(Dialog picker, LocalDate day) {
        // Titles use unpadded month numbers, and the cell is the bare day number.
        pick(picker, day.getYear() + "年" + day.getMonthValue() + "月", String.valueOf(day.getDayOfMonth()));
        return picker;
    }

    /** The second view starts below the first on screen, so it does not cover it. */
    static void assertBelow(View top, View below) {
        // Lets pending layout finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] a = new int[2], b = new int[2];
        top.getLocationOnScreen(a);
        below.getLocationOnScreen(b);
        // The top view's top edge plus its height is its bottom edge, which must not pass the
        // second view's top edge.
        assertTrue(a[1] + " + " + top.getHeight() + " > " + b[1], a[1] + top.getHeight() <= b[1]);
    }
}
