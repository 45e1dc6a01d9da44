/*
 * Robolectric tests of the debug screen TestActivity once a session is signed in. One test works
 * through a table of its buttons, tapping each in turn and checking the class of the screen it
 * starts. The other opens its calendar and address dialogs and checks that each pick is handed
 * back, counted through the log lines the app writes under fixed tags. The address dialog is
 * walked level by level, taking the first entry each time, until it closes itself.
 */
package com.rennomex.service.debug;

import android.app.Activity;

import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.CourseListActivity;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.activity.PersonalMeActivity;
import com.rennomex.service.activity.ReportListActivity;
import com.rennomex.service.activity.SelectPhotoActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.activity.TaskDetailActivity;
import com.rennomex.service.activity.TestActivity;
import com.rennomex.service.examination.ExamListActivity;
import com.rennomex.service.examination.ExaminationResultActivity;
import com.rennomex.service.mall.CartKuCunActivity;
import com.rennomex.service.mall.CartPurchaseActivity;
import com.rennomex.service.mall.ProductDetailActivity;
import com.rennomex.service.mall.SaleGoodsListActivity;
import com.rennomex.service.mall.SettlementActivity;
import com.rennomex.service.statistic.StatisticPageActivity;

import android.app.Dialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DebugScreenTest extends AppTestBase {

    @Test
    public void eachButtonOpensTheScreenItNames() {
        // Sets up a signed-in session first; the home this returns is not used.
        signedInHome("zhangsan", "123456");
        Activity debug = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Pairs of button id and expected screen class; some classes appear twice, as both report
        // buttons and both settlement buttons lead to the same screen.
        Object[][] buttons = {
                {R.id.personalMe, PersonalMeActivity.class}, {R.id.btn_my_task, TaskActivity.class},
                {R.id.btn_photo, SelectPhotoActivity.class}, {R.id.task_detail, TaskDetailActivity.class},
                {R.id.btn_examination, ExamListActivity.class}, {R.id.btn_exam, ExaminationResultActivity.class},
                {R.id.btn_course, CourseListActivity.class}, {R.id.btn_examreport, ReportListActivity.class},
                {R.id.btn_coursereport, ReportListActivity.class}, {R.id.btn_scan, SaleGoodsListActivity.class},
                {R.id.settlement1, SettlementActivity.class}, {R.id.settlement2, SettlementActivity.class},
                {R.id.statistic_page, StatisticPageActivity.class}, {R.id.btn_product_detail, ProductDetailActivity.class},
                {R.id.btn_cart, CartPurchaseActivity.class}, {R.id.btn_cart1, CartKuCunActivity.class},
                {R.id.btn_login, LoginActivity.class},
        };
        for (Object[] button : buttons) {
            // The id is cast back to Integer because the table holds Objects; next removes the
            // intent it reads, so each check sees only the screen started by its own button.
            debug.findViewById((Integer) button[0]).performClick();
            assertEquals(button[1], next(debug).getClass());
        }
    }

    @Test
    public void calendarAndAddressDialogsHandTheirPicksBack() {
        signedInHome("zhangsan", "123456");
        Activity debug = Robolectric.buildActivity(TestActivity.class).setup().get();

        debug.findViewById(R.id.tvCalendarDialog).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Picking today should close the dialog and hand the date back, which the app logs under
        // the calendayDialog tag.
        calendar.findViewById(R.id.calendarRadioButtonToday).performClick();
        assertFalse(calendar.isShowing());
        // Exactly one log line under that tag shows that the pick came back once.
        assertTrue(ShadowLog.getLogsForTag("calendayDialog").size() == 1);

        debug.findViewById(R.id.addressDialog).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        // The loop runs for at most four levels and stops early once the dialog closes itself
        // after the last one.
        for (int level = 0; level < 4 && address.isShowing(); level++) {
            ListView list = findList(address.getWindow().getDecorView());
            // The ListView is looked up again at each level and waited on until it has entries;
            // the dialog closing also ends the wait.
            waitUntil(() -> list.getCount() > 0 || !address.isShowing(), 10000);
            if (address.isShowing()) {
                // Picks the first entry by position 0 alone, with no row view passed.
                list.performItemClick(null, 0, 0);
            }
        }
        // The final pick is logged under addressChoice; exactly one line there means one address
        // came back to the screen.
        waitUntil(() -> !ShadowLog.getLogsForTag("addressChoice").isEmpty(), 10000);
        assertEquals(1, ShadowLog.getLogsForTag("addressChoice").size());
    }

    /**
     * A depth-first search that returns the first ListView in the tree, or null when there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
