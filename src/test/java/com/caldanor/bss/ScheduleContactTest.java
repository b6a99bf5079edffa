package com.caldanor.bss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import netmaintain.NetMaintainServer;
import netmaintain.Store;

/** Menu 1002: the signed-in user's pending business contact letters. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleContactTest {

	@Before
	public void setUp() {
		Screens.server();
	}

	private static String open(String userId) {
		((DeclareVar) RuntimeEnvironment.getApplication()).setacountID(userId);
		Activity a = Robolectric.buildActivity(ScheduleContactActivity.class).setup().get();
		TextView title = (TextView) a.findViewById(R.id.tv_schedule_title);
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.lv_schedulecontact);
		Screens.waitFor(() -> title.getText().length() > 0
				&& (!title.getText().toString().startsWith("您有") || list.getAdapter() != null));
		return Screens.describe(a);
	}

	@Test
	public void openLettersOfTheUserAreListed() {
		String shown = open("1001");
		assertTrue(shown, shown.contains("您有1条待办业务联系函"));
		assertTrue(shown, shown.contains("关于本月巡检计划的联系函"));
		assertTrue(shown, shown.contains("派发人:网络维护中心"));
		assertFalse(shown, shown.contains("备品备件领用通知"));
	}

	@Test
	public void noLettersAndNoServerAreTold() {
		assertTrue(open("1004").contains("您没有待办业务联系函"));
		NetMaintainServer.stop();
		try {
			assertTrue(open("1001").contains("您的网络不通畅"));
		} finally {
			NetMaintainServer.start();
		}
	}

	@Test
	public void aLetterIsShownWithTheSpacesOfItsTitle() {
		NetMaintainServer.store().update("contacts", "1", Store.obj("title", "关于 6 月巡检计划的联系函"));
		String shown = open("1001");
		assertTrue(shown, shown.contains("关于 6 月巡检计划的联系函"));
	}
}
