/*
 * Feeds a list with report summary cards for either exams (type 1) or courses (type 2), fixed when
 * the adapter is built. Pages of data arrive through addData and are appended to whichever list
 * the type created. getCount, getItem and getView all branch on reportType to read that same list.
 * Each card puts four figures and their captions into one shared layout, so exam and course rows
 * reuse a single view holder. Tapping a card opens ReportListShopActivity for that report's id,
 * which needs the adapter's Context to be a ReportListActivity.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.boredream.bdcodehelper.util.DateUtils;
import com.rennomex.service.R;
import com.rennomex.service.activity.ReportListActivity;
import com.rennomex.service.activity.ReportListShopActivity;
import com.rennomex.service.bean.CourseReportBean;
import com.rennomex.service.bean.ExamReportBean;
import com.jd.rx_net_login_lib.net.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {

    private Context context;
    private List<ExamReportBean.ExamReportListPageBean.ExamReportListBean> examItems;
    private List<CourseReportBean.CourseReportListPageBean.CourseReportListBean> courseItems;
    /**
     * Chooses which of the two lists is live: 1 means examItems, and any other value makes
     * getCount, getItem and getView read courseItems.
     */
    private int reportType = 1;
    private LayoutInflater inflater;

    public ReportListAdapter(Context context, int type) {
        this.reportType = type;
        this.context = context;
        // Only the list for the chosen type is created and the other stays null, which is why
        // getCount and getItem check for null before reading.
        if (reportType == 1) {
            this.examItems = new ArrayList<>();
        } else if (reportType == 2) {
            this.courseItems = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加数据到列表
     */
    public void addData(BaseData data) {
        // The list to append to is picked by the runtime class of data, not by reportType, so
        // callers must pass the bean that matches the type given to the constructor.
        if (data instanceof ExamReportBean) {
            examItems.addAll(((ExamReportBean) data)
                    .getExamReportListPage().getExamReportList());
        } else if (data instanceof CourseReportBean) {
            courseItems.addAll(((CourseReportBean) data)
                    .getCourseReportListPage().getCourseReportList());
        }

        // A full refresh rebinds every visible row, including the click listeners that capture row
        // positions.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 instead of failing when the selected list was never created.
        int count = 0;
        if (reportType == 1) {
            if (examItems != null) {
                count = examItems.size();
            }
        } else if (courseItems != null) {
            count = courseItems.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (reportType == 1) {
            if (examItems != null) {
                obj = examItems.get(position);
            }
        } else if (courseItems != null) {
            obj = courseItems.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String title, creator, createTime,
                first, firstDescribe, second, secondDescribe, third, thirdDescribe, fourth, fourthDescribe;
        Drawable image;

        ReportItemHolder holder;
        // Holder reuse: the views are looked up once, when a row is first inflated, and cached in
        // the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ReportItemHolder();
            // Inflating with attachToRoot false lets the list add the row itself while still
            // applying the parent's layout params.
            convertView = inflater.inflate(R.layout
                    .activity_report_list_item, parent, false);
            holder.itemLayout = (CardView) convertView.findViewById(
                    R.id.report_list_item_layout);
            holder.titleText = (TextView) convertView.findViewById(
                    R.id.report_list_item_title);
            holder.creatorText = (TextView) convertView.findViewById(
                    R.id.report_list_item_creator);
            holder.timeText = (TextView) convertView.findViewById(
                    R.id.report_list_item_time);
            holder.firstText = (TextView) convertView.findViewById(
                    R.id.report_list_item_first);
            holder.firstDescribeText = (TextView) convertView.findViewById(
                    R.id.report_list_item_first_describe);
            holder.secondText = (TextView) convertView.findViewById(
                    R.id.report_list_item_second);
            holder.secondDescribeText = (TextView) convertView.findViewById(
                    R.id.report_list_item_second_describe);
            holder.thirdText = (TextView) convertView.findViewById(
                    R.id.report_list_item_third);
            holder.thirdDescribeText = (TextView) convertView.findViewById(
                    R.id.report_list_item_third_describe);
            holder.fourthText = (TextView) convertView.findViewById(
                    R.id.report_list_item_fourth);
            holder.fourthDescribeText = (TextView) convertView.findViewById(
                    R.id.report_list_item_fourth_describe);

            convertView.setTag(holder);
        } else {
            holder = (ReportItemHolder) convertView.getTag();
        }

        if (reportType == 1) {
            ExamReportBean.ExamReportListPageBean.ExamReportListBean
                    itemData = examItems.get(position);
            // Blank names and creators fall back to "---", so a card never shows an empty title or
            // creator.
            title = TextUtils.isEmpty(itemData.getName()) ? "---" : itemData.getName();
            creator = TextUtils.isEmpty(itemData.getCreator()) ? "---" : itemData.getCreator();
            createTime = context.getString(R.string.report_shop_exam_create_time
                    , formatTime(itemData.getCreateTime()));
            // Exam cards show total count, joined count, join percentage and pass percentage. For
            // example, totalCount 20, joinCount 15, joinPercent 75 and passPercent 60 render as
            // "20", "15", "75%" and "60%".
            first = itemData.getTotalCount() + "";
            // Caption resources that take a format argument are given an empty string here.
            firstDescribe = context.getString(R.string.report_shop_exam_total, "");
            second = itemData.getJoinCount() + "";
            secondDescribe = context.getString(R.string.report_shop_exam_join);
            third = itemData.getJoinPercent() + "%";
            thirdDescribe = context.getString(R.string.report_shop_exam_join_percent, "");
            fourth = itemData.getPassPercent() + "%";
            fourthDescribe = context.getString(R.string.report_list_exam_pass_percent);
            image = ContextCompat.getDrawable(context, R.mipmap.icon_report_exam_item);
        } else {
            CourseReportBean.CourseReportListPageBean.CourseReportListBean
                    itemData = courseItems.get(position);
            title = TextUtils.isEmpty(itemData.getName()) ? "---" : itemData.getName();
            creator = TextUtils.isEmpty(itemData.getCreator()) ? "---" : itemData.getCreator();
            createTime = context.getString(R.string.report_shop_exam_create_time
                    , formatTime(itemData.getCreateTime()));
            // Course cards use finished count, unfinished count and finish percentage instead, and
            // pass "人数" into the unfinished caption.
            first = itemData.getTotalCount() + "";
            firstDescribe = context.getString(R.string.report_shop_course_total, "");
            second = itemData.getFinishCount() + "";
            secondDescribe = context.getString(R.string.report_shop_course_finish1);
            third = itemData.getUndoCount() + "";
            thirdDescribe = context.getString(R.string.report_shop_course_no_finish, "人数");
            fourth = itemData.getFinishPercent() + "%";
            fourthDescribe = context.getString(R.string.report_shop_course_finish_percent);
            image = ContextCompat.getDrawable(context, R.mipmap.icon_report_course_item);
        }

        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // intrinsic dimensions before it is placed left of the title.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        holder.titleText.setCompoundDrawables(image, null, null, null);
        holder.titleText.setText(title);
        holder.creatorText.setText(context.getString(R.string.report_item_creator, creator));
        holder.timeText.setText(createTime);
        holder.firstText.setText(first);
        holder.firstDescribeText.setText(firstDescribe);
        holder.secondText.setText(second);
        holder.secondDescribeText.setText(secondDescribe);
        holder.thirdText.setText(third);
        holder.thirdDescribeText.setText(thirdDescribe);
        holder.fourthText.setText(fourth);
        holder.fourthDescribeText.setText(fourthDescribe);

        // A new listener is attached on every bind, so the captured position always matches the
        // row this recycled view currently shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils.isFastClick() reports true, so a quick double tap
                // does not open the shop screen twice.
                if (ClickUtils.isFastClick()) return;
                int infoId;
                if (reportType == 1) {
                    infoId = examItems.get(position).getId();
                } else {
                    infoId = courseItems.get(position).getId();
                }
                // The cast requires this adapter to be built with a ReportListActivity as its
                // Context. reportType tells the next screen whether infoId is an exam or a course.
                ReportListShopActivity.start((ReportListActivity) context, reportType, infoId);
            }
        });

        return convertView;
    }

    /**
     * Caches the twelve views of one card so getView can rebind them without searching the layout
     * again.
     */
    private class ReportItemHolder {
        private CardView itemLayout;
        private TextView titleText;
        private TextView creatorText;
        private TextView timeText;
        private TextView firstText;
        private TextView firstDescribeText;
        private TextView secondText;
        private TextView secondDescribeText;
        private TextView thirdText;
        private TextView thirdDescribeText;
        private TextView fourthText;
        private TextView fourthDescribeText;
    }

    /**
     * Times of zero or below show "---". Otherwise the slash in the pattern works as a slot: it is
     * replaced by DateUtils.getDayLabel(time), which puts that label between the month-day part
     * and the hour-minute part.
     */
    private String formatTime(long time) {
        return time > 0 ? DateUtils.format(time
                , "M月d日 / HH:mm").replace("/", DateUtils.getDayLabel(time)) : "---";
    }
}
