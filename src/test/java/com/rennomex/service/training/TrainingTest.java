/*
 * Drives course learning, exams and in-app web pages under Robolectric, checking both the screens
 * and the records GatewayTraining holds. Before every test Gateway is reset, GatewayTraining is
 * registered again, and the static ToastHud.toast field is cleared. Timed behaviour is tested
 * without real waiting: idle advances the main looper's clock so video playback, reading timers
 * and the exam countdown run. Exam questions are read from the stacked views in the paper's
 * fragment container, with the last child taken as the one on screen. Web pages are exercised
 * through the page's WebViewClient and its registered JavaScript interface.
 */
package com.rennomex.service.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jd.rx_net_login_lib.ResourceIds;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.examination.ExaminationActivity;
import com.rennomex.service.h5.JsFunctionBridge;
import com.rennomex.service.h5.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;
import standin.Gateway;
import standin.GatewayTraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingTest extends AppTestBase {

    @Before
    public void freshData() {
        Gateway.reset();
        GatewayTraining.register();
        ToastHud.toast = null;
    }

    @Test
    public void courseListPagesAndAVideoAndAWebWareCompleteTheCourse() {
        Activity courses = openMenu(signedInHome("zhangsan", "123456"), "课程");
        ListView studying = list(courses, 0);
        // The first page of studying courses has 10 rows, and the pull-up should bring the total
        // to 12.
        assertTrue(waitUntil(() -> studying.getAdapter().getCount() == 10, 10000));
        pullUp(studying);
        assertTrue(waitUntil(() -> studying.getAdapter().getCount() == 12, 10000));
        tap(courses, "已完成");
        // The finished tab must hold exactly one course.
        assertTrue(waitUntil(() -> list(courses, 1).getAdapter().getCount() == 1 && texts(courses).contains("[食品安全常识]"), 10000));

        Activity detail = openRow(courses, studying, 0);
        ListView wares = detail.findViewById(R.id.lv_data_list);
        assertTrue(waitUntil(() -> texts(detail).contains("[陈列规范讲解视频] [陈列规范图文]"), 10000));
        tap(detail, "考试");
        tap(detail, "开始考试");
        // Starting the exam before every ware is learned is refused with a toast and opens
        // nothing.
        assertEquals("请完成课件学习后，再参加考试", toast());
        tap(detail, "课件");

        Activity video = openRow(detail, wares, 0);
        // click asserts the start button is shown and enabled before tapping it.
        click(video.findViewById(R.id.iv_center_player_start));
        idle(61); // the stand-in's 60 s video plays to its end
        // Course 101, ware index 0, is the video just played.
        assertTrue(waitUntil(() -> ware(101, 0).get("videoFinished").getAsBoolean(), 10000));
        assertEquals("已完成", text(video, R.id.tv_status));
        // Tapping the completed status closes the video screen.
        click(video.findViewById(R.id.tv_status));
        assertTrue(video.isFinishing());

        // The detail only shows the new ware states after it refetches, which reload forces.
        reload(detail, wares);
        Activity web = openRow(detail, wares, 1);
        // The web ware announces a one-minute minimum and a timer of 00:01:00.
        assertTrue(texts(web).contains("[提醒：本课件最少阅读时间为1分钟] [计时：00：01：00] [学习中]"));
        // Reports the page as loaded before time is advanced, as a real load would.
        pageFinished(web);
        idle(61);
        // 61 s passes the one-minute minimum, so learningTime reaches 1.
        assertTrue(waitUntil(() -> ware(101, 1).get("learningTime").getAsInt() == 1, 10000));
        assertEquals("已完成", text(web, R.id.tv_status));

        reload(detail, wares);
        tap(detail, "考试");
        tap(detail, "开始考试");
        // With both wares complete, the same taps now open ExaminationActivity.
        assertTrue(next(detail) instanceof ExaminationActivity);
    }

    @Test
    public void examWithTheFourQuestionTypesIsSavedJumpedAndScored() {
        Activity paper = startExam(exams(), "开始考试");
        choose(paper, 0);
        // A single-choice answer committed moves to question 2 of 4.
        answer(paper, R.id.btn_commit, "2/4");
        choose(paper, 0);
        // Two options are chosen for a multiple-choice question, stored below as "A|B".
        choose(paper, 1);
        answer(paper, R.id.btn_commit, "3/4");
        answer(paper, R.id.btn_right, "4/4"); // a wrong answer, changed below
        ((TextView) top(paper).findViewById(R.id.edt_content)).setText("及时补货");
        // The fill-in is the last question, so committing brings up the finish dialog instead of
        // another question.
        click(top(paper).findViewById(R.id.btn_commit));
        assertTrue(waitUntil(() -> says("答题完毕，请检查后交卷"), 10000));
        // Answers are saved per question under exam 201. Question 3013 still holds the true answer
        // given first.
        assertEquals("A|B 正确 及时补货", GatewayTraining.answer("201", "3012") + " " + GatewayTraining.answer("201", "3013")
                + " " + GatewayTraining.answer("201", "3014"));
        // Dismisses the finish dialog so the paper can be navigated again.
        positive();

        click(paper.findViewById(R.id.ly_question_num)); // the drawer jumps back to question 3, showing its answer
        RecyclerView numbers = paper.findViewById(R.id.drawer_holder).findViewById(R.id.recycleview);
        assertTrue(waitUntil(() -> numbers.getChildCount() == 4, 10000));
        // Child index 2 is question 3.
        click(numbers.getChildAt(2));
        assertTrue(waitUntil(() -> "3/4".equals(no(paper)), 10000));
        // The earlier answer is shown as the selected true button.
        assertTrue(top(paper).findViewById(R.id.btn_right).isSelected());
        answer(paper, R.id.btn_wrong, "4/4");

        click(paper.findViewById(R.id.ly_question_num));
        submit(paper);
        Activity result = next(paper);
        // The result page reflects the changed answer: 100 points with all 4 right.
        assertTrue(waitUntil(() -> texts(result).contains("[陈列规范考试] [得分：] [100分] [答对：] [4]"), 10000));
        // A submitted exam moves to examState 3.
        assertEquals(3, row("exams", 201).get("examState").getAsInt());
    }

    @Test
    public void failedAnswerSaveStaysOnTheQuestionAndFailedSubmitAsksAgain() {
        Activity paper = startExam(exams(), "开始考试");
        Gateway.failNext("diqinGw.exam.answerSave", 0);
        choose(paper, 0);
        click(top(paper).findViewById(R.id.btn_commit));
        assertTrue(waitUntil(() -> "提交答案失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A single child in the container shows that no next question was stacked after the failed
        // save.
        assertEquals(1, ((ViewGroup) paper.findViewById(R.id.fragment_container)).getChildCount());

        Gateway.failNext("diqinGw.exam.submit", 0);
        click(paper.findViewById(R.id.ly_question_num));
        submit(paper);
        // A failed hand-in asks for another submit, keeps the paper open and leaves examState at
        // 0.
        assertTrue(waitUntil(() -> says("交卷失败，请重新提交"), 10000));
        assertFalse(paper.isFinishing());
        assertEquals(0, row("exams", 201).get("examState").getAsInt());
    }

    @Test
    public void examTimeOutSubmitsAndAFinishedExamOpensItsResult() {
        Activity exams = exams();
        // The retake button carries a used/allowed count. startExam confirms the retake option for
        // any label that starts with "再考".
        Activity paper = startExam(exams, "再考一次(0/2)");
        // After 61 s the countdown reads 00:00 and the automatic submission dialog is showing.
        idle(61);
        assertEquals("00:00", text(paper, R.id.tv_countdown_time));
        assertTrue(says("您的考试时间已到，系统自动提交试卷"));
        positive();
        Activity result = next(paper);
        assertTrue(waitUntil(() -> texts(result).contains("[收银操作考试] [得分：] [0分]"), 10000));
        // Taking the retake sets hasResit to 1 on exam 203.
        assertEquals(1, row("exams", 203).get("hasResit").getAsInt());

        tap(exams, "已完成考试");
        tap(exams, "已通过");
        Activity passed = next(exams);
        // A passed exam in the finished list opens its result directly, with no paper.
        assertTrue(waitUntil(() -> texts(passed).contains("[食品安全考试] [得分：] [100分]"), 10000));
    }

    @Test
    public void noticePageDialsCopiesAndSendsTheLoginActionToTheLoginScreen() {
        Activity main = signedInHome("zhangsan", "123456");
        RecyclerView grid = main.findViewById(R.id.rv_menu);
        // Scrolls the menu grid to its last item so openMenu can find the notice entry.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        waitUntil(() -> true, 100);
        Activity notice = openMenu(main, "公告");
        assertTrue(notice instanceof WebViewActivity);
        assertEquals("https://app.company.example/h5/notice.html", shadowOf(page(notice)).getLastLoadedUrl());

        // The tel link is taken by the app, which starts a dial intent carrying the same URI.
        assertTrue(follow(notice, "tel:4006065500"));
        Intent dial = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4006065500", dial.getAction() + " " + dial.getDataString());
        // A copy: link puts its remainder on the clipboard and confirms it with a toast.
        assertTrue(follow(notice, "copy:XS-2024-001"));
        ClipboardManager clip = (ClipboardManager) notice.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XS-2024-001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        // The login action opens LoginActivity and closes the notice page.
        follow(notice, "https://app.company.example/h5/notice.html?action=login");
        assertTrue(next(notice) instanceof LoginActivity);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void jsBridgeOnAnOrderPageOpensTheScreenOfEachFunctionType() {
        Activity orders = openMenu(signedInHome("zhangsan", "123456"), "采购订单");
        assertTrue(waitUntil(() -> orders.findViewById(R.id.webview) != null, 10000));
        assertEquals("https://app.company.example/h5/purchase-orders.html?status=0", shadowOf(page(orders)).getLastLoadedUrl());

        Intent product = js(orders, "1", "'skuId':'100001','serialCode':'SN1'");
        // Function type 1 opens product detail with cartType 100, a numeric skuId and the serial
        // code.
        assertEquals(".mall.ProductDetailActivity 100 100001 SN1", product.getComponent().getShortClassName() + " " + product.getStringExtra("cartType")
                + " " + product.getLongExtra("skuId", 0) + " " + product.getStringExtra("serialCode"));
        // Type 5 opens the same screen but with cartType 200.
        assertEquals("200", js(orders, "5", "'skuId':'100002'").getStringExtra("cartType"));
        assertEquals(".mall.CartPurchaseActivity", js(orders, "2", "").getComponent().getShortClassName());
        assertEquals(".mall.CartKuCunActivity", js(orders, "3", "").getComponent().getShortClassName());
        Intent sku = js(orders, "6", "'skuUrl':'https://app.company.example/h5/sku.html'");
        // Type 6 passes the SKU URL inside an AppToH5Bean extra.
        assertEquals("https://app.company.example/h5/sku.html", ((AppToH5Bean) sku.getSerializableExtra("data")).getUrl());
        Activity h5 = launch(js(orders, "7", "'h5Url':'app.company.example/h5/a.html'"));
        assertEquals("http://app.company.example/h5/a.html", shadowOf(page(h5)).getLastLoadedUrl());

        // Types 4 and 9 start no activity. Type 9 instead toasts the unsupported message followed
        // by the raw message JSON.
        assertNull(js(orders, "4", ""));
        assertNull(js(orders, "9", ""));
        assertEquals("暂时不支持该功能{\"functionType\":\"9\",\"data\":{}}", toast());
    }

    // ---- helpers ----

    private static JsonObject ware(int course, int index) {
        // Looks up course id `course`, then the ware at `index` in its wares array.
        return row("courses", course).getAsJsonArray("wares").get(index).getAsJsonObject();
    }

    private static JsonObject row(String key, int id) {
        for (JsonElement e : GatewayTraining.data(key).getAsJsonArray()) {
            // Ids are compared as ints. A missing id fails with AssertionError.
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock ahead and runs every task that falls due, so delayed and
        // repeating posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static ListView list(Activity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Returns the course list inside the fragment of the given tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_course_list);
    }

    private static Activity openRow(Activity screen, ListView list, int position) {
        list.setSelection(position);
        waitUntil(() -> !list.isLayoutRequested(), 5000);
        pause(600);
        // ListView only has views for visible rows, so the child index is the position minus the
        // first visible position. For example, position 12 with row 9 first visible gives child 3.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return next(screen);
    }

    private static void reload(Activity detail, ListView wares) {
        ListAdapter before = wares.getAdapter();
        // Pausing and resuming the detail makes it reload. The wait ends once it has installed a
        // new adapter instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        assertTrue(waitUntil(() -> wares.getAdapter() != before, 10000));
    }

    private static void pullUp(ListView list) {
        // setSelection jumps a ListView to its last row, then the same upward drag as a finger
        // follows.
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> true, 100);
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Toasts here carry a custom view, so the text is read from its message view through the
        // library's resource id.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.id.message)).getText().toString();
    }

    /** A tap as a finger makes it: only on a shown, enabled view. */
    private static void click(View view) {
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    private static void tap(Activity screen, String text) {
        // Waits up to 10 s for a shown view with exactly this text. The text is used as the
        // failure message.
        assertTrue(text, waitUntil(() -> find(screen.getWindow().getDecorView(), text) != null, 10000));
        pause(600);
        click(find(screen.getWindow().getDecorView(), text));
        waitUntil(() -> true, 100);
    }

    private static View find(View view, String text) {
        // Unlike a plain search, hidden views are skipped, so labels on off-screen pager pages or
        // closed drawers never match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    private static boolean says(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Matches only the most recent alert dialog, and only while it is still showing.
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private static void positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Activity exams() {
        return openMenu(signedInHome("zhangsan", "123456"), "考试");
    }

    private static Activity startExam(Activity exams, String button) {
        tap(exams, button);
        if (button.startsWith("再考")) {
            // The retake dialog needs its exam option confirmed before the paper opens.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_option_exam));
        }
        Activity paper = next(exams);
        // Accepts either the first of 4 or the first of 2 questions. While no question is shown,
        // no returns null, which becomes "null" and never matches.
        assertTrue(waitUntil(() -> "1/4 1/2".contains(String.valueOf(no(paper))), 10000));
        return paper;
    }

    /** The question on screen: question screens are stacked in the container, the last on top. */
    private static View top(Activity paper) {
        ViewGroup container = paper.findViewById(R.id.fragment_container);
        // With an empty container, getChildAt(-1) returns null, which no handles.
        return container.getChildAt(container.getChildCount() - 1);
    }

    private static String no(Activity paper) {
        View top = top(paper);
        return top == null ? null : ((TextView) top.findViewById(R.id.tv_question_no)).getText().toString();
    }

    private static void choose(Activity paper, int option) {
        RecyclerView options = top(paper).findViewById(R.id.recycleview);
        // Taps option `option` in the question's option list, then waits for the list to lay out
        // its selection.
        click(options.getChildAt(option));
        waitUntil(() -> !options.isLayoutRequested(), 5000);
    }

    private static void answer(Activity paper, int button, String nextNo) {
        click(top(paper).findViewById(button));
        // Commits with the given button and waits until the number of the next question shows.
        assertTrue(waitUntil(() -> nextNo.equals(no(paper)), 10000));
    }

    private static void submit(Activity paper) {
        pause(600);
        click(paper.findViewById(R.id.tv_commit));
        // Submitting always asks for confirmation first, and the positive button accepts.
        assertTrue(says("是否确认提交试卷"));
        positive();
    }

    /** The web engine's part when the page has loaded. */
    private static void pageFinished(Activity screen) {
        // Invokes onPageFinished with the last loaded URL, as the web engine would.
        shadowOf(page(screen)).getWebViewClient().onPageFinished(page(screen), shadowOf(page(screen)).getLastLoadedUrl());
    }

    /** The web engine's part when the page navigates: asks the app whether it takes the URL. */
    private static boolean follow(Activity screen, String url) {
        // Returns true when the app handles the URL itself rather than letting the page load it.
        return shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen), url);
    }

    private static Intent js(Activity screen, String type, String data) {
        JsFunctionBridge bridge = (JsFunctionBridge) shadowOf(page(screen)).getJavascriptInterface("AppFunctionModel");
        // The message is written with single quotes for readability and switched to double quotes
        // to form JSON.
        bridge.postMessage(("{'functionType':'" + type + "','data':{" + data + "}}").replace('\'', '"'));
        // Returns the next activity the bridge started, or null if it started none.
        return shadowOf(screen).getNextStartedActivity();
    }

}
