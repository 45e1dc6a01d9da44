/*
 * Base for exam question screens: it reads the question, its position and any earlier answer from
 * the fragment arguments. It also sends an answer to the server for this exam, paper and item.
 * Subclasses call super.initData before using questionItem, progressText or getAnswer, and call
 * saveAnswer when the user answers.
 */
package com.rennomex.service.examination.choice;

import com.boredream.bdcodehelper.util.LogUtils;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.examination.ExaminationActivity;
import com.rennomex.service.examination.bean.ExamQuestionModel;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseQuestionFragment extends BaseFragment {
    protected ExamQuestionModel.ExamDetailBean.QuestionListBean questionItem;
    protected int index;
    protected int totalCount;
    /**
     * Holds the answer from the arguments until saveAnswer replaces it; it is set before the
     * request, so getAnswer returns it even if saving fails.
     */
    private String answer;
    protected String progressText = "";
    protected String examId = "";
    protected String paperId = "";

    @Override
    protected void initData() {
        // getArguments must be non-null here, since every field is read from that bundle.
        examId = getArguments().getString("examId");
        paperId = getArguments().getString("paperId");
        questionItem = (ExamQuestionModel.ExamDetailBean.QuestionListBean) getArguments().getSerializable("item");
        index = getArguments().getInt("index", 0);
        totalCount = getArguments().getInt("totalCount", 0);
        answer = getArguments().getString("answer");
        // Shows the one-based position, e.g. index 2 with totalCount 10 gives "3/10".
        progressText = (index + 1) + "/" + totalCount;
    }

    public String getAnswer() {
        return answer;
    }

    public void saveAnswer(final String answer) {

        this.answer = answer;
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("examId", examId);
        params.put("paperId", paperId);
        params.put("itemId", questionItem.getItemId());
        // Every answer kind goes in selectedOption, whether option keys, a judge value or text
        // with image URLs.
        params.put("selectedOption", this.answer);
        LogUtils.logDebug("OkHttp", "params:" + params.toString());
        apiService.submitExamRecord("diqinGw.exam.answerSave", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, false))
                .compose(this.<BaseData>bindToLifecycle())
                .subscribe(new ProgressSubscriber<BaseData>(host, host, true, true) {
                    @Override
                    public void onSuccess(BaseData baseData) {
                        if (null != baseData) {
                            // On success the host is cast to ExaminationActivity and given the
                            // index and answer, so this fragment must be hosted there; a null
                            // response or a failure flag leaves the host unnotified.
                            if (baseData.isSuccess()) {
                                ((ExaminationActivity) host).onAnswered(index, BaseQuestionFragment.this.answer);
                            } else {
                                ToastUtils.showShortToast(host, "提交答案失败，请稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }


}
