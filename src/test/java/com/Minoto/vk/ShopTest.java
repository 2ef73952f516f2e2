/*
 * Base for every test. It runs each test under Robolectric against one DistServer, started once as
 * an HTTP proxy, and supplies helpers that drive screens the way a user would. Before each test,
 * startServer restores the proxy port, resets the server and marks the user logged out. Helpers
 * that trigger app work run the main looper afterwards, and waitFor keeps running it until
 * asynchronous answers show up.
 */
package com.Minoto.vk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.Minoto.vk.Interface.user.LoginActivity;

import distsystem.DistServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs the app against the server stand-in; helpers to drive its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
	/**
	 * Static, so one server serves every test class in the run; it is reset before each test
	 * rather than restarted.
	 */
	protected static DistServer server;
	private static String serverPort;

	@Before
	public void startServer() throws Exception {
		// Remembers the proxy port read right after startAsProxy, because offline overwrites the
		// same property and the next test must restore it.
		if (server == null) {
			server = DistServer.startAsProxy();
			serverPort = System.getProperty("http.proxyPort");
		}
		System.setProperty("http.proxyPort", serverPort);
		server.reset();
		// The login flag is static on LoginActivity, so without this reset a login would carry
		// over from one test into the next.
		LoginActivity.isLoginSuccess = false;
	}

	/** Sends the app's calls to a closed port, as when the network is down, until the next test. */
	public static void offline() throws IOException {
		// Binding to port 0 picks a free port. Closing it at once leaves a port that nothing
		// listens on, so connections to it are refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
	}

	/** Runs the main looper, where Volley hands its answers, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// Runs at most 1000 rounds. Each round advances the main looper's clock by 10 ms and then
		// sleeps 10 ms of real time, so background work such as network calls can finish.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// The failure message includes the app's last toast, which shows what the screen last
		// reported.
		fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread before the test reads any
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The screen the given one started, created and shown. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Takes the intent off the queue, so each started screen can be fetched only once; a
		// second call returns the next one or fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no screen started from " + from.getClass().getSimpleName());
		}
		// The class comes from the intent's component, so the caller's T must match it, or the
		// assignment at the call site throws ClassCastException.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup creates, starts and resumes the activity with the same intent it was started with.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The app as it starts: the manifest's launcher. */
	public static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Logs in from the mine tab, as a user does; returns the main screen. */
	public static MainActivity login(String mobile, String password) throws Exception {
		MainActivity main = start();
		click(main, R.id.vip_layout);
		click(main, R.id.vip_iv_title);
		LoginActivity login = next(main);
		type(login, R.id.login_username, mobile);
		type(login, R.id.login_password, password);
		click(login, R.id.user_login_button);
		// The login screen finishing means the login succeeded. The main screen started here is
		// returned, and callers must use it.
		waitFor(login::isFinishing);
		return main;
	}

	public static View view(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
