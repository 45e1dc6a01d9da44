/*
 * Covers the shop list, shop search and shop detail screens entered from the signed-in home. It
 * also supplies the RecyclerView helpers that CheckInTest imports. The helpers look up the fixed
 * ids recycleview, editcancel_view and refresh, so they serve any screen built with those ids.
 * Each test starts from Gateway.reset, and shopListFailureShowsNoData uses failNext to make the
 * shop list request fail.
 */
package com.rennomex.service.shops;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.ShopActivity;
import com.rennomex.service.activity.ShopDetailActivity;
import com.rennomex.service.activity.ShopSearchActivity;
import com.rennomex.service.activity.ShopSearchResultActivity;

import org.junit.Before;
import org.junit.Test;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shop list, search and detail, from the home's entries. */
public class ShopsTest extends AppTestBase {

    /**
     * Each test starts from Gateway.reset(), so the 10 and 14 shop counts hold whatever ran
     * before.
     */
    @Before
    public void freshData() {
        Gateway.reset();
    }

    /** Rows shown by the list of the screen, once it holds at least min of them. */
    static RecyclerView rows(Activity screen, int min) {
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // Waits up to 10 s for at least min items and one laid-out child; a timeout is not failed
        // here but in the caller's assertions.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min && list.getChildCount() > 0, 10000);
        return list;
    }

    /** Types into the screen's search box and, if search is set, presses the keyboard's search key. */
    static void type(Activity screen, String text, boolean search) {
        // The box is the first child of editcancel_view; without search, only the text changes,
        // which is how suggestions are triggered.
        EditText box = (EditText) ((ViewGroup) screen.findViewById(R.id.editcancel_view)).getChildAt(0);
        box.setText(text);
        if (search) {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /** Pulls the list up at its end, as a person asking for more rows. */
    static void pullUp(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // The last adapter index moves the list to its end; the wait confirms it cannot scroll
        // further down.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1), 2000);
        View refresh = screen.findViewById(R.id.refresh);
        // Down at y 300, then move and up at y 100 within 100 ms: a 200-pixel upward drag on the
        // refresh container.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void shopListPagesOnPullUpAndARowOpensItsDetail() {
        Activity main = signedInHome("zhangsan", "123456");
        Activity shops = openMenu(main, "店铺");
        assertTrue(shops instanceof ShopActivity);
        RecyclerView list = rows(shops, 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // Each row's label follows its audit status (5 passed, 1 in review, 0 not audited).
        assertTrue(texts(shops).contains("[朝阳门数码店] [已通过]"));
        assertTrue(texts(shops).contains("[王府井百货] [审核中]"));
        assertTrue(texts(shops).contains("[西单商场] [未审核]"));

        pullUp(shops);
        waitUntil(() -> list.getAdapter().getItemCount() > 10, 10000);
        assertEquals(14, list.getAdapter().getItemCount()); // the user's city holds 14 shops

        // Returns to the top so the first row's holder is bound before it is tapped.
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 2000);
        pause(600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(shops);
        assertTrue(detail instanceof ShopDetailActivity);
        waitUntil(() -> texts(detail).contains("刘强"), 10000);
        assertTrue(texts(detail).contains("[朝阳门数码店]"));
        assertTrue(texts(detail).contains("北京市朝阳区朝阳门外大街6号"));
    }

    @Test
    public void homeShopDetailEntryShowsTheUsersShop() {
        Activity detail = openMenu(signedInHome("lisi", "abc123"), "门店详情");
        assertTrue(detail instanceof ShopDetailActivity);
        waitUntil(() -> texts(detail).contains("南京东路便利店"), 10000);
        assertTrue(texts(detail).contains("[黄伟]"));
    }

    @Test
    public void shopSearchSuggestsAsYouTypeAndSearchOpensTheResults() {
        Activity shops = openMenu(signedInHome("zhangsan", "123456"), "店铺");
        // The shop list must have loaded before the search button is tapped.
        rows(shops, 1);
        shops.findViewById(R.id.navigation_right_btn).performClick();
        Activity search = next(shops);
        assertTrue(search instanceof ShopSearchActivity);

        type(search, "数码", false);
        // Suggestions hold 4 matches from the user's own city only.
        RecyclerView suggestions = rows(search, 4);
        assertEquals(4, suggestions.getAdapter().getItemCount());
        assertTrue(texts(search).contains("[三里屯数码店]"));
        assertFalse(texts(search).contains("徐家汇数码店")); // another city's shop

        type(search, "数码", true);
        Activity result = next(search);
        assertTrue(result instanceof ShopSearchResultActivity);
        // Submitting the same keyword opens results with the same 4 shops.
        assertEquals(4, rows(result, 4).getAdapter().getItemCount());
        assertTrue(texts(result).contains("[朝阳门数码店]"));

        type(search, "没有这家店", false);
        waitUntil(() -> search.findViewById(R.id.no_data).getVisibility() == View.VISIBLE, 10000);
        // A keyword with no match empties the suggestion list and shows no_data.
        assertEquals(0, suggestions.getAdapter().getItemCount());
    }

    @Test
    public void shopListFailureShowsNoData() {
        Activity main = signedInHome("zhangsan", "123456");
        Gateway.failNext("diqinGw.queryNewShopList", 1);
        Activity shops = openMenu(main, "店铺");
        // The no_data view inside fl_shop must become visible once the failed list request
        // returns.
        View noData = shops.findViewById(R.id.fl_shop).findViewById(R.id.no_data);
        assertTrue(waitUntil(() -> noData.getVisibility() == View.VISIBLE, 10000));
    }
}
