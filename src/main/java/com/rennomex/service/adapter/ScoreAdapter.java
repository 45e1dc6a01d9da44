/*
 * Fills a score list in which each row shows a task name and the points earned for it, using the
 * view_score_listview_item layout. The three overrides named a only forward their work: one to
 * createHolder, one to bindRow and one returns the row layout. createHolder and bindRow are
 * protected, so a subclass can change how rows are built or filled without touching those
 * overrides.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.ScoreListModel;

public class ScoreAdapter extends com.boredream.bdcodehelper.a.a_2 {

    public ScoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected com.boredream.bdcodehelper.a.a.b a(int viewType, View view) {
        return createHolder(viewType, view);
    }

    @Override
    protected void a(int position, View convertView, com.boredream.bdcodehelper.a.a.b holder, Object model) {
        // Both casts assume the holder came from createHolder and the model is a ScoreListRow; any
        // other type throws ClassCastException here.
        bindRow(position, convertView, (ScoreListViewHolder) holder, (ScoreListModel.ScoreListRow) model);
    }

    @Override
    protected int a(int viewType) {
        return R.layout.view_score_listview_item;
    }

    protected ScoreListViewHolder createHolder(int viewType, View view) {
        return new ScoreListViewHolder(view);
    }

    protected void bindRow(final int position, View convertView,
                           final ScoreListViewHolder holder,
                           ScoreListModel.ScoreListRow model) {
        holder.titleText.setText(model.getTaskName());
        // The score is shown with a leading plus sign by string concatenation, so a scored value
        // of 5 reads "+5".
        holder.scoreText.setText("+" + model.getScored());
    }

    public static class ScoreListViewHolder extends com.boredream.bdcodehelper.a.a.a_2 {

        @com.boredream.bdcodehelper.a.a.c(a = R.id.scoreListViewItemTitle)
        private TextView titleText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.scoreListViewItemScore)
        private TextView scoreText;

        public ScoreListViewHolder(View view) {
            super(view);
        }
    }

}
