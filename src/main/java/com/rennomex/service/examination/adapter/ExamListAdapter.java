/*
 * Lists exams in a RecyclerView and turns each exam's state into the text and click action of its
 * button. onBindViewHolder hands off to bindHolder, which fills the name, total score, pass score
 * and minutes, then calls the static setButtonState. Other code can also call setButtonState with
 * its own canExam flag. A click acts on the exam state read at click time: it starts an exam,
 * offers a choice between retaking and viewing results, shows a toast, or opens the result screen.
 */
package com.rennomex.service.examination.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.examination.ExaminationActivity;
import com.rennomex.service.examination.ExaminationResultActivity;
import com.rennomex.service.examination.bean.ExamListModel;
import com.rennomex.service.widget.dialog.OptionDialog;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.util.List;

public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ExamViewHolder> {

    /**
     * The constructor stores the caller's list by reference, so a caller that edits it must call a
     * notify method before the rows update.
     */
    protected List<ExamListModel.ExamListPageBean.ExamListBean> exams;
    protected Context context;

    public ExamListAdapter(Context context, List<ExamListModel.ExamListPageBean.ExamListBean> datas) {
        this.exams = datas;
        this.context = context;
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ExamViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ExamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_list, parent, false));
    }

    public void bindHolder(ExamViewHolder holder, int position) {
        ExamListModel.ExamListPageBean.ExamListBean item = exams.get(position);
        holder.nameView.setText(item.getName());
        holder.scoreView.setText(item.getTotalScore() + "");
        holder.passScoreView.setText(item.getPassScore() + "");
        holder.timeView.setText(item.getExamTime() + "分钟");
        // This adapter always passes true, so the blocking toast branch in setButtonState is never
        // taken for its rows.
        setButtonState(context, item, holder.actionButton, true);
    }

    /**
     * Sets the label from the exam state and attaches a click listener; states outside 0 to 4 get
     * the same label as state 0 but do nothing when clicked. For state 1 the label shows the
     * retakes used over the maximum, e.g. hasResit 1 and resitMax 3 give 1/3.
     */
    public static void setButtonState(final Context context, final ExamListModel.ExamListPageBean.ExamListBean item, Button actionButton, final boolean canExam) {

        switch (item.getExamState()) {
            case 0:
                actionButton.setText("开始考试");
                break;
            case 1:
                actionButton.setText("再考一次(" + item.getHasResit() + "/" + item.getResitMax() + ")");
                break;
            case 2:
                actionButton.setText("等待阅卷");
                break;
            case 3:
                actionButton.setText("已通过");
                break;
            case 4:
                actionButton.setText("未通过");
                break;
            default:
                actionButton.setText("开始考试");
                break;
        }
        // The listener reads item.getExamState() when clicked, not when bound, so it follows any
        // later change to the same item object.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When canExam is false, every state is blocked with a toast before the switch
                // runs.
                if (!canExam) {
                    ToastHud.showToast(context, "请完成课件学习后，再参加考试");
                    return;
                }
                switch (item.getExamState()) {

                    case 0:
                        //可以考试
                        ExaminationActivity.start(context, item.getId() + "");
                        break;
                    case 1:
                        showExamChoice(context, item.getId() + "");
                        break;
                    case 2:
                        //等待阅卷
                        ToastHud.showToast(context, "阅卷中");
                        break;
                    case 3:
                        // The cast requires context to be an Activity; any other kind of Context
                        // would throw ClassCastException here.
                        ExaminationResultActivity.start((Activity) context, item.getId() + "");
                        break;
                    case 4:
                        ExaminationResultActivity.start((Activity) context, item.getId() + "");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return null == exams ? 0 : exams.size();
    }

    /**
     * Opens an OptionDialog and maps the clicked position: 0 starts the exam, 1 opens the results,
     * and any other position is ignored.
     */
    public static void showExamChoice(final Context context, final String examId) {

        OptionDialog dialog = new OptionDialog(context);
        dialog.show();
        dialog.setOptionClickListener(new OptionDialog.OptionClickListener() {
            @Override
            public void onClick(int currentPosition, View itemView) {
                if (currentPosition == 0) {
                    //考试
                    ExaminationActivity.start(context, examId);
                } else if (currentPosition == 1) {
                    //考试成绩
                    ExaminationResultActivity.start(context, examId);
                }
            }
        });
    }

    public class ExamViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView scoreView;
        TextView passScoreView;
        TextView timeView;
        Button actionButton;

        public ExamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_exam_name);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
            passScoreView = (TextView) itemView.findViewById(R.id.tv_score_pass);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            actionButton = (Button) itemView.findViewById(R.id.btn_exam);
        }
    }
}
