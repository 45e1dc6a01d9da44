/*
 * Lists the names of course materials, one TextView per row from item_course_detail_name_item. The
 * view is cached in a CourseWareHolder tag so a reused row skips the lookup.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.CourseDetail;

import java.util.List;

public class CourseWareAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<CourseDetail.CourseDetailBean.WareListBean> wares;


    @Override
    public Object getItem(int position) {
        return getWare(position);
    }

    public CourseWareAdapter(Activity activity, List<CourseDetail.CourseDetailBean.WareListBean> wares) {
        this.activity = activity;
        this.wares = wares;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return wares == null ? 0 : wares.size();
    }

    public CourseDetail.CourseDetailBean.WareListBean getWare(int position) {
        // Returns null rather than throwing for a null list or an out-of-range position; getItem
        // goes through here.
        return wares != null && position >= 0 && position < wares.size() ? wares.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseWareHolder courseWareHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_detail_name_item, parent, false);
            courseWareHolder = new CourseWareHolder();
            courseWareHolder.nameText = (TextView) convertView.findViewById(R.id.tv_course_name);
            convertView.setTag(courseWareHolder);

        } else {
            courseWareHolder = (CourseWareHolder) convertView.getTag();
        }
        // Unlike getWare, this indexes wares directly, so the position must be valid for a
        // non-null list.
        courseWareHolder.nameText.setText(wares.get(position).getMaterialName());
        return convertView;
    }

    class CourseWareHolder {
        TextView nameText;

    }
}
