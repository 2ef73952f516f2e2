/*
 * Reuses the QuDaiActivity list with level "市级", shown through a ShiDaiAdapter built on the
 * application context.
 */
package com.Minoto.vk.Interface.user;

import android.widget.BaseAdapter;

import com.Minoto.vk.adapter.ShiDaiAdapter;
import com.Minoto.vk.entity.Subord;

import java.util.List;

/**
 * 市代的列表
 */
public class ShiDaiActivity extends QuDaiActivity {

	@Override
	protected String level() {
		return "市级";
	}

	@Override
	protected BaseAdapter newAdapter(List<Subord> subord) {
		return new ShiDaiAdapter(subord, getApplicationContext());
	}
}
