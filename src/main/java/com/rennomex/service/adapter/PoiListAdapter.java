/*
 * Lists nearby places as rows of name and address and marks one row, chosen by index, as the
 * current location with red text and a prefix. The choice is a plain index into a_4 that is
 * compared during each bind.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.map.PoiInfoBean;

import java.util.List;

public class PoiListAdapter extends com.boredream.bdcodehelper.a.b<PoiInfoBean> {

    /**
     * -1 marks nothing, since a bound item's indexOf is 0 or more.
     */
    private int selectedIndex = -1;

    public PoiListAdapter(Context mContext, List<PoiInfoBean> list) {
        super(mContext, list);
    }

    @Override
    public com.boredream.bdcodehelper.a.c<PoiInfoBean> a(ViewGroup parent) {
        return new PoiViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_poiinfo, parent, false));
    }

    @Override
    public void a(List<PoiInfoBean> list) {
        // A new list clears the selection first, so an index chosen for the earlier list never
        // highlights a row of this one.
        selectedIndex = -1;
        super.a(list);
    }

    /**
     * Sends no notification; rows show the change only when they are bound again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class PoiViewHolder extends com.boredream.bdcodehelper.a.c<PoiInfoBean> {

        TextView nameView;
        TextView addressView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
        }

        @Override
        public void a(PoiInfoBean poi) {
            // With selectedIndex 0, the first row reads "[当前位置]" followed by its name in red, and
            // every other row is black.
            if (a_4.indexOf(poi) == selectedIndex) {
                nameView.setTextColor(b_3.getResources().getColor(R.color.text_red));
                nameView.setText("[当前位置]" + poi.getName());
            } else {
                nameView.setTextColor(b_3.getResources().getColor(R.color.text_black));
                nameView.setText(poi.getName());
            }
            addressView.setText(poi.getAddress());
        }
    }

}
