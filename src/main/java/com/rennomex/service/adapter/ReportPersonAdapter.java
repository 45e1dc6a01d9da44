/*
 * Feeds a RecyclerView with per-person rows of an exam (type 1) or course (type 2) report, with an
 * optional footer view after the last person. addData appends pages to the list the type selected,
 * and getItemCount adds one slot when a footer is set. getItemViewType marks the final position as
 * type 2, and onCreateViewHolder makes it the footer holder only when a footer exists. Every other
 * position is bound as a person row, with backgrounds that alternate and a special drawable on the
 * last person.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DateUtils;
import com.rennomex.service.R;
import com.rennomex.service.bean.CourseReportPeopleBean;
import com.rennomex.service.bean.ExamReportPeopleBean;
import com.jd.rx_net_login_lib.net.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ReportPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean> examPeople;
    private List<CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean> coursePeople;
    private int type;
    private View footerView;
    private Context context;

    public ReportPersonAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Any type other than 1 creates the course list, so examPeople is null outside type 1.
        if (1 == type) {
            examPeople = new ArrayList<>();
        } else {
            coursePeople = new ArrayList<>();
        }
    }

    /**
     * 添加数据到列表
     */
    public void addData(BaseData data) {
        // The target list follows the bean's class. Each page is appended and never replaces
        // earlier ones.
        if (data instanceof ExamReportPeopleBean) {
            examPeople.addAll(((ExamReportPeopleBean) data)
                    .getExamReportPeopleListPage().getExamReportPeopleList());
        } else if (data instanceof CourseReportPeopleBean) {
            coursePeople.addAll(((CourseReportPeopleBean) data)
                    .getCourseReportPeopleListPage().getCourseReportPeopleList());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always type 2, even with no footer. In that case onCreateViewHolder
        // still builds a PersonHolder, so the last person row is kept. With 3 people and a footer,
        // the count is 4 and position 3 is the footer.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Needs both a footer and type 2, and the same footerView instance is wrapped each time.
        if (footerView != null && viewType == 2) {
            return new FooterHolder(footerView);
        }
        return new PersonHolder(inflater.inflate(R.layout
                .activity_report_list_person_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are left as they are.
        if (holder instanceof PersonHolder) {
            int size;
            String name, isStudy, IsFinish, finishTime;
            if (type == 1) {
                size = examPeople.size();
                ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean
                        data = examPeople.get(position);
                name = data.getName();
                isStudy = data.getIsStudy();
                IsFinish = data.getIsFinish();
                // formatTime already turns zero or negative times into "---".
                finishTime = formatTime(data.getFinishTime());
            } else {
                size = coursePeople.size();
                CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean
                        data = coursePeople.get(position);
                name = data.getName();
                isStudy = data.getIsStudy();
                IsFinish = data.getIsFinish();
                finishTime = formatTime(data.getFinishTime());
            }

            ((PersonHolder) holder).nameText.setText(TextUtils.isEmpty(name) ? "---" : name);
            ((PersonHolder) holder).isStudyText.setText(TextUtils.isEmpty(isStudy) ? "---": isStudy);
            ((PersonHolder) holder).isFinishText.setText(TextUtils.isEmpty(IsFinish) ? "---" : IsFinish);
            ((PersonHolder) holder).finishTimeText.setText(TextUtils.isEmpty(finishTime) ? "---" : finishTime);
            // size is the data list size, not getItemCount, so the footer is left out and the
            // last-row drawable lands on the final person. With 5 people, position 4 is last and
            // even, so it gets report_lastest_item_bg. With 6 people, position 5 is odd and gets
            // report_lastest_item_bg2.
            if (position == size - 1) {
                if (position % 2 == 0) {
                    ((PersonHolder) holder).itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.report_lastest_item_bg));
                } else {
                    ((PersonHolder) holder).itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.report_lastest_item_bg2));
                }
            } else {
                // Other rows alternate colour by parity: even rows get #f6f6f6 and odd rows get
                // #f0f0f0. Because addData refreshes everything, the row that was last before a
                // new page is rebound here with its plain colour.
                if (position % 2 == 0) {
                    ((PersonHolder) holder).itemLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                } else {
                    ((PersonHolder) holder).itemLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
            }
        }
    }

    private String formatTime(long time) {
        return time > 0 ? DateUtils.format(time, "yyyy/MM/dd HH:mm")
                : "---";
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when one is set.
        return footerView != null ? (type == 1 ? examPeople.size() + 1
                : coursePeople.size() + 1) : (type == 1 ? examPeople.size()
                : coursePeople.size());
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        private FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private class PersonHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView nameText;
        private TextView isStudyText;
        private TextView isFinishText;
        private TextView finishTimeText;

        private PersonHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.person_item_layout);
            nameText = (TextView) itemView.findViewById(R.id.person_item_name_tv);
            isStudyText = (TextView) itemView.findViewById(R.id.person_item_isStudy_tv);
            isFinishText = (TextView) itemView.findViewById(R.id.person_item_isFinish_tv);
            finishTimeText = (TextView) itemView.findViewById(R.id.person_item_finishTime_tv);
        }
    }

    /**
     * 添加FooterView
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Runs after the field is set, so getItemCount already includes the footer and the
        // notified index equals the data size.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }
}
