/*
 * Shows a points ranking in a RecyclerView, where each row holds a rank medal, an optional head
 * image, a name and a total score with the 积分 suffix. setData appends rows and notifies the view,
 * and clearData empties the list, so callers clear and then set to replace the data. The
 * displayMode passed to the constructor decides for the whole list whether rows name a person or a
 * shop.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.ScoreSortModel;

import java.util.ArrayList;
import java.util.List;

public class ScoreSortAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * A value of 1 shows the person's name and head image. Any other value hides the head image
     * and shows the shop name instead.
     */
    private int displayMode = 1;
    private List<ScoreSortModel.UserTopModel> items = new ArrayList<>();
    private ScoreSortModel.UserTopModel currentUser;

    public ScoreSortAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The new rows are appended to the existing ones, so calling this twice without clearData
     * lists every row twice. A null list only updates currentUser and refreshes the view.
     */
    public void setData(ScoreSortModel.UserTopModel currentUser, List<ScoreSortModel.UserTopModel> list) {
        this.currentUser = currentUser;
        if (list != null) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * This does not notify the view, so the old rows stay on screen until setData runs and calls
     * notifyDataSetChanged.
     */
    public void clearData() {
        items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScoreSortViewHolder) holder, position);
    }

    public ScoreSortViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_score_sort_list_item, parent, false);
        return new ScoreSortViewHolder(view);
    }

    public void bindHolder(ScoreSortViewHolder holder, final int position) {
        ScoreSortModel.UserTopModel model = items.get(position);

        // 分数
        holder.scoreText.setText(model.getTotalScore() + "积分");

        // 名称
        if(displayMode == 1) {
            holder.headImage.setVisibility(View.VISIBLE);
            holder.nameText.setText(model.getName());
        } else {
            holder.headImage.setVisibility(View.GONE);
            holder.nameText.setText(model.getShopName());
        }

        // 名次
        int resId = -1;
        // Only ranks 1, 2 and 3 map to the gold, silver and copper medals; any other rank leaves
        // resId at -1.
        switch (model.getSort()) {
            case 1:
                resId = R.mipmap.score_top_gold;
                break;
            case 2:
                resId = R.mipmap.score_top_sliver;
                break;
            case 3:
                resId = R.mipmap.score_top_copper;
                break;
        }

        // A medal needs both a top-three rank and a positive score, so rank 1 with 0 points shows
        // no medal.
        if(resId != -1 && model.getTotalScore() > 0) {
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankImage.setImageResource(resId);
        } else {
            // INVISIBLE rather than GONE keeps the medal's space, so names stay lined up whether
            // or not a row has a medal.
            holder.rankImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ScoreSortViewHolder extends RecyclerView.ViewHolder {

        private ImageView rankImage;
        private ImageView headImage;
        private TextView nameText;
        private TextView scoreText;

        public ScoreSortViewHolder(View view) {
            super(view);
            rankImage = (ImageView) view.findViewById(R.id.scoreSortListItemRankImage);
            headImage = (ImageView) view.findViewById(R.id.scoreSortListItemHeadImage);
            nameText = (TextView) view.findViewById(R.id.scoreSortListItemName);
            scoreText = (TextView) view.findViewById(R.id.scoreSortListItemScore);
        }
    }

}
