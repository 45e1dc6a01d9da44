/*
 * Lists shops in a RecyclerView with their name, contact person, phone, address and an
 * audit-status banner. Each row reads from the shops list at the moment it is bound or clicked.
 * Tapping the phone passes that shop's phone to f.a, and tapping anywhere else in the row opens
 * ShopDetailActivity for the shop's id. The context must be an Activity because the detail screen
 * is started for a result.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.f;
import com.boredream.bdcodehelper.util.m;
import com.rennomex.service.R;
import com.rennomex.service.activity.ShopDetailActivity;
import com.rennomex.service.bean.ShopInfoBean;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {


    /**
     * The list is kept by reference, not copied, so changes the caller makes appear after the
     * adapter is notified. A null list yields zero rows.
     */
    protected List<ShopInfoBean> shops;
    protected Context context;


    public ShopAdapter(Context context, List<ShopInfoBean> shops) {
        this.shops = shops;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ShopViewHolder) holder,position);
    }


    public ShopViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView apply the row's
        // layout params and attach the view itself.
        return new ShopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop,parent,false));
    }

    public void bindHolder(final ShopViewHolder holder, final int position) {
        holder.shopNameText.setText(shops.get(position).getName());
        holder.contactsNameText.setText(shops.get(position).getContacts());
        // The phone is shown after passing through m.b, while the click handler below uses the raw
        // phone value.
        holder.contactsPhoneText.setText(m.b(shops.get(position).getPhone()));
        holder.contactsAddressText.setText(shops.get(position).getAddress());
        // Audit codes map to four states: 0 is unaudited, 1 and 3 are in review, 5 is passed, and
        // 2, 4 and 6 are rejected. Each state sets both the label and the banner background.
        switch (shops.get(position).getAuditStatus()){
            case 0:
                holder.statusText.setText("未审核");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
            case 1:
            case 3:
                holder.statusText.setText("审核中");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_audit_frame_top);
                break;
            case 5:
                holder.statusText.setText("已通过");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_finish_frame_top);
                break;
            case 2:
            case 4:
            case 6:
                holder.statusText.setText("被驳回");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_refuse_frame_top);
                break;
            default:
                // Any other code only gets the unaudited background; the status text is not set in
                // this branch.
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
        }
        // The listener captures the bound position and reads the shop when clicked, so the list
        // must still hold that index at click time.
        holder.contactsPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                f.a(context,shops.get(position).getPhone());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws if the adapter was built with a non-Activity context. The id
                // becomes a string by concatenation and is sent with request code 1.
                ShopDetailActivity.startForResult((Activity)context,shops.get(position).getId()+"",1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops == null ? 0 : shops.size();
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        TextView shopNameText,statusText;
        TextView contactsNameText,contactsPhoneText,contactsAddressText;
        LinearLayout statusLayout;

        public ShopViewHolder(View itemView) {
            super(itemView);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.ly_status);
            shopNameText = (TextView) itemView.findViewById(R.id.tv_shop_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_shop_status);
            contactsNameText = (TextView) itemView.findViewById(R.id.tv_contacts_name);
            contactsPhoneText = (TextView) itemView.findViewById(R.id.tv_contacts_phone);
            contactsAddressText = (TextView) itemView.findViewById(R.id.tv_contacts_address);
        }
    }
}
