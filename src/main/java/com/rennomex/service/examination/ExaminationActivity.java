/*
 * Runs a timed exam: it loads the exam detail for the examId extra, builds one QustionBean per
 * question, starts a countdown of the exam's minutes, and shows one question at a time in a
 * fragment chosen by item type. Answers come back through onAnswered, which records them, updates
 * the progress bar and the commit button, and moves on to the next question. The question-number
 * grid in the drawer jumps to any question through showQuestion. Submitting goes through
 * submitExam, whether it comes from the commit button, the quit dialog or the timer running out,
 * and on success opens the result screen and closes this one. questions and examDetail are shared
 * by all these paths and are filled only after the detail request succeeds.
 */
package com.rennomex.service.examination;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.OnItemClickListener;
import com.boredream.bdcodehelper.dialog.CustomDialog;
import com.boredream.bdcodehelper.util.ClickUtils;
import com.boredream.bdcodehelper.util.DialogUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.examination.adapter.QuestionNumberAdapter;
import com.rennomex.service.examination.bean.ExamQuestionModel;
import com.rennomex.service.examination.bean.QustionBean;
import com.rennomex.service.examination.choice.AskQuestionFragment;
import com.rennomex.service.examination.choice.BaseQuestionFragment;
import com.rennomex.service.examination.choice.JudgeQuestionFragment;
import com.rennomex.service.examination.choice.MultipleQuestionFragment;
import com.rennomex.service.examination.choice.SingleChoiceFragment;
import com.rennomex.service.widget.DiqinProgressBar;
import com.rennomex.service.widget.DrawerViewHolder;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 去考试
 */
public class ExaminationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zero-based index of the question on screen; the counter text shows it plus one.
     */
    private int currentIndex = 0;
    private DiqinProgressBar progressBar;
    private TextView countdownText, commitButton, curNoText, totalNumText;
    private FrameLayout fragmentContainer;
    private LinearLayout questionNumLayout;
    private DrawerViewHolder drawerHolder;
    private RecyclerView recyclerView;
    private QuestionNumberAdapter questionAdapter;
    private View transparentBg;
    private ExamCountDownTimer countDownTimer;//定时器
    private ExamQuestionModel.ExamDetailBean examDetail;
    /**
     * Fragment for the question on screen, replaced on each showQuestion call and handed activity
     * results in onActivityResult.
     */
    BaseQuestionFragment currentFragment;
    /**
     * One entry per question in examDetail's list, in the same order, holding the given answer and
     * its answered flag; the question-number grid is built over this list.
     */
    private List<QustionBean> questions = new ArrayList<>();
    private String examId = "";

    /**
     * @param examId   考试id
     */
    public static void start(Context activity, String examId) {
        Intent intent = new Intent(activity, ExaminationActivity.class);
        intent.putExtra("examId", examId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //侧滑返回关闭
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试");
        // The toolbar back button does the same as the system back key in onBackPressed: it asks
        // before leaving, and confirming submits the exam.
        setNavigationBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination;
    }

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.progress_exam);
        countdownText = findViewById(R.id.tv_countdown_time);
        fragmentContainer = findViewById(R.id.fragment_container);
        commitButton = findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(this);
        questionNumLayout = findViewById(R.id.ly_question_num);
        questionNumLayout.setOnClickListener(this);
        curNoText = findViewById(R.id.tv_cur_no);
        totalNumText = findViewById(R.id.tv_total_num);
        transparentBg = findViewById(R.id.transparent_bg);
        drawerHolder = findViewById(R.id.drawer_holder);
        drawerHolder.setBgView(transparentBg);
        drawerHolder.setVisiblenView(findViewById(R.id.ly_commit));

        // The list passed in is still empty here; initQuestions fills it later and then calls
        // notifyDataSetChanged.
        questionAdapter = new QuestionNumberAdapter(this, questions);
        // Tapping a number closes the drawer if it is open, then jumps to that question without
        // touching any answers.
        questionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (drawerHolder.isDrawerOpen()) {
                    drawerHolder.closeDrawer();
                }
                showQuestion(position);
            }
        });
        recyclerView = findViewById(R.id.recycleview);
        // Question numbers are laid out six per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    protected void initData() {
        //获取考试id
        examId = getIntent().getStringExtra("examId");
        // Without an examId no request is made and only a toast is shown.
        if (!TextUtils.isEmpty(examId)) {
            loadExamDetail();
        }else{
            ToastHud.showToast(this, "数据异常,请稍后重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirmation dialog's first listener submits the exam, and its second only
            // dismisses.
            case R.id.tv_commit:
                //交卷
                DialogUtils.showDialog(this, "交卷提醒",
                        "是否确认提交试卷", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //发送交卷请求
                                submitExam();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                break;
            // The question-number bar toggles the drawer between open and closed.
            case R.id.ly_question_num:
                //打开侧滑
                if (drawerHolder.isDrawerOpen()) {
                    drawerHolder.closeDrawer();
                } else {
                    drawerHolder.openDrawer();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick and onFinish calls, so the time-up dialog and its
        // auto-submit cannot fire after the screen is gone.
        if (countDownTimer != null) {
            //取消定时器
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted: the quit dialog appears instead of the screen closing.
        showQuitDialog();
    }

    /**
     * 显示是否退出考试
     */
    private void showQuitDialog() {
        // Confirming does not simply leave; it submits the exam in its current state, while
        // cancelling keeps the exam running.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确认放弃本次考试吗？");
        builder.setPositiveButton(getResources().getString(R.string.certain),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //交卷
                        submitExam();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 获取考试详情
     */
    private void loadExamDetail() {
        // onSuccess stores the detail and sets up the questions, and onComplete then chooses
        // between the content view and an empty state.
        ApiService api = ApiClient.createService(ApiService.class);
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("examId", examId);
        api.getExamQuestions("diqinGw.exam.detail", ParamsUtil.buildParams(paraMap).toString()).compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false))
                .compose(this.<ExamQuestionModel>bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamQuestionModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(ExamQuestionModel rro) {
                        examDetail = rro.getExamDetail();
                        //初始化题目
                        initQuestions();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // With no detail or an empty question list, an empty state is shown whose
                        // refresh button calls loadExamDetail again.
                        if (examDetail != null && examDetail.getQuestionList() != null && examDetail.getQuestionList().size() >= 1) {
                            ExaminationActivity.this.showContentView();
                        } else {
                            showNoDataAction("数据异常,请稍后重试", "刷新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadExamDetail();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 初始化题目
     */
    private void initQuestions() {
        //初始化,定时器,并开始
        if (examDetail != null && examDetail.getQuestionList() != null && examDetail.getQuestionList().size() >= 1) {
            //初始化
            countDownTimer = new ExamCountDownTimer(examDetail.getExamTime() * 60 * 1000, 1000);
            //开始
            countDownTimer.start();
            //总数
            int length = examDetail.getQuestionList().size();
            // By now the countdown is running for examTime minutes, e.g. 30 minutes gives 30 * 60
            // * 1000 = 1,800,000 ms, ticking once per second. Each bean gets the question's item
            // id, its 1-based number i + 1 and false.
            for (int i = 0; i < length; i++) {
                questions.add(new QustionBean(examDetail.getQuestionList().get(i).getItemId(), i + 1, false));
            }
            questionAdapter.notifyDataSetChanged();
            //显示第一题
            currentIndex = 0;
            // Starting at index 0 also selects the first number in the grid through showQuestion.
            showQuestion(currentIndex);

            //初始化进度
            progressBar.setMaxPercent(length);
            // The bar's maximum is the question count and it starts at zero; the counter reads 1
            // out of length.
            progressBar.setProgress(0);
            curNoText.setText(String.valueOf(1));
            totalNumText.setText(String.valueOf(length));

        }
    }

    /**
     * Counts down the exam time, showing the time left as mm:ss every second, and when it ends
     * shows a dialog that submits the exam.
     */
    public class ExamCountDownTimer extends CountDownTimer {

        public ExamCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125,400 ms left gives time 125, minute 2 and second 5, shown as "02:05";
            // 100 or more minutes show three minute digits.
            long time = millisUntilFinished / 1000;
            long minute = time / 60;
            long second = time % 60;
            String showTime = String.valueOf(minute);
            if (minute < 10) {
                showTime = "0" + showTime;
            }
            showTime += ":";
            if (second < 10) {
                showTime += "0" + second;
            } else {
                showTime += second;
            }
            countdownText.setText(showTime);
        }

        @Override
        public void onFinish() {
            // The display is forced to zero, because the last onTick need not land exactly on 0.
            // submitExam runs from the dialog's listener, not directly here.
            countdownText.setText("00:00");
            //给予提示
            DialogUtils.showDialog(ExaminationActivity.this, "提示", "您的考试时间已到，系统自动提交试卷",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitExam();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 完成答题
     *
     * @param position
     * @param answer
     */
    public void onAnswered(int position, String answer) {
        // Positions outside the question list are ignored; examDetail must already be loaded,
        // since it is dereferenced here.
        if (position < 0 || position >= examDetail.getQuestionList().size()) {
            return;
        }
        // Stores the answer text, then sets the answered flag through the boolean overload of
        // setAnswer.
        questions.get(position).setAnswer(answer);
        questions.get(position).setAnswer(true);
        questionAdapter.notifyDataSetChanged();
        //计算进度,并更新进度
        int progress = 0;
        // Answered questions are recounted over the whole list, so answering the same question
        // twice still counts once. Example: with 5 questions, 0 to 3 answered, answering 4 gives
        // progress 5.
        for (QustionBean questionBean : questions) {
            progress = questionBean.isAnswer() ? progress + 1 : progress;
        }
        // The bar counts answered questions against the maximum set in initQuestions, and the
        // commit button below is enabled only when every question is answered.
        progressBar.setProgress(progress);
        //是否可提交
        if (progress == questions.size()) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
        // On the last question the view stays put and a message says whether everything is
        // answered; otherwise the next question opens automatically. In the example above,
        // position 4 is the last of 5 and progress 5 equals the size, so the all-answered message
        // appears.
        if (position == examDetail.getQuestionList().size() - 1) {
            if (progress == questions.size()) {
                DialogUtils.showDialog(this, "", "答题完毕，请检查后交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                DialogUtils.showDialog(this, "", "还有未完成题目哦，答完所有题目方可交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            //完成最后一题，显示完成没
        } else {
            showQuestion(position + 1);
        }
    }


    /**
     * 显示第几题
     *
     * @param position
     */
    public void showQuestion(int position) {
        // Out-of-range positions, and calls made before the detail has loaded, do nothing.
        if (position < 0 || examDetail == null || position >= examDetail.getQuestionList().size()) {
            return;
        }
        // The counter and grid selection move before the type check, so for an unknown item type
        // they point at the new position while the previous fragment stays on screen.
        currentIndex = position;
        curNoText.setText(String.valueOf(currentIndex + 1));
        questionAdapter.setSelectedPosition(currentIndex);
        ExamQuestionModel.ExamDetailBean.QuestionListBean item = examDetail.getQuestionList().get(currentIndex);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Any type other than 1 to 4 shows a toast and returns before a transaction is committed.
        switch (item.getItemType()) {
            case 1:
                //单选题
                currentFragment = new SingleChoiceFragment();
                break;
            case 2:
                //多选题
                currentFragment = new MultipleQuestionFragment();
                break;
            case 3:
                //问答题
                currentFragment = new AskQuestionFragment();
                break;
            case 4:
                //判断题
                currentFragment = new JudgeQuestionFragment();
                break;
            default:
                ToastHud.showToast(this, "数据异常,换个题目");
                return;
        }
        //传递数据
        Bundle bundle = new Bundle();
        // The fragment receives the exam and paper ids, the question item, its index, the total
        // count and the answer stored so far, so a revisited question gets its earlier answer in
        // its arguments.
        bundle.putString("examId", String.valueOf(examId));
        bundle.putString("paperId", String.valueOf(examDetail.getPaperId()));
        bundle.putSerializable("item", item);
        bundle.putInt("index", currentIndex);
        bundle.putInt("totalCount", examDetail.getQuestionList().size());
        bundle.putString("answer", questions.get(currentIndex).getAnswer());
        currentFragment.setArguments(bundle);
        // Each call replaces the fragment in the container with the new question.
        fragmentTransaction.replace(R.id.fragment_container, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * 提交试卷
     */
    private void submitExam() {
        // Returns early when isFastClick reports a rapid repeat, so back-to-back triggers do not
        // send two submissions.
        if (ClickUtils.isFastClick()) {
            return;
        }
        ApiService api = ApiClient.createService(ApiService.class);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("examId", examId);
        // paperId is sent only when the detail has loaded with a positive id, while examId is
        // always sent.
        if (examDetail != null && examDetail.getPaperId() > 0L) {
            paramsMap.put("paperId", "" + examDetail.getPaperId());
        }
        api.submitResearchMaterial("diqinGw.exam.submit", ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false))
                .compose(this.<BaseData>bindToLifecycle())
                .subscribe(new ProgressSubscriber<BaseData>(this, this, true, true) {
                    @Override
                    public void onSuccess(BaseData base) {
                        if (base != null) {
                            // Only a response reporting success opens the result screen and
                            // finishes this activity. Otherwise a dialog asks the user to submit
                            // again and the exam stays open; a null response does nothing.
                            if (base.isSuccess()) {   //可提交
                                ExaminationResultActivity.start(ExaminationActivity.this, examId);
                                ExaminationActivity.this.finish();
                            } else {
                                DialogUtils.showDialog(ExaminationActivity.this, "提示", "交卷失败，请重新提交",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the question fragment on screen, if there is one.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
