/*
 * Turns a list of Subord records into rows of qudai_listview_item showing user name and
 * registration time. The two text views are cached in a Holder attached as the row's tag.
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
import com.Minoto.vk.entity.Subord;

import java.util.List;

/**
 * Subord的适配器 用户名 和 注册时间
 * 
 * 
 */
public class SubordAdapter extends BaseAdapter {
	private   LayoutInflater inflater;
	private Context context;
    private   List<Subord>mSubord;
	public SubordAdapter(List<Subord> mSubord,Context context) {
		this.mSubord=mSubord;
		this.context=context;
		inflater=LayoutInflater.from(context);
		// The list's toString is logged here, so the constructor needs a non-null list.
		Log.e("adapter",mSubord.toString());
	}
	public int getCount() {
		return  mSubord!= null ?  mSubord.size() : 0;
	}
	public Subord getItem(int position) {
		return mSubord.get(position);
	}
	/**
	 * The row position is returned as the id, so ids shift when entries are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflation and view lookup happen only for a new row; a recycled row reuses its tagged
		// holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qudai_listview_item, null);

			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.qudai_name);
			holder.time = (TextView) convertView.findViewById(R.id.qudai_time);


			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Subord subord = getItem(position);
		Log.i("subord", subord.toString());
		holder.name.setText(subord.getUserName());
        holder.time.setText(subord.getUserRegistertime());

		Log.i("holder", holder.toString());
		return convertView;
	}
	class Holder {
		 TextView name,time;
	}
}
