/*
 * Lists shop search results with name, phone and address for each shop. It hands the context and
 * list to base class b and also keeps its own references to them. a(ViewGroup) builds a
 * ShopSearchViewHolder from item_shop_search, and the holder's a(ShopInfoBean) writes the three
 * fields into its text views.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.bean.ShopInfoBean;

import java.util.List;

public class ShopSearchAdapter extends b<ShopInfoBean> {


    protected List<ShopInfoBean> shops;
    protected Context context;


    public ShopSearchAdapter(Context context, List<ShopInfoBean> shops) {
        // The same list and context given to the base are stored here as well, so the inflater
        // call below can use the context.
        super(context, shops);
        this.shops = shops;
        this.context = context;
    }

    @Override
    public c<ShopInfoBean> a(ViewGroup parent) {
        // The view is inflated against the parent without attaching it, so the layout params from
        // item_shop_search are kept.
        return new ShopSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_search, parent, false));
    }

    public class ShopSearchViewHolder extends c<ShopInfoBean> {

        TextView nameText,phoneText,addressText;

        public ShopSearchViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_shop_name);
            phoneText = (TextView) view.findViewById(R.id.tv_contacts_phone);
            addressText = (TextView) view.findViewById(R.id.tv_contacts_address);
        }

        @Override
        public void a(ShopInfoBean data) {
            nameText.setText(data.getName());
            phoneText.setText(data.getPhone());
            addressText.setText(data.getAddress());
        }


    }
}
