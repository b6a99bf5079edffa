package com.caldanor.bss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import netmaintain.NetMaintainServer;

/** Test support: the stand-in server, waiting for the app's background threads, and what a screen shows. */
public final class Screens {

	private Screens() {
	}

	/** Starts the stand-in server once per JVM and puts its state back to the seed. */
	public static void server() {
		NetMaintainServer.start();
		NetMaintainServer.reset();
		try {
			// a new process has no earlier click: the double-click guard's static time is not carried over between tests
			Field lastClick = CommonMethodsUtil.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, Long.MIN_VALUE / 2);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The state after signing in as the given user: the stand-in reset, the local tables and the server-path file as
	 * WelcomeActivity writes them, and the account in the application.
	 */
	public static DeclareVar signedIn(String userId, String account) throws Exception {
		server();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		Method createDb = WelcomeActivity.class.getDeclaredMethod("CreateDB");
		createDb.setAccessible(true);
		createDb.invoke(welcome);
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
		app.setacountID(userId);
		app.setAccounts(account);
		return app;
	}

	/** A GPS fix at the given place, as the device's location service reports it. */
	public static void gpsFix(Context c, double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/** Runs the main looper until the condition holds (the app's threads post their results to it). */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 10000);
	}

	/** Lets the app's threads and the main looper run for a while, for screens that load in the background. */
	public static void settle() {
		waitFor(() -> false, 1500);
	}

	private static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** The next activity that the given one starts, waiting for it. */
	public static Intent nextStarted(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The texts and list rows that the activity's window shows, one per line. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder();
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && !(view instanceof AbsListView && ((AbsListView) view).getChildCount() > 0)) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.append("  [").append(i).append("] ").append(rowText(adapter.getView(i, null, (ViewGroup) view))).append('\n');
			}
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append(text.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out);
			}
		}
	}

	private static String rowText(View row) {
		StringBuilder out = new StringBuilder();
		describe(row, out);
		return out.toString().trim().replace('\n', ' ');
	}
}
