/*
 * Backs a list view of settlement addresses: each row shows the contact and phone on one line, the
 * joined address parts on another, and a tag that is visible only for the address in use. getCount
 * and getAddress both read the inner list of the bean passed to the constructor, and treat a null
 * bean or a null inner list as empty. getView reuses recycled rows through a holder kept in the
 * view tag.
 */
package com.rennomex.service.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.SettlementAddressListBean;

/**
 * 地址列表adapter
 */
public class AddressListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Held by reference; the count and the rows are read from its inner list on every call.
     */
    private SettlementAddressListBean addressList;


    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public AddressListAdapter(Context context, SettlementAddressListBean addressList) {
        this.context = context;
        this.addressList = addressList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        if (addressList == null || addressList.getAddressList() == null) {
            return 0;
        }

        return addressList.getAddressList().size();
    }

    public SettlementAddressListBean.AddressListBean getAddress(int position){
        if (addressList == null || addressList.getAddressList() == null) {
            return null;
        }

        // The position must lie in 0..getCount()-1, or the list's get throws.
        return addressList.getAddressList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder viewHolder;
        // A new row is inflated once and its three text views are cached in the holder, so later
        // binds skip findViewById.
        if (convertView == null) {
            viewHolder = new AddressViewHolder();
            convertView = inflater.inflate(R.layout.item_address, parent, false);
            viewHolder.namePhone = (TextView) convertView.findViewById(R.id.tv_name_mobile);
            viewHolder.addressDetail = (TextView) convertView.findViewById(R.id.tv_address_detail);
            viewHolder.usingTag = (TextView) convertView.findViewById(R.id.tv_using);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder that was stored when it was first built.
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        SettlementAddressListBean.AddressListBean bean = getAddress(position);
        // A null entry leaves the row as it is, including any text from its last use.
        if (bean == null) {
            return convertView;
        }

        if (bean.isUsing()) {
            viewHolder.usingTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.usingTag.setVisibility(View.GONE);
        }

        // Two spaces separate contact and phone; contact "A" and phone "123" give "A  123", and an
        // empty contact gives just "123".
        StringBuilder namePhone = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getContact())) {
            namePhone.append(bean.getContact());
            namePhone.append("  ");
        }

        if (!TextUtils.isEmpty(bean.getPhone())) {
            namePhone.append(bean.getPhone());
        }
        viewHolder.namePhone.setText(namePhone.toString());

        // The parts from province to detail are joined in that order with no separator, and empty
        // or null parts are skipped.
        StringBuilder addressDetail = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getProvinceName())) {
            addressDetail.append(bean.getProvinceName());
        }

        if (!TextUtils.isEmpty(bean.getCityName())) {
            addressDetail.append(bean.getCityName());
        }

        if (!TextUtils.isEmpty(bean.getCountryName())) {
            addressDetail.append(bean.getCountryName());
        }

        if (!TextUtils.isEmpty(bean.getStreetName())) {
            addressDetail.append(bean.getStreetName());
        }

        if (!TextUtils.isEmpty(bean.getAddressDetail())) {
            addressDetail.append(bean.getAddressDetail());
        }
        viewHolder.addressDetail.setText(addressDetail.toString());

        return convertView;
    }

    /**
     * Holds the views of one row; it is saved as the row's tag and read back when the row is
     * recycled.
     */
    public static class AddressViewHolder {
        TextView namePhone;
        TextView addressDetail;
        TextView usingTag;
    }

}
