package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.Reader;

import netmaintain.NetMaintainServer;

/**
 * The program's start (README): the stand-in server, then WelcomeActivity under Robolectric, signing in with a
 * user of stubs/netmaintain/seed.json and going on to the screens the app shows, printing each.
 * -Dstart.user=NAME picks the user (default: the seed's first); -Dstart.menu=ID opens that entry of the main grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private static int toasts;

	@Test
	public void start() throws Exception {
		NetMaintainServer.start();
		JsonObject user = seedUser(System.getProperty("start.user", ""));

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		Activity login = follow(welcome);
		show(login);
		((EditText) login.findViewById(R.id.et_username)).setText(user.get("username").getAsString());
		((EditText) login.findViewById(R.id.et_password)).setText(user.get("password").getAsString());
		login.findViewById(R.id.bn_login).performClick();
		Activity main = follow(login);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		Screens.waitFor(() -> grid.getAdapter() != null);
		show(main);

		String menu = System.getProperty("start.menu", "");
		for (int i = 0; !menu.isEmpty() && i < grid.getAdapter().getCount(); i++) {
			if (grid.getAdapter().getItemId(i) == Long.parseLong(menu)) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
				Activity screen = follow(main);
				show(screen);
			}
		}
	}

	private static Activity follow(Activity from) throws ClassNotFoundException {
		Intent intent = Screens.nextStarted(from);
		Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	private static void show(Activity activity) {
		Screens.settle();
		System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
		System.out.print(Screens.describe(activity));
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static JsonObject seedUser(String name) throws Exception {
		try (Reader in = new FileReader(System.getProperty("netmaintain.seed", "stubs/netmaintain/seed.json"))) {
			JsonObject first = null;
			for (var element : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("users")) {
				JsonObject user = element.getAsJsonObject();
				first = first == null ? user : first;
				if (user.get("username").getAsString().equals(name)) {
					return user;
				}
			}
			return first;
		}
	}
}
