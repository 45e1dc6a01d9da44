/*
 * Draws the numbered question grid of an exam, one circle per QustionBean, where the number is the
 * row position plus one, e.g. position 2 shows 3. Answered questions get a dark circle with white
 * text and unanswered ones a light circle with gray text. The single row at selectedPosition is
 * drawn red on top of either style.
 */
package com.rennomex.service.examination.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.BaseRecyclerAdapter;
import com.boredream.bdcodehelper.adapter.BaseViewHolder;
import com.rennomex.service.R;
import com.rennomex.service.examination.bean.QustionBean;

import java.util.List;

public class QuestionNumberAdapter extends BaseRecyclerAdapter<QustionBean> {

    public QuestionNumberAdapter(Context mContext, List<QustionBean> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseViewHolder<QustionBean> createViewHolder(ViewGroup parent) {
        return new QuestionNumberViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exam_question, parent, false));
    }

    public class QuestionNumberViewHolder extends BaseViewHolder<QustionBean> {

        private TextView numberView;

        public QuestionNumberViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bindData(QustionBean qustionBean) {
            numberView.setText(String.valueOf(getAdapterPosition() + 1));
            if (qustionBean.isAnswer()) {
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_gray_dark));
                numberView.setTextColor(Color.WHITE);
            } else {
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_gray));
                numberView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            // This check runs last so the selected style overrides the answered or unanswered
            // style set above.
            if (selectedPosition == getAdapterPosition()) {
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_red));
                numberView.setTextColor(mContext.getResources().getColor(R.color.text_red));
            }
        }
    }

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    @Override
    public void setData(List<QustionBean> mData) {
        super.setData(mData);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the old and the new selected rows must be redrawn.
        notifyDataSetChanged();
    }
}
