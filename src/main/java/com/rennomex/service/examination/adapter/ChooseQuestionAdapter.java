/*
 * Shows a list of answer options: each row fills a key text and a value text from a
 * ChooseQuestionBean, and marks the whole row selected when the bean is selected. createViewHolder
 * builds the rows and ChooseViewHolder.bindData fills them, while list handling and item clicks
 * come from BaseRecyclerAdapter.
 */
package com.rennomex.service.examination.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.BaseRecyclerAdapter;
import com.boredream.bdcodehelper.adapter.BaseViewHolder;
import com.rennomex.service.R;
import com.rennomex.service.examination.bean.ChooseQuestionBean;

import java.util.List;

public class ChooseQuestionAdapter extends BaseRecyclerAdapter<ChooseQuestionBean> {

    public ChooseQuestionAdapter(Context mContext, List<ChooseQuestionBean> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseViewHolder<ChooseQuestionBean> createViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot set to false lets the RecyclerView add the row itself, while
        // the row still gets the parent's layout params.
        return new ChooseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choose_question, parent, false));
    }

    public class ChooseViewHolder extends BaseViewHolder<ChooseQuestionBean> {

        private TextView valueView;
        private TextView keyView;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            keyView = (TextView) itemView.findViewById(R.id.tv_key);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bindData(ChooseQuestionBean bean) {
            keyView.setText(bean.getKey());
            valueView.setText(bean.getValue());
            // Both branches set the state because holders are reused; without the else, a recycled
            // row would keep the previous option's selected look.
            if (bean.isSelected()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

        }
    }

    @Override
    public void setData(List<ChooseQuestionBean> mData) {
        super.setData(mData);
    }
}
