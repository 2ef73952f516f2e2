/*
 * Binds a list of Commodity items to cart rows showing colour name, size name and price with a 元
 * suffix, each row with a checkbox. Toggling a checkbox is passed to the object registered through
 * setOnCheckedChanged, which receives the row position and the new checked state. That listener
 * must be set before any row is toggled.
 */
package com.Minoto.vk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.Minoto.vk.R;
import com.Minoto.vk.entity.Commodity;

import java.util.List;

public class Adapter_ListView_cart extends BaseAdapter {

	private Context context;
	private List<Commodity> commodity;
	/**
	 * Receives checkbox toggles. It is set through setOnCheckedChanged and is not assigned by
	 * either constructor.
	 */
	private onCheckedChanged listener;

	public Adapter_ListView_cart(List<Commodity> commodity, Context context) {
		this.commodity = commodity;
		this.context = context;
	}

	/**
	 * Leaves the list null, so getCount reports zero rows and getItem returns null.
	 */
	public Adapter_ListView_cart(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		return commodity == null ? 0 : commodity.size();
	}

	@Override
	public Commodity getItem(int position) {
		return commodity == null ? null : commodity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder stored as its tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_listview_cart, null);
			holderView.color = (TextView) convertView
					.findViewById(R.id.tv_color);
			holderView.type = (TextView) convertView
					.findViewById(R.id.tv_type);
			holderView.Price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holderView.cb_choice = (CheckBox) convertView
					.findViewById(R.id.cb_choice);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		if (commodity.size() != 0) {
			Commodity com = getItem(position);
			holderView.color.setText(com.getColorName());
			holderView.type.setText(com.getSizeName());
			holderView.Price.setText(com.getPrice() + "元");
		}
		// Replaced on every bind because a recycled row still carries the listener for its
		// previous position. The closure captures the current position, so ticking row 3 calls
		// getChoiceData(3, true).
		holderView.cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.getChoiceData(position, isChecked);
			}
		});
		return convertView;
	}

	public class HolderView {

		private TextView color, type, Price;
		private CheckBox cb_choice;
	}

	public interface onCheckedChanged {
		void getChoiceData(int num, boolean isChecked);

		void getProPrice();
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}
}
