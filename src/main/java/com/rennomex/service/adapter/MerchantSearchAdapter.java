/*
 * Shows merchant search results as rows that hold only the company name, on top of
 * com.boredream.bdcodehelper.a.b. The overriding a(parent) inflates item_merchant for each new
 * holder, and the holder's a(bean) writes getCompanyName into tv_shop_name on every bind.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.MerchantModel;

import java.util.List;

public class MerchantSearchAdapter extends com.boredream.bdcodehelper.a.b<MerchantModel.PageBean.RowsBean> {

    /**
     * Same list object that is passed to the superclass constructor.
     */
    protected List<MerchantModel.PageBean.RowsBean> rows;
    protected Context context;


    public MerchantSearchAdapter(Context context, List<MerchantModel.PageBean.RowsBean> rows) {
        super(context, rows);
        this.rows = rows;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false, so the row is not added to parent here; the holder looks
     * up tv_shop_name once when it is built.
     */
    @Override
    public com.boredream.bdcodehelper.a.c<MerchantModel.PageBean.RowsBean> a(ViewGroup parent) {
        return new MerchantViewHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false));
    }

    public class MerchantViewHolder extends com.boredream.bdcodehelper.a.c<MerchantModel.PageBean.RowsBean> {

        TextView nameText;

        public MerchantViewHolder(View parent) {
            super(parent);
            nameText = (TextView) parent.findViewById(R.id.tv_shop_name);
        }

        @Override
        public void a(MerchantModel.PageBean.RowsBean bean) {
            nameText.setText(bean.getCompanyName());
        }
    }
}
