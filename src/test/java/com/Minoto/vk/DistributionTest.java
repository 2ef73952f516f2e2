/*
 * Tests the three rank lists reached from the mine tab, and the team tree screen. Each rank entry
 * opens a QuDaiActivity whose list loads from the server. onlyRow waits for exactly one row,
 * checks that the empty text is hidden, and joins the row's name and time. tree turns the tree
 * list into a compact string, so one assertion covers depth, open or shut state and labels.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Minoto.vk.Interface.team.TeamActivity;
import com.Minoto.vk.Interface.user.QuDaiActivity;

import org.junit.Test;

/** The 省代, 市代 and 区代 lists and the team tree. */
public class DistributionTest extends ShopTest {

	/**
	 * Reopens the mine tab on every call, so it can be called repeatedly on the same main screen.
	 * The started screen is taken from main's queue of started activities.
	 */
	private static QuDaiActivity open(MainActivity main, int entry) throws Exception {
		click(main, R.id.vip_layout);
		click(main, entry);
		return next(main);
	}

	private static String row(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Waits for one row and returns its name and time. */
	private static String onlyRow(QuDaiActivity screen) {
		ListView list = (ListView) view(screen, R.id.qudai_listview1);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals(View.GONE, view(screen, R.id.tv_qudai).getVisibility());
		return row(list, 0, R.id.qudai_name) + " " + row(list, 0, R.id.qudai_time);
	}

	@Test
	public void eachListShowsTheDownlineOfItsRankBelowTheDirectOnes() throws Exception {
		MainActivity main = login("13800000002", "123456");
		assertEquals("赵省代 2026-05-02", onlyRow(open(main, R.id.ll_shengdai)));
		assertEquals("钱市代 2026-06-03", onlyRow(open(main, R.id.ll_shidai)));
		assertEquals("孙区代 2026-07-04", onlyRow(open(main, R.id.ll_qudai)));
	}

	@Test
	public void aListWithOnlyDirectMembersShowsTheEmptyText() throws Exception {
		MainActivity main = login("13800000004", "444444");
		QuDaiActivity shengdai = open(main, R.id.ll_shengdai);
		assertEquals("孙区代 2026-07-04", onlyRow(open(main, R.id.ll_qudai)));
		// Runs the looper once more, so any answer still queued for the first screen is delivered
		// before its empty state is read.
		waitFor(() -> true);
		assertEquals(View.VISIBLE, view(shengdai, R.id.tv_qudai).getVisibility());
		assertEquals(0, ((ListView) view(shengdai, R.id.qudai_listview1)).getChildCount());
	}

	private static String tree(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			ImageView icon = (ImageView) row.findViewById(R.id.id_item_icon);
			// Each row becomes its left padding divided by 30, then a mark, then its label. The
			// mark is "." when the icon is hidden, "-" when the icon is the arrows drawable and
			// "+" otherwise. The clicks below show that "-" marks an open node and "+" a shut one.
			rows.append(row.getPaddingLeft() / 30).append(icon.getVisibility() != View.VISIBLE ? "."
					: shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.arrows ? "-" : "+")
					.append(((TextView) row.findViewById(R.id.id_item_text)).getText()).append(' ');
		}
		return rows.toString().trim();
	}

	@Test
	public void teamTreeOpensToItsLevelAndTapsOpenAndShutNodes() throws Exception {
		MainActivity main = start();
		click(main, R.id.vip_layout);
		click(main, R.id.team);
		TeamActivity team = next(main);
		ListView list = (ListView) view(team, R.id.listview);
		assertEquals("0-根目录1 1.根目录1-1 1+根目录1-2 0.根目录2 0.根目录3 0.根目录4", tree(list));
		// Tapping the shut node at position 2 opens it and inserts its single child below it, so
		// the row count goes from 6 to 7.
		list.performItemClick(list.getChildAt(2), 2, 2);
		waitFor(() -> list.getChildCount() == 7);
		assertEquals("0-根目录1 1.根目录1-1 1-根目录1-2 2.根目录1-2-1 0.根目录2 0.根目录3 0.根目录4", tree(list));
		// Shutting the root at position 0 hides its whole subtree, including the grandchild opened
		// just before, which leaves four rows; the root then shows "+".
		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("0+根目录1 0.根目录2 0.根目录3 0.根目录4", tree(list));
		// Tapping a node without children changes nothing: the adapter still holds four rows.
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals(4, list.getAdapter().getCount());
	}
}
