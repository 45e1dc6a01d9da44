/*
 * Renders merchant result rows showing only the company name, using item_merchant_result where the
 * search adapter uses item_merchant. a(parent) builds a MerchantResultViewHolder that finds
 * tv_shop_name once in its constructor, and its a(bean) sets the name on each bind.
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

public class MerchantResultAdapter extends com.boredream.bdcodehelper.a.b<MerchantModel.PageBean.RowsBean>{
    protected Context context;
    /**
     * Holds the same list instance that the superclass constructor receives.
     */
    protected List<MerchantModel.PageBean.RowsBean> rows;

    public MerchantResultAdapter(Context context, List<MerchantModel.PageBean.RowsBean> rows) {
        super(context, rows);
        this.context = context;
        this.rows = rows;
    }

    @Override
    public com.boredream.bdcodehelper.a.c<MerchantModel.PageBean.RowsBean> a(ViewGroup parent) {
        return new MerchantResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_result, parent, false));
    }

    public class MerchantResultViewHolder extends com.boredream.bdcodehelper.a.c<MerchantModel.PageBean.RowsBean> {

        TextView nameText;

        public MerchantResultViewHolder(View parent) {
            super(parent);
            nameText = (TextView) parent.findViewById(R.id.tv_shop_name);
        }

        /**
         * The name is overwritten on every bind, so a reused holder never keeps a previous
         * merchant's name.
         */
        @Override
        public void a(MerchantModel.PageBean.RowsBean bean) {
            nameText.setText(bean.getCompanyName());
        }
    }
}
