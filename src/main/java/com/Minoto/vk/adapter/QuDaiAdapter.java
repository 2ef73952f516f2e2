/*
 * Binds Subord entries to qudai_listview_item rows, setting the user name and registration time.
 * Each inflated row is reused through a Holder stored as its tag.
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
 * Lists Subord entries by user name and registration time.
 */
public class QuDaiAdapter extends BaseAdapter {
	private   LayoutInflater inflater;
	private Context context;
    private   List<Subord>mSubord;
	public QuDaiAdapter(List<Subord> mSubord,Context context) {
		this.mSubord=mSubord;
		this.context=context;
		inflater=LayoutInflater.from(context);
		// toString is called on the list, so a null list fails here even though getCount would
		// accept one.
		Log.e("adapter",mSubord.toString());
	}
	public int getCount() {
		return  mSubord!= null ?  mSubord.size() : 0;
	}
	public Subord getItem(int position) {
		return mSubord.get(position);
	}
	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// findViewById runs only on first inflation; recycled rows read their holder from the tag.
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
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // values.
        holder.time.setText(subord.getUserRegistertime());

		Log.i("holder", holder.toString());
		return convertView;
	}
	class Holder {
		 TextView name,time;
	}
}
