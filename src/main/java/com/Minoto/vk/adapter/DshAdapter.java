/*
 * Shows DfkInfo entries as rows of the yishouhuoitem layout, filling colour, size and order number
 * from each entry. Inflated rows are reused through a HolderView tag.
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
import com.Minoto.vk.entity.DfkInfo;

import java.util.List;

/**
 * 订单的适配器 颜色、尺码 和 订单号
 * 
 * 
 */
public class DshAdapter extends BaseAdapter {
	private   LayoutInflater inflater;
	private Context context;
    private   List<DfkInfo>mDfkInfo;
	public DshAdapter(List<DfkInfo> mDfkInfo,Context context) {
		this.mDfkInfo=mDfkInfo;
		this.context=context;
		inflater=LayoutInflater.from(context);
		// The list must be non-null here, because toString is called on it before getCount's null
		// check can apply.
		Log.e("adapter",mDfkInfo.toString());
	}
	public int getCount() {
		// A null list yields zero rows, so getView is not asked for any position.
		return  mDfkInfo!= null ?  mDfkInfo.size() : 0;
	}
	public DfkInfo getItem(int position) {
		return mDfkInfo.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.yishouhuoitem, null);
			holderView.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
			// The size text goes into the view with id tv_type.
			holderView.tv_size = (TextView) convertView.findViewById(R.id.tv_type);
			holderView.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		// Each bind logs the entry and overwrites all three texts, so a recycled row keeps nothing
		// from its previous position.
		final DfkInfo info = getItem(position);
		Log.i("info", info.toString());
		holderView.tv_color.setText(info.getColorName());
        holderView.tv_size.setText(info.getSizeName());
		holderView.number.setText(info.getOrderNo());

		return convertView;
	}
	public interface Callback {
		public void click(View v);
	}
	class HolderView  {
		 private  TextView tv_color,tv_size,number;
	}
}
