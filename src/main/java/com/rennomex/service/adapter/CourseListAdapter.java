/*
 * Feeds a list view with course rows, each showing a cover, a name, a study percentage and a
 * completion count. The constructor fixes the backing list and the display type, and getView
 * reuses rows through a CourseViewHolder kept in each row's tag. replaceData and appendData change
 * that same list in place, so the list a caller passed in is the one that gets cleared and
 * extended.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.CourseList;
import com.rennomex.service.widget.DiqinProgressBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * 课程适配器
 */
public class CourseListAdapter extends BaseAdapter {

    /**
     * Fixed at construction; only the value 1 changes behaviour, by hiding the progress bar and
     * label on every row.
     */
    private final int type;
    private final LayoutInflater inflater;
    /**
     * Never null after construction, because the constructor substitutes an empty ArrayList for a
     * null argument.
     */
    private List<CourseList.CourseListPageBean.CourseListBean> courses;
    private final Activity activity;

    public CourseListAdapter(Activity activity, List<CourseList.CourseListPageBean.CourseListBean> courses, int type) {
        this.activity = activity;
        if (courses != null) {
            this.courses = courses;
        } else {
            this.courses = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(activity);
        this.type = type;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return getCourse(position);
    }

    /**
     * Gives null instead of throwing for positions outside the list, e.g. position 3 of a
     * three-item list or -1.
     */
    public CourseList.CourseListPageBean.CourseListBean getCourse(int position) {
        return courses == null || position < 0 || position >= courses.size() ? null : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row takes the holder
        // saved with setTag, so findViewById does not run again on every scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course, parent, false);
            holder = new CourseViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_course_pic);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.progressBar = (DiqinProgressBar) convertView.findViewById(R.id.pb_course_progress);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_course_status);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        CourseList.CourseListPageBean.CourseListBean course = getCourse(position);

        ImageLoader.displayImage(activity, holder.cover, course.getImgUrl(), R.drawable.course_item_placeholder, R.drawable.course_item_placeholder);
        holder.nameText.setText(course.getName());

        // type 1 hides the study progress
        if (type == 1) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.progressText.setVisibility(View.INVISIBLE);
        } else {
            // The bar and the label both take getStudyPercent, so a value of 40 fills the bar to
            // 40 and reads "40%".
            holder.progressBar.setProgress(course.getStudyPercent());
            holder.progressText.setText(MessageFormat.format("{0}%", course.getStudyPercent()));
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
        }
        // The count is put into the diqin_course_list_complete_number resource with String.format,
        // so that string must hold one specifier that fits getStudyCount's value.
        holder.statusText.setText(String.format(activity.getString(R.string.diqin_course_list_complete_number), course.getStudyCount()));
        return convertView;
    }

    class CourseViewHolder {

        ImageView cover;

        TextView nameText;

        DiqinProgressBar progressBar;

        TextView progressText;

        TextView statusText;
    }

    /**
     * Clears first and then relies on appendData to add and notify; with a null newList the list
     * ends up empty and the view is told to redraw here.
     */
    public void replaceData(List<CourseList.CourseListPageBean.CourseListBean> newList) {
        if (courses != null) {
            courses.clear();
            appendData(newList);
            if (newList == null) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null newList is ignored; otherwise the items go after the existing ones and the view is
     * told to redraw.
     */
    public void appendData(List<CourseList.CourseListPageBean.CourseListBean> newList) {
        if (courses != null && newList != null) {
            courses.addAll(newList);
            notifyDataSetChanged();
        }
    }
}
