/*
 * Plays one course video whose address and identifiers come from the launching Intent, built by
 * start. initView creates the player and wires its controls. initData reads the extras and calls
 * attachPlayer, which loads the video into the inline container without autoplay. enterFullScreen
 * and exitFullScreen move the same player view between that container and a full-screen
 * PopupWindow while switching orientation, with fullScreen tracking where it sits. Remaining-time
 * callbacks update a timer for timed courses, and playback completion calls submitProgress, which
 * reports the course as finished to the server at most once, guarded by videoFinished.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.d;
import com.boredream.bdcodehelper.util.f;
import com.boredream.bdcodehelper.util.g;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.h5.CourseWebviewActivity;
import com.rennomex.service.widget.CustomVodPlayerProductDetail;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.HashMap;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.example.widget.media.LiveDnsManager;

/**
 * Implements the player's callback interface, so onBackClicked and onRemainingTimeChanged are
 * delivered to this activity.
 */
public class VideoCourseActivity extends BaseActivity implements CustomVodPlayerProductDetail.VodPlayerCallback {

    private FrameLayout playerContainer;
    private FrameLayout popupContainer;
    private CustomVodPlayerProductDetail playerView;

    /**
     * True while the player sits in the popup; both back presses and the full-screen button branch
     * on it.
     */
    private boolean fullScreen = false;
    /**
     * Inline player height, computed once in initView from 150.0F through g.a and reapplied by
     * exitFullScreen.
     */
    private int portraitHeight;
    private PopupWindow popupWindow;

    private TextView timerText;
    private TextView statusText;
    private LinearLayout bottomTools;
    private TextView courseNameText;

    private String name;
    private String url;
    private long courseId;
    private long materialId;
    /**
     * Course type; any value above zero marks a timed course, which shows the timer and asks for
     * confirmation before leaving while unfinished.
     */
    private long type;
    private int learningTime;
    /**
     * Starts from the Intent extra and becomes true on completion; once true, timer updates stop
     * and no further progress is submitted.
     */
    private boolean videoFinished;
    /**
     * Last value received by onRemainingTimeChanged; the formatting there treats it as
     * milliseconds.
     */
    private long playedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-back is switched off before super.onCreate; the navigation back button is routed
        // to onBackPressed below, which handles full screen and the exit confirmation.
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        setNavigationTitle("课件播放");
        setGrayStatusBar();
        setNavigationBarBackground(R.color.app_gray);
        setNavigationBackListener(v -> onBackPressed());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    protected void initView() {
        portraitHeight = g.a(this, 150.0F);
        playerContainer = (FrameLayout) findViewById(R.id.fl_player_content);
        courseNameText = (TextView) findViewById(R.id.tv_course_name);
        playerView = new CustomVodPlayerProductDetail(this, true, this);
        playerView.setUiFullScreenState(true);
        playerView.setTouchLocked(false);
        bottomTools = (LinearLayout) findViewById(R.id.ll_bottom_tools);
        timerText = (TextView) findViewById(R.id.tv_timer);
        statusText = (TextView) findViewById(R.id.tv_status);
        // Finishes the screen only when the status shows the completion text that initData or
        // submitProgress sets; at other times taps do nothing.
        statusText.setOnClickListener(v -> {
            if ("已完成".equals(statusText.getText())) {
                finish();
            }
        });

        playerView.setOnPlayerStateListener(new IPlayerControl.OnPlayerStateListener() {

            @Override
            public void onCreatePlayer() {

            }

            @Override
            public void onPrepared(long duration) {

            }

            // Playback reaching its end is the only call site of submitProgress.
            @Override
            public void onCompletion() {
                submitProgress();
            }

            @Override
            public boolean onError(int what, int extra) {
                return false;
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public void onSeekComplete() {

            }
        });
        // The start button is looked up inside the player's own layout and may be absent, hence
        // the null check; tapping it hides it, toggles playback and jumps to full screen.
        ImageView startButton = (ImageView) playerView.findViewById(R.id.iv_center_player_start);
        if (startButton != null) {
            startButton.setOnClickListener(v -> {
                startButton.setVisibility(View.GONE);
                playerView.togglePlayPause();
                enterFullScreen();
            });
        }
    }

    @Override
    protected void initData() {
        Intent intentIn = getIntent();
        if (intentIn != null) {
            url = intentIn.getStringExtra("url");
            courseId = intentIn.getLongExtra("courseId", 0);
            materialId = intentIn.getLongExtra("materialId", 0);
            // Read as an int because start stores type as an int; the value widens into the long
            // field.
            type = intentIn.getIntExtra("type", 0);
            learningTime = intentIn.getIntExtra("learningTime", 0);
            videoFinished = intentIn.getBooleanExtra("videoFinished", false);

            name = intentIn.getStringExtra("name");
            courseNameText.setText(name);

            // Already-finished courses open with a zeroed timer, the completion text that makes
            // statusText close the screen, and touch locked on the player.
            if (videoFinished) {
                timerText.setText("计时：00:00:00");
                statusText.setText("已完成");
                statusText.setEnabled(true);
                playerView.setTouchLocked(true);
            }
            // Runs only when an Intent is present; otherwise url stays null and no video is
            // loaded.
            attachPlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the screen leaves the foreground; onResume does not restart it.
        playerView.pause();
    }

    /**
     * Changes the existing layout params in place and requests a layout so the new height takes
     * effect.
     */
    private void setPlayerHeight(int height) {
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        params.height = height;
        playerContainer.requestLayout();
    }

    /**
     * popupContainer is assigned only in showPopupPlayer, so this must be called after it.
     */
    private void setPopupHeight(int height) {
        ViewGroup.LayoutParams params = popupContainer.getLayoutParams();
        params.height = height;
        popupContainer.requestLayout();
    }

    public void attachPlayer() {
        if (playerView != null) {
            // Removing from playerContainer first lets attachPlayer run again without adding the
            // view twice; -1 for both sizes is MATCH_PARENT.
            playerContainer.removeView(playerView);
            playerContainer.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
            playerView.setCouldAutoHide(true);
            bindFullScreenButton();
            // Sets the path without starting playback; the start button is what begins it.
            playerView.setVideoPathWithOutAutoPlay(url);
            LiveDnsManager.getInstance().addLiveUrl(url);
        }
    }

    private void bindFullScreenButton() {
        playerView.setFullBtnOnClickListener(v -> {
            // The same button toggles: in full screen it exits, otherwise it enters.
            if (fullScreen) {
                exitFullScreen();
            } else {
                if (playerView != null) {
                    enterFullScreen();
                }
            }

        });
    }

    /**
     * Order matters here: showPopupPlayer creates popupContainer, which setPopupHeight then
     * resizes to the height returned by d.a.
     */
    public void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        showPopupPlayer();
        fullScreen = true;
        playerView.setUiFullScreenState(true);
        setPopupHeight(d.a(this));
    }

    public void exitFullScreen() {
        playerView.setUiFullScreenState(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setPlayerHeight(portraitHeight);
        // Only when the popup is showing is it dismissed and emptied, and only then is the player
        // re-added to playerContainer.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupContainer.removeAllViews();
            playerContainer.addView(playerView, new FrameLayout.LayoutParams(-1, -1));
        }
        fullScreen = false;
    }

    public void showPopupPlayer() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rl_live_view, null);

        popupContainer = (FrameLayout) popupView.findViewById(R.id.fl_pop_live_content);

        // Clears every child of the player's current parent to detach it, since a view that
        // already has a parent cannot be added to popupContainer.
        ViewGroup contentView = (ViewGroup) playerView.getParent();
        if (contentView != null) {
            contentView.removeAllViews();
        }
        popupContainer.addView(playerView, new LinearLayout.LayoutParams(-1, -1));
        // A tap handled by popupContainer dismisses the popup and finishes the activity rather
        // than returning to portrait.
        popupContainer.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupContainer.removeView(playerView);
                popupWindow.dismiss();
            }
            finish();
        });
        // A new PopupWindow is built on each call; -1 width and height fill the window, and
        // because the popup is not focusable, key events such as back still go to the activity.
        popupWindow = new PopupWindow(popupView);
        popupWindow.setFocusable(false);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        popupWindow.setOutsideTouchable(false);
        // contentLayout comes from the base class and serves as the anchor view for showing the
        // popup at top centre.
        popupWindow.showAtLocation(contentLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onBackClicked() {
        exitFullScreen();
    }

    @Override
    public void onBackPressed() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            // timed courses ask for confirmation while the video is unfinished
            if (type > 0 && !videoFinished) {
                // The first listener passed to f.a dismisses and finishes the screen; the second
                // only dismisses, so playback stays open.
                f.a(this, "提示", "确认要退出学习么?", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
               super.onBackPressed();
            }
        }
    }

    /**
     * The status views are updated on every completion, but the request is sent only while
     * videoFinished is still false; the flag is set before the request, so a failed submission is
     * not retried here.
     */
    private void submitProgress() {
        statusText.setText("已完成");
        timerText.setText("计时：00:00:00");
        statusText.setEnabled(true);
        if (!videoFinished) {
            videoFinished = true;
            ApiService apiService = ApiClient.createService(ApiService.class);
            if (apiService != null) {
                // Capacity 5 for four entries; videoFinished is always sent as "1", since only
                // playback completion reaches this code.
                HashMap<String, String> params = new HashMap<>(5);
                params.put("courseId", String.valueOf(courseId));
                params.put("materialId", String.valueOf(materialId));
                params.put("type", String.valueOf(type));
                params.put("videoFinished", "1");
                // bindToLifecycle ties the request to this activity's lifecycle; the onSuccess and
                // onFailure overrides below do nothing.
                apiService.submitCourseReadRecord("diqinGw.course.progressSubmit", ParamsUtil.buildParams(params).toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(this, true))
                        .compose(bindToLifecycle())
                        .subscribe(new ProgressSubscriber<BaseData>(this, this, true, true, true) {
                            @Override
                            public void onSuccess(BaseData baseData) {

                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
            }
        }
    }

    @Override
    public void onRemainingTimeChanged(long time) {
        if (!videoFinished) {
            playedTime = time;
            if (type > 0) {
                int hour = (int) (playedTime / 1000 / 60 / 60);
                int minute = (int) (playedTime / 1000 / 60 % 60);
                int second = (int) (playedTime / 1000 % 60);
                timerText.setText("计时："
                        + CourseWebviewActivity.padTwoDigits(hour) + "："
                        + CourseWebviewActivity.padTwoDigits(minute) + "："
                        + CourseWebviewActivity.padTwoDigits(second));
                statusText.setText("学习中");
                bottomTools.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // Releases the player on destroy; playerView is null only if initView never ran.
            playerView.releasePlayer();
        }
    }

    /**
     * Builds the Intent that initData reads; type goes in as an int to match getIntExtra there,
     * and videoFinished true opens the screen in its completed state.
     */
    public static void start(Context context, String url, long courseId, long materialId, int type, int needTime, int learningTime, boolean videoFinished, String name) {
        Intent intent = new Intent(context, VideoCourseActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("materialId", materialId);
        intent.putExtra("type", type);
        intent.putExtra("needTime", needTime);
        intent.putExtra("learningTime", learningTime);
        intent.putExtra("videoFinished", videoFinished);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }
}
