/*
 * Lists Subord entries as name and registration-time rows using the qudai_listview_item layout.
 * Views are cached in a Holder tag, so scrolling reuses inflated rows.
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
 * 引荐师代 的listview
 * 用户名和注册时间
 */
public class ShiDaiAdapter extends BaseAdapter {
	private   LayoutInflater inflater;
	private Context context;
    private   List<Subord>mSubord;
	public ShiDaiAdapter(List<Subord> mSubord,Context context) {
		this.mSubord=mSubord;
		this.context=context;
		inflater=LayoutInflater.from(context);
		// Requires a non-null list, since its toString is logged during construction.
		Log.e("adapter",mSubord.toString());
	}
	public int getCount() {
		// A null list reports zero rows.
		return  mSubord!= null ?  mSubord.size() : 0;
	}
	public Subord getItem(int position) {
		return mSubord.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows are inflated and their two text views looked up once; later binds fetch the
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qudai_listview_item, null);

			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.qudai_name);
			holder.time = (TextView) convertView.findViewById(R.id.qudai_time);


			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Each bind logs the entry and the holder, then refills both texts from the entry at this
		// position.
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
