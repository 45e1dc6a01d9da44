/*
 * Shows a course material page in the inherited web view and, for materials with a positive class
 * type whose required reading time is more than the time already studied, runs a countdown that
 * starts when the page finishes loading. The bean read in onCreate and initData supplies the ids,
 * class type and times that the display helpers, the countdown and the progress submission all
 * share. Each tick rewrites the timer text. When the countdown ends, the status turns to the
 * completed text and the progress is posted to the server, with a retry dialog on failure. The
 * countdown pauses and resumes with the activity, and while it exists, leaving the page asks for
 * confirmation first.
 */
package com.rennomex.service.h5;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DialogUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.widget.CountDownTimerHelper;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 课程课件页面
 * 需要最少阅读时长的课件显示倒计时，倒计时结束后提交学习进度
 */
public class CourseWebviewActivity extends WebViewActivity {

    /**
     * Copied from the bean; any value above zero marks a timed material, which enables the
     * countdown, the exit confirmation and the disabled swipe-back, and it is sent as the type
     * parameter.
     */
    private long classType;
    //    学习课件时长
    private int needTime;
    //    学习时长
    private int learningTime;
    private TextView topTipView;
    private LinearLayout bottomToolsView;
    private TextView timerView;
    private TextView statusView;
    /**
     * Non-null only while a countdown exists; back and close handling test it to decide whether to
     * confirm, and it is nulled when the countdown finishes or before a new countdown or
     * submission.
     */
    private CountDownTimerHelper countdownTimer;
//    课件id
    private long courseId;
//    资料id
    private long materialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The bean is read before super.onCreate so that swipe-back is switched off for timed
        // materials before the base class setup runs.
        Intent intent = getIntent();
        if (intent != null) {
            bean = (AppToH5Bean) intent.getSerializableExtra("data");

            if (bean != null && bean.getClassType() > 0) {
                setSwipeBackEnabled(false);
            }
        }
        super.onCreate(savedInstanceState);
        // Routes the navigation bar's back button through closePage so it gets the same
        // confirmation as the back key.
        setNavigationBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        topTipView = (TextView) findViewById(R.id.tv_top_tip);
        bottomToolsView = (LinearLayout) findViewById(R.id.ll_bottom_tools);
        timerView = (TextView) findViewById(R.id.tv_timer);
        statusView = (TextView) findViewById(R.id.tv_status);
        // All four views are looked up by id; if any is missing, nothing is wired and only a toast
        // reports the layout problem.
        if (topTipView != null && bottomToolsView != null && timerView != null && statusView != null ) {
            topTipView.setVisibility(View.VISIBLE);
            bottomToolsView.setVisibility(View.VISIBLE);
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the status closes the page only once it shows the completed text
                    // written by updateTimerDisplay; while studying, the click does nothing.
                    if ("已完成".equals(statusView.getText())) {
                        finish();
                    }
                }
            });
        } else {
            ToastHud.showToast(this, "布局文件错误!!!");
        }
    }


    @Override
    public void initData() {
        // The base class reads the bean from the intent and starts the page load; the course
        // fields are copied after that.
        super.initData();
        if (bean != null) {
            courseId = bean.getCourseId();
            materialId = bean.getMaterialId();
            classType = bean.getClassType();
            needTime = bean.getNeedTime();
            learningTime = bean.getLeariningTime();
            if (classType > 0) {
                topTipView.setText("提醒：本课件最少阅读时间为" + needTime + "分钟");
                topTipView.setVisibility(View.VISIBLE);
                // When needTime exceeds learningTime the full needed time is shown as studying;
                // otherwise the timer shows zero and the status is already completed, so the
                // status button can close the page at once.
                updateTimerDisplay(needTime > learningTime, needTime, timerView, statusView);
                bottomToolsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the countdown while the activity is in the background keeps that time from
        // counting as reading.
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countdownTimer != null) {
            countdownTimer.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // While a timed countdown exists, back asks for confirmation instead of going back in web
        // history; confirming finishes the page without submitting any progress.
        if (classType > 0 && countdownTimer != null) {
            DialogUtils.showDialog(this, "提示", "确认要退出学习么?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    public void closePage() {
        // Same confirmation as onBackPressed, but with no web history step; without a running
        // countdown the base close runs directly.
        if (classType > 0 && countdownTimer != null) {
            DialogUtils.showDialog(this, "提示", "确认要退出学习么?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            super.closePage();
        }
    }


    /**
     * 根据是否正在学习 和 学习好时长 更新UI
     */
    public static void updateTimerDisplay(boolean isStudying, int needTime,
                                          TextView timerView, TextView statusView) {
        // needTime is in minutes and is split into hours and minutes with the seconds fixed at
        // zero, e.g. 90 gives 01：30：00.
        if (isStudying) {
            int hour = needTime / 60;
            int minute = needTime % 60;
            // 一开始倒计时 要把秒钟显示出来
            timerView.setText("计时：" + padTwoDigits(hour) + "："+ padTwoDigits(minute) + "：00");
            statusView.setText("学习中");
        } else {
            timerView.setText ("计时：00:00:00");
            statusView.setText("已完成");
            statusView.setEnabled(true);
        }
    }

    /**
     * 不足两位补0
     */
    public static String padTwoDigits(long value) {
        // Pads a value below 10 with a leading zero, e.g. 7 gives 07, while 12 stays 12.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Posts the reading progress for this course and material, with studyTime as the time value;
     * isFinish decides whether the page closes after success. In the shown code the countdown
     * finish passes needTime and false, and a retry repeats whatever arguments failed.
     */
    private void submitProgress(long studyTime, boolean isFinish) {
        //取消已有倒计时 防止重复提交
        if (countdownTimer != null) {
            // Any running countdown is cancelled first so it cannot reach onFinish and trigger a
            // second submission.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // 提交课件学习进度 到服务器
        ApiService apiService = ApiClient.createService(ApiService.class);
        // Without a service instance the submission is dropped with no message.
        if (apiService == null) return;
        HashMap<String, String> params = new HashMap<>(5);
        params.put("courseId", String.valueOf(courseId));
        params.put("materialId", String.valueOf(materialId));
        params.put("type", String.valueOf(classType));
        params.put("studyTime", String.valueOf(studyTime)); // 学习时长
        // The request runs through the scheduler and response transformers and is bound to the
        // activity lifecycle, so the subscription ends with the page.
        apiService.submitCourseReadRecord("diqinGw.course.progressSubmit", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<BaseData>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(BaseData baseData) {
                        if (isFinish) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        DialogUtils.showDialog(CourseWebviewActivity.this, "提示", "学习进度提交失败，是否重试?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // A retry resends the same arguments, and each new failure
                                        // shows the dialog again until the user cancels.
                                        submitProgress(studyTime, isFinish);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
    }

    /**
     * needTimeL is in milliseconds, and the helper ticks once per 1000 ms.
     */
    private void startCountdown(long needTimeL) {
        // 防止onPageFinished重复调用，已经有倒计时了就先取消
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new CountDownTimerHelper(needTimeL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds, e.g.
                // 3,725,000 ms gives 1 h, 2 min (125,000 / 60,000) and 5 s, shown as 01：02：05.
                int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
                int minute = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                int second = (int) (millisUntilFinished % (1000 * 60) / 1000);
                timerView.setText("计时：" + padTwoDigits(hour) + "："
                        + padTwoDigits(minute) + "：" + padTwoDigits(second));
            }

            @Override
            public void onFinish() {
                // Nulled first so back and close stop asking for confirmation and submitProgress
                // finds no timer to cancel.
                countdownTimer = null;
                updateTimerDisplay(false, needTime, timerView, statusView);
                submitProgress(needTime, false);
            }
        };
        countdownTimer.start();
    }

    private void startCountdownIfNeeded(String url) {
        // 如果是可以记录时长的类型 就开始倒计时
        if (classType > 0 && needTime > learningTime) {
            long needTimeL = needTime * 60 * 1000L;
            startCountdown(needTimeL);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each page-finished event restarts the countdown from the full time, because
        // startCountdown cancels any existing timer.
        startCountdownIfNeeded(url);
    }


    public static void startCourse(Activity activity, AppToH5Bean bean) {
        Intent mIntent = new Intent(activity, CourseWebviewActivity.class);
        mIntent.putExtra("data", bean);
        // With these flags an existing instance in the task is reused and the activities above it
        // are cleared, instead of stacking a second course page.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(mIntent);
    }
}
