package com.rennomex.service.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.examination.bean.ExamListModel;

import java.util.List;

/**
 * List of exams with name, score info and a start button, whose enabled state is decided by
 * the exam list's setButtonState.
 */
public class ExamListAdapter extends BaseAdapter {

    private final List<ExamListModel.ExamListPageBean.ExamListBean> exams;
    private final LayoutInflater inflater;

    /**
     * Passed to setButtonState, which decides from it whether the start button reacts to taps.
     */
    private boolean clickable;

    private final Activity activity;

    public ExamListAdapter(Activity context, List<ExamListModel.ExamListPageBean.ExamListBean> exams, boolean clickable) {
        this.activity = context;
        this.exams = exams;
        this.inflater = LayoutInflater.from(context);
        this.clickable = clickable;
    }

    @Override
    public int getCount() {
        return exams == null ? 0 : exams.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing.
        return exams != null && position >= 0 && position < exams.size() ? exams.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamViewHolder holder;
        // Rows are recycled: the holder is created once per inflated row and kept in the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_exam, parent, false);
            holder = new ExamViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_exam_name);
            holder.infoText = (TextView) convertView.findViewById(R.id.tv_exam_info);
            holder.startButton = (Button) convertView.findViewById(R.id.btn_take_exam);
            convertView.setTag(holder);
        } else {
            holder = (ExamViewHolder) convertView.getTag();
        }

        // 绑定数据
        ExamListModel.ExamListPageBean.ExamListBean exam = exams.get(position);

        holder.nameText.setText(exam.getName());

        // 组装考卷信息
        StringBuilder info = new StringBuilder();
        info.append("试卷总分:").append(exam.getTotalScore()).append("\n");
        info.append("通过分数:").append(exam.getPassScore()).append("\n");
        info.append("考试时长:").append(exam.getExamTime()).append("分钟");
        holder.infoText.setText(info.toString());

        // The label is reset on every bind, since a recycled row may carry text set by setButtonState
        // for another exam.
        holder.startButton.setText("开始考试");
        com.rennomex.service.examination.adapter.ExamListAdapter.setButtonState(activity, exam, holder.startButton, clickable);

        return convertView;
    }

    class ExamViewHolder {
        TextView nameText;
        TextView infoText;
        Button startButton;
    }
}
