/*
 * Shows one clickable shop name per row and keeps a single selected row, which is drawn with the
 * view's selected state. Tapping a name opens StatisticShopActivity for that shop, records the
 * tapped position and rebinds the whole list, so only that row stays selected. setSelectedPosition
 * lets outside code pick the row and rebinds just the old and new rows.
 */
package com.rennomex.service.statistic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.StatisticShopActivity;
import com.rennomex.service.statistic.bean.ChooseShopModel;

import java.util.List;

//店铺选择适配器
public class ChooseShopAdapter extends b<ChooseShopModel.KpiListBean> {
    //当前选中的位置
    private int selectedPosition = -1;

    public ChooseShopAdapter(Context context, List<ChooseShopModel.KpiListBean> list) {
        super(context, list);
    }

    @Override
    public c<ChooseShopModel.KpiListBean> a(ViewGroup parent) {
        // b_3 serves as the Context for inflation; passing false leaves attaching the row to the
        // list.
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_choose_shop, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void a(List<ChooseShopModel.KpiListBean> list) {
        super.a(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // The row that was selected before is rebound as well, so it clears its highlight.
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    public class ShopViewHolder extends c<ChooseShopModel.KpiListBean> {
        TextView nameView;

        public ShopViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }

        @Override
        public void a(ChooseShopModel.KpiListBean bean) {
            nameView.setText(bean.getShopname());
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // b_3 is cast to Activity here, so the adapter must be built with an Activity
                    // context or the tap throws ClassCastException.
                    StatisticShopActivity.start((Activity) b_3, bean.getShopid(), bean.getShopname());
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            // Both branches set the state because holders are reused; a recycled row that was
            // selected would otherwise keep its highlight.
            if (getAdapterPosition() == selectedPosition) {
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
        }
    }


}
