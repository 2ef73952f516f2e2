/*
 * Resolves the launcher from the package manager instead of naming it, then reads the settled
 * window twice: a depth-first walk prints the visible text, and the decor view is drawn into a
 * bitmap that is written out as a PNG.
 */
package com.Minoto.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start, not a test (surefire leaves it out unless named): starts the manifest's
 * launcher under Robolectric with the server stand-in, prints the texts the screen shows and
 * saves a picture of it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcher() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// launch is null when the manifest declares no launcher activity, and this line then
		// throws a NullPointerException.
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs create through resume and visible, so the decor view is attached and laid
		// out before it is sized below.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		waitFor(() -> true);
		View screen = activity.getWindow().getDecorView();
		print(screen);
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}

	/**
	 * A view that is not VISIBLE ends the walk there, so nothing inside a hidden parent is
	 * printed; empty texts are skipped.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
