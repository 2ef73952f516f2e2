/*
 * Checks that the manifest's launcher is MainActivity and that it opens on the home fragment with
 * a two-product grid. It also checks that the two bottom tabs swap the fragment in R.id.content
 * for the cart and mine screens, each with its own view present.
 */
package com.Minoto.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.Minoto.vk.Interface.cart.Cart_F;
import com.Minoto.vk.Interface.home.Home_F;
import com.Minoto.vk.Interface.user.CententFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends ShopTest {

	@Test
	public void startsOnHomeWithTwoProductsAndOpensTheOtherTabs() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.Minoto.vk");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		MainActivity main = start();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Home_F);
		GridView grid = (GridView) main.findViewById(R.id.my_gridview_hot);
		assertEquals(2, grid.getAdapter().getCount());
		// findViewById returns the first view with this id, so this reads the name in the grid's
		// first cell.
		assertEquals("Vince Klein卫裤(男)", text(main, R.id.tv_adapter_name));

		click(main, R.id.found_layout);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof Cart_F);
		assertNotNull(main.findViewById(R.id.listView_cart));

		click(main, R.id.vip_layout);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CententFragment);
		assertNotNull(main.findViewById(R.id.vip_iv_title));
	}
}
