/*
 * Shows Success records as rows of success_item with time, amount and account text. The three text
 * views are cached in a Holder kept as each row's tag.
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
import com.Minoto.vk.entity.Success;

import java.util.List;

/**
 * 提现记录的适配器 时间、金额 和 支付宝账号
 * 
 * 
 */
public class SuccessAdapter extends BaseAdapter {
	private Context context;
    private   List<Success>mSuccess;
	public SuccessAdapter(List<Success> mSuccess,Context context) {
		this.mSuccess=mSuccess;
		this.context=context;
		// Logs the list's toString, so the list must not be null when the adapter is constructed.
		Log.e("adapter", mSuccess.toString());
	}
	public int getCount() {
		// A null list gives zero rows.
		return  mSuccess!= null ?  mSuccess.size() : 0;
	}
	public Success getItem(int position) {
		return mSuccess.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row gets its inflater from the context and looks up its three views once; recycled
		// rows read the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.success_item, null);

			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.success_time);
			holder.money = (TextView) convertView.findViewById(R.id.success_money);
			holder.zhanghao = (TextView) convertView.findViewById(R.id.success_zhanghao);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// All three texts are overwritten on each bind, so a recycled row shows only this
		// position's record.
		final Success success = getItem(position);
		Log.i("success", success.toString());
		holder.time.setText(success.getMonTime());
        holder.money.setText(success.getMonPay());
        holder.zhanghao.setText(success.getMonAlipay());

		Log.i("holder", holder.toString());
		return convertView;
	}
	class Holder {
		 TextView time,money,zhanghao;
	}
}
