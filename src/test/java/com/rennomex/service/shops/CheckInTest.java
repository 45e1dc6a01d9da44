/*
 * Exercises merchant search and store check-in screens by starting them for a result from the
 * signed-in home. Each screen's result is relayed back by hand through Robolectric's
 * receiveResult. pickRow taps a RecyclerView row, checks that the screen finished with RESULT_OK,
 * and feeds its result intent to the caller. pickArea walks the address picker dialog level by
 * level by matching adapter items by name. rows, type and pullUp are shared from ShopsTest, so
 * these screens must use its fixed ids. Location permission is granted before the check-in tests
 * start their screen.
 */
package com.rennomex.service.shops;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.MerchantSearchActivity;
import com.rennomex.service.activity.MerchantSearchResultActivity;
import com.rennomex.service.activity.SearchMapPosActivity;
import com.rennomex.service.activity.StoreCheckInActivity;
import com.rennomex.service.bean.MerchantModel;
import com.rennomex.service.map.PoiInfoBean;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rennomex.service.shops.ShopsTest.pullUp;
import static com.rennomex.service.shops.ShopsTest.rows;
import static com.rennomex.service.shops.ShopsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Merchant pick and store check-in. Nothing in the app opens these screens, so each test starts
 * them from the signed-in home as their callers would.
 */
public class CheckInTest extends AppTestBase {

    /** Starts the screen from the caller and brings it up. */
    static Activity open(Activity caller, Intent intent) {
        // Starting for a result gives the opened screen a caller to return to; request code 100 is
        // not checked anywhere in this file.
        caller.startActivityForResult(intent, 100);
        return next(caller);
    }

    /** Taps a row of the screen's list, and hands the screen's result back to the caller. */
    static Intent pickRow(Activity caller, Activity screen, int position) {
        // Waits for at least position + 1 rows so the position exists; for example, position 12
        // needs 13.
        RecyclerView list = rows(screen, position + 1);
        list.scrollToPosition(position);
        // scrollToPosition only asks for a scroll, so the holder is awaited before it is tapped.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        pause(600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A pick must finish the screen with RESULT_OK. Its result intent is then handed to the
        // caller's onActivityResult as the system would when the screen closes.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        shadowOf(caller).receiveResult(new Intent(caller, screen.getClass()), Activity.RESULT_OK, data);
        return data;
    }

    /** Picks the named entry at the address picker's current level. */
    static void pickArea(Dialog picker, String name) {
        // Each level refills the dialog's list, so the entry is matched by its value, not its
        // position. Retrying inside waitUntil covers a level still loading. performItemClick
        // returns true only when a listener handled the click, which ends the wait.
        ListView list = findList(picker.getWindow().getDecorView());
        assertTrue(name, waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    return list.performItemClick(null, i, i);
                }
            }
            return false;
        }, 10000));
    }

    /**
     * Depth-first search returning the first ListView met, or null.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void merchantSearchPickComesBackToTheCaller() {
        Activity main = signedInHome("zhangsan", "123456");
        Activity search = open(main, new Intent(main, MerchantSearchActivity.class));
        // Typing without pressing search fills the suggestion list: 7 rows for 华晨.
        type(search, "华晨", false);
        assertEquals(7, rows(search, 7).getAdapter().getItemCount());
        assertTrue(texts(search).contains("[北京华晨百货有限公司]"));

        // Pressing search opens the result screen, which shows 10 rows on its first page.
        type(search, "有限公司", true);
        Activity result = next(search);
        assertTrue(result instanceof MerchantSearchResultActivity);
        RecyclerView list = rows(result, 10);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(result);
        // The next page adds to the rows shown.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 13, 10000));
        // Row 12 is the last of the 13 rows and came from the second page.
        Intent picked = pickRow(search, result, 12);
        // The pick travels as the serializable extra merchantbean.
        assertEquals("广州粤通贸易有限公司", ((MerchantModel.PageBean.RowsBean) picked.getSerializableExtra("merchantbean")).getCompanyName());
        // The search screen passes the pick on to its caller and closes.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The search screen forwards the very intent it received from the result screen.
        assertEquals(picked, shadowOf(search).getResultIntent());
    }

    @Test
    public void checkInPicksTheAreaFourLevelsDeepAndAPlaceFoundNearby() {
        // Granted before the screen starts, so the map screen can locate the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = signedInHome("zhangsan", "123456");
        Activity checkIn = open(main, new Intent(main, StoreCheckInActivity.class));
        TextView area = checkIn.findViewById(R.id.store_area_select_tv);
        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pickArea(picker, "北京");
        pickArea(picker, "北京市");
        pickArea(picker, "朝阳区");
        pickArea(picker, "三里屯街道");
        // After the fourth level the dialog closes on its own, and the chosen names are joined
        // with single spaces.
        assertFalse(picker.isShowing());
        assertEquals("北京 北京市 朝阳区 三里屯街道", area.getText().toString());

        checkIn.findViewById(R.id.store_location_tv).performClick();
        Activity map = next(checkIn);
        assertTrue(map instanceof SearchMapPosActivity);
        // At least one nearby place must be listed before its texts are read.
        rows(map, 1);
        // First the places around the fix, the nearest marked as the current location.
        assertTrue(texts(map).contains("[[当前位置]东长安街便利店]"));
        type(map, "百货", true);
        waitUntil(() -> texts(map).contains("[王府井百货]"), 10000);
        assertEquals(1, rows(map, 1).getAdapter().getItemCount());
        // The chosen place comes back as the serializable extra poi.
        PoiInfoBean poi = (PoiInfoBean) pickRow(checkIn, map, 0).getSerializableExtra("poi");
        assertEquals("北京市东城区王府井大街255号", poi.getAddress());
        assertEquals("王府井百货", ((TextView) checkIn.findViewById(R.id.store_location_tv)).getText().toString());
        // Picking a place leaves the chosen area unchanged.
        assertEquals("北京 北京市 朝阳区 三里屯街道", area.getText().toString());
    }

    @Test
    public void placeSearchChecksItsKeywordAndRunsInTheLocatedOrPickedCity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = signedInHome("lisi", "abc123");
        Activity checkIn = open(main, new Intent(main, StoreCheckInActivity.class));
        // No area yet: the search runs in the located city (Beijing).
        checkIn.findViewById(R.id.store_location_tv).performClick();
        Activity map = next(checkIn);
        rows(map, 1);
        // An empty keyword is refused with the search_place_hint toast.
        type(map, "", true);
        assertEquals(map.getString(R.string.search_place_hint), ShadowToast.getTextOfLatestToast());
        type(map, "百货", true);
        assertTrue(waitUntil(() -> texts(map).contains("[王府井百货]"), 10000));
        // The search stays in Beijing, so the Shanghai store is absent.
        assertFalse(texts(map).contains("人民广场百货"));
        map.findViewById(R.id.tv_cancel).performClick();
        // The closed screen is destroyed, which ends its search; the next screen searches anew.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(map);
        // The cancelled screen's result code is relayed with no data, and the location text stays
        // empty.
        shadowOf(checkIn).receiveResult(new Intent(checkIn, SearchMapPosActivity.class), shadowOf(map).getResultCode(), null);
        assertEquals("", ((TextView) checkIn.findViewById(R.id.store_location_tv)).getText().toString());

        // An area whose county has no towns ends there; the search then runs in its city.
        TextView area = checkIn.findViewById(R.id.store_area_select_tv);
        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        pickArea(picker, "上海");
        pickArea(picker, "上海市");
        pickArea(picker, "黄浦区");
        // Three levels suffice here; the dialog's closing is awaited.
        assertTrue(waitUntil(() -> !picker.isShowing(), 10000));
        assertEquals("上海 上海市 黄浦区", area.getText().toString());
        pause(600);
        checkIn.findViewById(R.id.store_location_tv).performClick();
        Activity map2 = next(checkIn);
        rows(map2, 1);
        type(map2, "王府井", true);
        // 王府井 has no match in Shanghai, so the 搜索无结果 toast appears.
        assertTrue(waitUntil(() -> "搜索无结果".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(map2, "百货", true);
        assertTrue(waitUntil(() -> texts(map2).contains("[人民广场百货]"), 10000));
    }
}
