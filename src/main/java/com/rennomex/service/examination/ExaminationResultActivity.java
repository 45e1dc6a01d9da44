/*
 * Shows the score for one exam: initData reads the examId extra, loadResult requests the result,
 * and showResult fills the views. A result field of "1" shows the pass image with the score, right
 * and wrong counts, accuracy and time, and "0" shows the same fields with the fail image. Any
 * other value hides the image and shows only the scoring-in-progress text.
 */
package com.rennomex.service.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.LogUtils;
import com.boredream.bdcodehelper.util.NumberUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.examination.bean.ExamResultModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.util.HashMap;

/**
 * 考试成绩
 */
public class ExaminationResultActivity extends BaseActivity {

    private TextView examNameText, scoreText, rightNumText, rightRateText, wrongNumText, timeText, scoringText;
    private ImageView resultImage;
    private Button lessonButton;
    private String examId = "";

    /**
     * @param examId   考试id
     */
    public static void start(Context activity, String examId) {
        Intent intent = new Intent(activity, ExaminationResultActivity.class);
        intent.putExtra("examId", examId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试结果");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_result;
    }

    @Override
    protected void initView() {
        examNameText = findViewById(R.id.tv_exam_name);
        scoreText = findViewById(R.id.tv_score);
        rightNumText = findViewById(R.id.tv_right_num);
        rightRateText = findViewById(R.id.tv_right_rate);
        wrongNumText = findViewById(R.id.tv_wrong_num);
        timeText = findViewById(R.id.tv_time);
        resultImage = findViewById(R.id.imv_exam_result);
        scoringText = findViewById(R.id.tv_scoring);
        lessonButton = findViewById(R.id.btn_lession);
        // The button only closes this screen.
        lessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationResultActivity.this.finish();
            }
        });

    }

    @Override
    protected void initData() {
        //获取考试id
        examId = getIntent().getStringExtra("examId");
        // With no examId no request is made and only a toast is shown.
        if (!TextUtils.isEmpty(examId)) {
            loadResult();
        } else {
            ToastHud.showToast(this, "数据异常,请稍后重试");
        }
    }

    /**
     * 获取成绩
     */
    private void loadResult() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("examId", examId);
        // The parameters are logged before they are built into the request string.
        LogUtils.d("OkHttp", "params:" + params.toString());
        apiService.getExamResult("diqinGw.exam.result", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(ExaminationResultActivity.this, false))
                .compose(this.<ExamResultModel>bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamResultModel>(this, ExaminationResultActivity.this,
                        true, true) {
                    @Override
                    public void onSuccess(ExamResultModel rro) {
                        // A null body or null result shows a toast, and showContentView is not
                        // called.
                        if (rro != null && rro.getExamResult() != null) {
                            ExaminationResultActivity.this.showResult(rro.getExamResult());
                            ExaminationResultActivity.this.showContentView();
                        } else {
                            ToastHud.showToast(ExaminationResultActivity.this, "数据异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failed request shows the same toast as an empty result.
                        ToastHud.showToast(ExaminationResultActivity.this, "数据异常，请稍后重试");
                    }
                });
    }

    /**
     * 显示结果
     */
    private void showResult(ExamResultModel.ExamResultBean examResult) {
        // showResult checks for null itself as well as relying on the caller's check.
        if (examResult == null) {
            ToastHud.showToast(this, "数据异常，请稍后重试");
            return;

        }
        examNameText.setText(examResult.getName());
        if ("1".equals(examResult.getExamResult())) {
            //及格
            resultImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.exam_pass));
            resultImage.setVisibility(View.VISIBLE);
            scoringText.setVisibility(View.GONE);
            scoreText.setText(examResult.getGetScore() + "分");
            rightNumText.setText(String.valueOf(examResult.getRightCount()));
            // Accuracy is computed as a float percentage, e.g. 8 right out of 10 gives 80.0 before
            // formatDecimal. A totalCount of zero yields Infinity, or NaN when no answers are
            // right, instead of an exception.
            float rightRate = examResult.getRightCount() * 100.0f / examResult.getTotalCount();
            rightRateText.setText(NumberUtils.formatDecimal(rightRate) + "%");
            wrongNumText.setText(String.valueOf(examResult.getWrongCount()));
            String totalTime=String.valueOf(examResult.getTotalTime());
            // String.valueOf on a null object returns the text "null", so that string is checked
            // along with the empty string; in either case the time view keeps its layout text.
            if(!TextUtils.isEmpty(totalTime)&&!"null".equals(totalTime)){
                timeText.setText(totalTime);
            }
        } else if ("0".equals(examResult.getExamResult())) {
            // Fills the same fields as the pass case, but with the fail image.
            resultImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.exam_unpass));
            resultImage.setVisibility(View.VISIBLE);
            scoringText.setVisibility(View.GONE);
            scoreText.setText(examResult.getGetScore() + "分");
            rightNumText.setText(String.valueOf(examResult.getRightCount()));
            float rightRate = examResult.getRightCount() * 100.0f / examResult.getTotalCount();
            rightRateText.setText(NumberUtils.formatDecimal(rightRate) + "%");
            wrongNumText.setText(String.valueOf(examResult.getWrongCount()));
            String totalTime=String.valueOf(examResult.getTotalTime());
            if(!TextUtils.isEmpty(totalTime)&&!"null".equals(totalTime)){
                timeText.setText(totalTime);
            }
        } else {
            //评分中
            scoringText.setVisibility(View.VISIBLE);
            // For any other result, including null, only the scoring text is shown and the score
            // fields are left untouched.
            resultImage.setVisibility(View.GONE);
        }
    }
}
