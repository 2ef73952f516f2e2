/*
 * Reuses the QuDaiActivity list with level "省级", shown through a SubordAdapter built on the
 * application context.
 */
package com.Minoto.vk.Interface.user;

import android.widget.BaseAdapter;

import com.Minoto.vk.adapter.SubordAdapter;
import com.Minoto.vk.entity.Subord;

import java.util.List;

/**
 * 省代的列表
 */
public class ShengDaiActivity extends QuDaiActivity {

	@Override
	protected String level() {
		return "省级";
	}

	@Override
	protected BaseAdapter newAdapter(List<Subord> subord) {
		return new SubordAdapter(subord, getApplicationContext());
	}
}
