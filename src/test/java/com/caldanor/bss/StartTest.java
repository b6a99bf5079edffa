package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.zsyw.share.IShareCallback;
import com.caldanor.zsyw.share.IShareService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import netmaintain.NetMaintainServer;

/** The start: version check, sign-in, the main grid by the user's rights, and sign-on through Platform. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private LoginActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_username)).setText(user);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.bn_login).performClick();
		return login;
	}

	private static List<Long> menu(Intent mainIntent) {
		Activity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		Screens.waitFor(() -> grid.getAdapter() != null);
		ListAdapter adapter = grid.getAdapter();
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(adapter.getItemId(i));
		}
		return ids;
	}

	@Test
	public void welcomeGoesToSignInWhenCurrent() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = Screens.nextStarted(welcome);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerServerVersionOffersTheUpdateUnlessAutoUpdateIsOff() {
		NetMaintainServer.store().setSetting("app", "version", "2.0.1");
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = Screens.nextStarted(welcome);
		assertEquals(DownLoadUpdateFileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4096, next.getIntExtra("length", 0));

		Robolectric.buildActivity(SysSettingActivity.class).setup().get().findViewById(R.id.sysset_autoupdate).performClick();
		Intent off = Screens.nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		assertEquals(LoginActivity.class.getName(), off.getComponent().getClassName());
	}

	@Test
	public void signInShowsTheMenuOfTheUsersRights() {
		Intent main = Screens.nextStarted(login("zhangsan", "123456"));
		assertEquals(List.of(1004L, 1005L, 1009L, 1008L, 1006L, 1007L, 1002L, 1020L, 1030L, 1040L, 1050L, 1000L), menu(main));
		assertEquals("1001", ((DeclareVar) RuntimeEnvironment.getApplication()).getacountID());

		Intent limited = Screens.nextStarted(login("lisi", "123456"));
		assertEquals(List.of(1004L, 1008L, 1006L, 1007L, 1002L, 1020L, 1050L, 1000L), menu(limited));
	}

	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() {
		LoginActivity wrong = login("zhangsan", "bad");
		assertTrue(Screens.waitFor(() -> "登陆失败,用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(null, shadowOf(wrong).getNextStartedActivity());

		login("zhangsan", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedAccountSignsInByItselfUnlessAutoLoginIsOff() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) first.findViewById(R.id.cb_save)).setChecked(true);
		((EditText) first.findViewById(R.id.et_username)).setText("zhangsan");
		((EditText) first.findViewById(R.id.et_password)).setText("123456");
		first.findViewById(R.id.bn_login).performClick();
		Screens.nextStarted(first);

		Intent start = Screens.nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		LoginActivity next = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(next).getComponent().getClassName());

		Robolectric.buildActivity(SysSettingActivity.class).setup().get().findViewById(R.id.sysset_loginsetting).performClick();
		LoginActivity off = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", ((EditText) off.findViewById(R.id.et_username)).getText().toString());
		assertEquals("123456", ((EditText) off.findViewById(R.id.et_password)).getText().toString());
		Screens.settle();
		assertEquals(null, shadowOf(off).getNextStartedActivity());
	}

	@Test
	public void signOnThroughTheSharedAccountService() {
		IShareService.Stub service = new IShareService.Stub() {
			private IShareCallback callback;

			public void registerCallback(IShareCallback cb) {
				callback = cb;
			}

			public void request(String request) throws RemoteException {
				callback.onSuccess("{userid:'77',useraccount:'lisi',password:'x'}");
			}

			public void uploadLog(String a, String b, String c, String d, String e, String f, String g) {
			}
		};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.caldanor.zsyw.share.ShareService").setPackage("com.caldanor.zsyw"),
				new ComponentName("com.caldanor.zsyw", "com.caldanor.zsyw.share.ShareService"),
				service);
		assertEquals(8, menu(new Intent()).size());
		assertEquals("1002", ((DeclareVar) RuntimeEnvironment.getApplication()).getacountID());
	}
}
