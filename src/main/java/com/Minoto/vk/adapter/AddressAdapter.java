/*
 * Fills address list rows with a recipient name, province text and phone number from AddressInfo
 * entries. Each row inflates the myset_adress_list_item layout once and is then reused through a
 * ViewHolder tag.
 */
package com.Minoto.vk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Minoto.vk.R;
import com.Minoto.vk.entity.AddressInfo;

import java.util.List;

public class AddressAdapter extends BaseAdapter{
    private Context               context;
    private   LayoutInflater inflater;
    private List<AddressInfo> mAddressInfo;
    public AddressAdapter(List<AddressInfo> mAddressInfo,Context context){
        this.mAddressInfo=mAddressInfo;
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Calls toString on the list, so the list must be non-null at construction.
        Log.e("AddressAdapter", mAddressInfo.toString());
    }
    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return mAddressInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mAddressInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; a recycled row takes its
        // holder back from the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.myset_adress_list_item,null);
            holder=new ViewHolder();
            holder.name=(TextView)convertView.findViewById(R.id.myset_address_item_name);
            holder.provinces=(TextView)convertView.findViewById(R.id.myset_address_item_provinces);
            holder.phone=(TextView)convertView.findViewById(R.id.myset_address_phone);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        AddressInfo info=(AddressInfo)getItem(position);
        holder.name.setText(info.getName());
        holder.provinces.setText(info.getProvinces());
        holder.phone.setText(info.getPhone());
        return convertView;
    }
    class ViewHolder{TextView name,provinces,phone;}
}
