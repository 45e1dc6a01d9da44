/*
 * Drives the task screens end to end under Robolectric. Each test signs in, opens the task menu
 * and works through the two tabbed lists, search, the detail screen, the photo picker and
 * submission, then checks both what is shown and the records Gateway holds. Gateway is reset
 * before every test, so record ids such as "1", "2" and "15" and the list counts always start from
 * the same data. The private helpers find views by id or by exact text, scroll until a row is laid
 * out, and hand activity results back with receiveResult. Tests that pick photos first write image
 * files with pictures so the picker has something to list.
 */
package com.rennomex.service.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.activity.TaskDetailActivity;
import com.rennomex.service.activity.TaskDetailBigImgActivity;
import com.rennomex.service.adapter.ImageUploadAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.Gateway;
import standin.GatewayTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TasksTest extends AppTestBase {

    @Before
    public void freshData() {
        // Resets Gateway so a record changed by one test's submission cannot leak into the next.
        Gateway.reset();
    }

    @Test
    public void bothTabsListTheUsersTasksAndPagingLoadsMore() {
        Activity tasks = tasks("zhangsan", "123456");
        RecyclerView open = list(tasks, 0);
        // The first page holds 10 rows. The pull-up below expects 12, so the second page adds 2.
        assertTrue(waitUntil(() -> open.getAdapter().getItemCount() == 10, 10000));
        assertTrue(texts(tasks).contains("[门店陈列检查] [10积分]"));
        pullUp(open);
        assertTrue(waitUntil(() -> open.getAdapter().getItemCount() == 12, 10000));

        tap(tasks, "已完成");
        RecyclerView done = list(tasks, 1);
        assertTrue(waitUntil(() -> done.getAdapter().getItemCount() == 3, 10000));
        // The finished tab mixes passed and refused tasks, and each row carries its own status
        // label.
        assertTrue(texts(tasks).contains("[端午堆头搭建] [通过]") && texts(tasks).contains("[收银台整理] [未通过]"));
    }

    @Test
    public void searchByKeywordListsMatchesEachWithItsOwnStatus() {
        Activity tasks = tasks("zhangsan", "123456");
        // The right navigation button opens the keyword search screen.
        tasks.findViewById(R.id.navigation_right_btn).performClick();
        Activity search = next(tasks);
        RecyclerView found = search.findViewById(R.id.recycleview);
        search(search, "检查");
        assertTrue(waitUntil(() -> found.getAdapter().getItemCount() == 3, 10000));
        assertTrue(texts(search).contains("[门店陈列检查] [10积分]"));
        // A row shown for a refused task is used again for an open one.
        search(search, "收银台");
        assertTrue(waitUntil(() -> texts(search).contains("[收银台整理] [未通过]"), 10000));
        search(search, "海报");
        assertTrue(waitUntil(() -> rowOf(found, "新品海报张贴") != null, 10000));
        // The empty status proves that text left over from the refused row shown earlier was
        // cleared.
        assertEquals("", text(rowOf(found, "新品海报张贴"), R.id.tv_status));
    }

    @Test
    public void detailShowsTheTaskAndItsPhotoInBigView() {
        Activity detail = openDetail(tasks("zhangsan", "123456"), 0, "门店陈列检查");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("[王经理]") && shown.contains("[拍摄门店主货架陈列照片，并说明缺货情况。]"));
        // With no photo picked yet, the count label shows the plain string resource rather than a
        // remaining count.
        assertEquals(detail.getString(R.string.detail_task_photos), text(detail, R.id.detail_task_imgCount_tv));
        RecyclerView photos = detail.findViewById(R.id.detail_task_describe_rv);
        assertEquals(2, photos.getChildCount());
        // The second of two photos opens the big view, whose position label is one-based over the
        // total, "2/2".
        photos.getChildAt(1).performClick();
        Activity big = next(detail);
        assertTrue(big instanceof TaskDetailBigImgActivity);
        assertEquals("2/2", text(big, R.id.task_img_position_tv));
    }

    @Test
    public void pickedPhotosAreCompressedUploadedPreviewedOneDeletedAndFeedbackSubmitted() throws Exception {
        // Writes two 3000x2000 pictures so the upload path has to shrink them.
        pictures(2);
        Activity tasks = tasks("zhangsan", "123456");
        Activity detail = openDetail(tasks, 0, "门店陈列检查");
        ImageUploadAdapter uploads = pick(detail, 2);
        assertTrue(waitUntil(() -> uploads.getUrls().size() == 2, 10000));
        byte[] sent = GatewayTasks.uploaded(uploads.getUrls().get(0));
        Bitmap small = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The first two bytes are formatted as unsigned hex (a byte of -1 prints as ff), and ffd8
        // is the JPEG start marker. 3000x2000 divided by 4 on each side gives the expected
        // 750x500.
        assertEquals("ffd8 750x500", String.format("%02x%02x %dx%d", sent[0], sent[1], small.getWidth(), small.getHeight()));
        // Two uploads are done and three slots remain, which implies a limit of five.
        assertEquals("还可以上传3张图片", text(detail, R.id.detail_task_imgCount_tv));

        RecyclerView grid = detail.findViewById(R.id.detail_task_imgs_rv);
        pause(600);
        grid.getChildAt(1).performClick();
        assertEquals("2/2", text(next(detail), R.id.task_img_position_tv));
        // Deleting asks for confirmation in a dialog. Confirming drops that tile's URL and leaves
        // one.
        grid.getChildAt(1).findViewById(R.id.detail_task_delete_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm).performClick();
        assertEquals(1, uploads.getUrls().size());
        // Keeps the surviving URL so the submitted images array can be compared with it exactly.
        String kept = uploads.getUrls().get(0);

        submit(detail, "货架已补齐");
        assertTrue(waitUntil(detail::isFinishing, 10000));
        // Record "1" is the taskPeople entry for the task opened above.
        JsonObject row = row("1");
        assertEquals("货架已补齐", row.get("feedbackContent").getAsString());
        // JsonElement.toString gives compact JSON, so the array must hold exactly the one kept
        // URL.
        assertEquals("[\"" + kept + "\"]", row.get("images").toString());

        // Passes the detail's result back to the list screen. The submitted task should then show
        // up in the finished tab as awaiting approval.
        shadowOf(tasks).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        RecyclerView done = list(tasks, 1);
        assertTrue(waitUntil(() -> rowOf(done, "门店陈列检查") != null, 10000));
        assertEquals("等待审批", text(rowOf(done, "门店陈列检查"), R.id.tv_status));
    }

    @Test
    public void aPickRemovedFromTheSelectedStripRenumbersThePicksMarks() throws Exception {
        pictures(4);
        Activity picker = picker(openDetail(tasks("zhangsan", "123456"), 0, "门店陈列检查"), 4);
        RecyclerView all = picker.findViewById(R.id.lv_photo_folder);
        RecyclerView strip = picker.findViewById(R.id.lv_photo_selected);
        // Selecting the first three pictures gives them the marks 1, 2 and 3 in order.
        for (int i = 0; i < 3; i++) {
            all.getChildAt(i).findViewById(R.id.tv_select_v).performClick();
        }
        assertTrue(waitUntil(() -> strip.getChildCount() == 3, 5000));
        // Removing the middle entry from the selected strip deselects the second picture.
        strip.getChildAt(1).findViewById(R.id.imv_del).performClick();
        all.getChildAt(3).findViewById(R.id.tv_select_v).performClick();
        // The wait result is not asserted, because the comparison below fails anyway if the mark
        // never appears.
        waitUntil(() -> !text(all.getChildAt(3), R.id.tv_select).isEmpty(), 5000);
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            marks.append('[').append(text(all.getChildAt(i), R.id.tv_select)).append(']');
        }
        // Picture 1 keeps 1, picture 2 is cleared, picture 3 drops from 3 to 2, and the newly
        // picked picture 4 takes the next free mark, 3.
        assertEquals("[1][][2][3]", marks.toString());
    }

    @Test
    public void submitWithoutFeedbackIsRefused() {
        Activity detail = openDetail(tasks("zhangsan", "123456"), 0, "新品海报张贴");
        submit(detail, "");
        assertEquals(detail.getString(R.string.detail_task_submit_check), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        // Record "2" must still lack feedbackContent, so nothing reached Gateway.
        assertFalse(row("2").has("feedbackContent"));
    }

    @Test
    public void mePageMyTaskOpensTheFinishedTab() {
        Activity me = openMenu(signedInHome("zhangsan", "123456"), "我的");
        ListView menu = me.findViewById(R.id.personalMeDynamicUi);
        assertTrue(waitUntil(() -> {
            // Scrolls 50 px per poll until the entry is laid out, then scrolls 0 so the found row
            // stays in place.
            menu.scrollListBy(find(menu, "我的任务") == null ? 50 : 0);
            return find(menu, "我的任务") != null;
        }, 10000));
        tap(me, "我的任务");
        Activity tasks = next(me);
        assertTrue(tasks instanceof TaskActivity);
        RecyclerView done = list(tasks, 1);
        assertTrue(waitUntil(() -> done.getAdapter().getItemCount() == 3, 10000));
        // Entering from the personal menu lands on page 1 of the pager, not the default page.
        assertEquals(1, ((ViewPager) tasks.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void finishedTaskIsReadOnlyWithRemarkAndAWaitingOneCanBeSentAgain() {
        Activity tasks = tasks("zhangsan", "123456");
        // The finished tab is shown first so openDetail can scroll rows of tab 1.
        tap(tasks, "已完成");
        Activity passed = openDetail(tasks, 1, "端午堆头搭建");
        assertTrue(texts(passed).contains("[堆头已搭建完成]") && texts(passed).contains("[陈列整齐，通过]"));
        // A passed task shows its remark read-only and hides the submit button.
        assertFalse(passed.findViewById(R.id.detail_task_submit_btn).isShown());

        Activity waiting = openDetail(tasks, 1, "会员招募");
        // A task awaiting approval offers a resubmit, and doing so overwrites the feedback of
        // record "15".
        assertEquals("重新提交", text(waiting, R.id.detail_task_submit_btn));
        submit(waiting, "已招募十位会员");
        assertTrue(waitUntil(waiting::isFinishing, 10000));
        assertEquals("已招募十位会员", row("15").get("feedbackContent").getAsString());
    }

    @Test
    public void openTabEmptiesOnceItsLastTaskIsSubmitted() {
        // A different account is used whose open list empties after this one submission.
        Activity tasks = tasks("lisi", "abc123");
        Activity detail = openDetail(tasks, 0, "门店陈列检查");
        submit(detail, "已拍照");
        assertTrue(waitUntil(detail::isFinishing, 10000));
        shadowOf(tasks).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        RecyclerView done = list(tasks, 1);
        assertTrue(waitUntil(() -> done.getAdapter().getItemCount() == 2, 10000));
        tap(tasks, "未完成");
        // The open tab is only checked after switching back to it, where it must be empty.
        assertTrue(waitUntil(() -> list(tasks, 0).getAdapter().getItemCount() == 0, 10000));
    }

    @Test
    public void failedUploadIsRetriedByTapAndFailedSubmitKeepsTheScreen() throws Exception {
        pictures(1);
        Activity detail = openDetail(tasks("zhangsan", "123456"), 0, "门店陈列检查");
        // Arms a failure on the upload call before picking, so the single tile shows its message
        // view instead of a URL.
        Gateway.failNext("diqinGw.upload", 1);
        ImageUploadAdapter uploads = pick(detail, 1);
        View tile = ((RecyclerView) detail.findViewById(R.id.detail_task_imgs_rv)).getChildAt(0);
        assertTrue(waitUntil(() -> tile.findViewById(R.id.detail_task_msg_tv).isShown(), 10000));
        // Tapping the message retries the upload. Success must add the URL and hide the loading
        // overlay.
        tile.findViewById(R.id.detail_task_msg_tv).performClick();
        assertTrue(waitUntil(() -> uploads.getUrls().size() == 1, 10000));
        assertFalse(tile.findViewById(R.id.detail_task_isloading_rl).isShown());

        Gateway.failNext("diqinGw.task.submitTask", 1);
        submit(detail, "货架已补齐");
        // A failed submit surfaces the network error toast while the screen and record "1" stay
        // unchanged.
        assertTrue(waitUntil(() -> detail.getString(R.string.toast_net_error).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(detail.isFinishing());
        assertFalse(row("1").has("feedbackContent"));
    }

    private static Activity tasks(String erp, String password) {
        // Signs in and opens the home menu entry labelled "任务".
        return openMenu(signedInHome(erp, password), "任务");
    }

    private static Activity openDetail(Activity tasks, int tab, String name) {
        RecyclerView list = list(tasks, tab);
        // Scrolls down until the row is laid out.
        assertTrue(waitUntil(() -> {
            // rowOf only sees laid-out children, so the list scrolls 100 px per poll until the row
            // appears and then stops.
            list.scrollBy(0, rowOf(list, name) == null ? 100 : 0);
            return rowOf(list, name) != null;
        }, 10000));
        pause(600);
        rowOf(list, name).performClick();
        Activity detail = next(tasks);
        assertTrue(detail instanceof TaskDetailActivity);
        // Waits for the task name to appear in the detail, showing that its data has loaded before
        // the test goes on.
        assertTrue(waitUntil(() -> texts(detail).contains("[" + name + "]"), 10000));
        return detail;
    }

    /** Places n large pictures in the device's picture folder. */
    private static void pictures(int n) throws Exception {
        // mkdirs is needed because the public pictures folder may not exist yet in test storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect. Each file is a
                // full 3000x2000 bitmap.
                Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps the detail's add tile and waits for the picker to show n pictures. */
    private static Activity picker(Activity detail, int n) {
        RecyclerView grid = detail.findViewById(R.id.detail_task_imgs_rv);
        pause(600);
        // The add tile is the last child of the grid, after any photos already there.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Activity picker = next(detail);
        RecyclerView all = picker.findViewById(R.id.lv_photo_folder);
        // Waits for at least n tiles, since the folder may list more pictures than are needed.
        assertTrue(waitUntil(() -> all.getChildCount() >= n, 10000));
        return picker;
    }

    /** Picks the first n pictures and confirms; the picker's result goes back to the detail. */
    private static ImageUploadAdapter pick(Activity detail, int n) {
        Activity picker = picker(detail, n);
        RecyclerView all = picker.findViewById(R.id.lv_photo_folder);
        for (int i = 0; i < n; i++) {
            all.getChildAt(i).findViewById(R.id.tv_select_v).performClick();
        }
        picker.findViewById(R.id.btn_certain).performClick();
        // Delivers the picker's result intent to the detail by hand, which starts the uploads.
        shadowOf(detail).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return (ImageUploadAdapter) ((RecyclerView) detail.findViewById(R.id.detail_task_imgs_rv)).getAdapter();
    }

    private static void submit(Activity detail, String feedback) {
        ((TextView) detail.findViewById(R.id.detail_task_input_et)).setText(feedback);
        pause(600);
        detail.findViewById(R.id.detail_task_submit_btn).performClick();
    }

    private static void search(Activity search, String keyword) {
        // The editable box is the first child of the search bar container.
        TextView box = (TextView) ((ViewGroup) search.findViewById(R.id.editcancel_view)).getChildAt(0);
        box.setText(keyword);
        // Firing the search editor action stands in for pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static JsonObject row(String id) {
        // Ids are compared as strings. A missing id throws AssertionError, so the test fails with
        // the id named.
        for (JsonElement e : Gateway.data("taskPeople").getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** The task list of one tab (0 open, 1 done). */
    private static RecyclerView list(Activity tasks, int tab) {
        ViewPager pager = tasks.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycleview);
    }

    private static View rowOf(RecyclerView list, String name) {
        // Only the children currently laid out are checked, so a row scrolled off screen yields
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_task_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Walks up from the matched label to the nearest clickable ancestor, such as a tab
        // container. If none is clickable it stops at the topmost view.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        pause(600);
        v.performClick();
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first TextView, in child order, whose text matches
        // exactly. Hidden views are not skipped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulls up at the list's end, as a finger would to load more. */
    private static void pullUp(RecyclerView list) {
        // Jumps to the last item, then waits 100 ms so the jump is laid out before the gesture.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> false, 100);
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // A drag on the list's parent from y 400 up to 100 over 100 ms, which reaches past the
        // list's end.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
