package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.ContextValues;
import com.caldanor.bss.common.GongGaoInfo;
import com.caldanor.bss.common.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import netmaintain.NetMaintainServer;
import netmaintain.Store;

/** Menu 1006: unread / read notices, reading one in GongGaoDetialActivity, and SYSMessageActivity's search. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	@Before
	public void setUp() {
		Screens.server();
		DeclareVar app = (DeclareVar) RuntimeEnvironment.getApplication();
		app.setacountID("1001");
		ConfigUtils.getInstances().WriteServerPath(app.getString(R.string.serverpath), app);
	}

	private static String rows(SystemNoticeActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.lv_sysnotice);
		Screens.waitFor(() -> lv.getAdapter() != null);
		return Screens.describe(a);
	}

	@Test
	public void readingAnUnreadNoticeMovesItToTheReadTab() {
		SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
		String unread = rows(notices);
		assertTrue(unread, unread.contains("端午节假期值班安排\n2024-06-05 09:30:00"));
		assertFalse(unread, unread.contains("油机使用规范"));

		ListView lv = (ListView) notices.findViewById(R.id.lv_sysnotice);
		lv.performItemClick(null, 0, 0);
		Intent detail = Screens.nextStarted(notices);
		assertEquals("端午节假期值班安排", ((GongGaoInfo) detail.getSerializableExtra("info")).getTitle());
		GongGaoDetialActivity read = Robolectric.buildActivity(GongGaoDetialActivity.class, detail).setup().get();
		assertTrue(Screens.describe(read).contains("网络维护中心"));
		read.findViewById(R.id.readbtn).performClick();
		assertTrue(Screens.waitFor(() -> "阅知成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(read.isFinishing());

		assertTrue(Screens.waitFor(() -> !Screens.describe(notices).contains("端午节")));
		notices.findViewById(R.id.ll_read).performClick();
		assertTrue(Screens.waitFor(() -> Screens.describe(notices).contains("端午节假期值班安排")));
		assertTrue(Screens.describe(notices).contains("油机使用规范"));
	}

	@Test
	public void aReadNoticeCannotBeReadAgainAndAnUnknownOneFails() {
		GongGaoInfo info = new GongGaoInfo();
		info.setId("3");
		info.setTitle("油机使用规范");
		info.setDate("2024-05-10 10:00:00.0");
		info.setIsRead("true");
		GongGaoDetialActivity read = Robolectric.buildActivity(GongGaoDetialActivity.class,
				new Intent().putExtra("info", info)).setup().get();
		assertFalse(((Button) read.findViewById(R.id.readbtn)).isEnabled());
		assertTrue(Screens.describe(read).contains("该公告已阅"));

		info.setId("99");
		info.setIsRead("false");
		read = Robolectric.buildActivity(GongGaoDetialActivity.class, new Intent().putExtra("info", info)).setup()
				.get();
		read.findViewById(R.id.readbtn).performClick();
		assertTrue(Screens.waitFor(() -> "阅知失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pagingWalksThroughTheUnreadNotices() {
		SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
		rows(notices);
		assertTrue(Screens.describe(notices).contains("第1页"));
		notices.findViewById(R.id.tv_next).performClick();
		assertTrue(Screens.waitFor(() -> Screens.describe(notices).contains("过期的培训通知")));
		assertTrue(Screens.describe(notices).contains("第2页"));
	}

	@Test
	public void sysMessageSearchFiltersByTitleAndReadState() {
		LoginInfo login = new LoginInfo();
		login.setUserid("1001");
		Intent in = new Intent().putExtra("contextvalues", ContextValues.getInstances("login", login));
		SYSMessageActivity msgs = Robolectric.buildActivity(SYSMessageActivity.class, in).setup().get();
		ListView lv = (ListView) msgs.findViewById(R.id.sysmsglvs);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 4)); // the header and a page of 3, the settings screen's default

		msgs.findViewById(R.id.refreshdatabtn).performClick();
		android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) popup.findViewById(R.id.titlemsg)).setText("油机");
		((android.widget.Spinner) popup.findViewById(R.id.issp)).setSelection(1);
		popup.findViewById(R.id.searchbtn).performClick();
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 2));
		assertEquals("油机使用规范", ((GongGaoInfo) lv.getAdapter().getItem(1)).getTitle());

		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 0);
		GongGaoInfo opened = (GongGaoInfo) Screens.nextStarted(msgs).getSerializableExtra("info");
		assertEquals("发电时须填写油机使用记录，发电结束后及时回单。", opened.getNeirong());
	}

	@Test
	public void aNoticeWithAOneCharacterTitleIsListed() {
		NetMaintainServer.store().update("notices", "1", Store.obj("title", "急"));
		LoginInfo login = new LoginInfo();
		login.setUserid("1001");
		Intent in = new Intent().putExtra("contextvalues", ContextValues.getInstances("login", login));
		SYSMessageActivity msgs = Robolectric.buildActivity(SYSMessageActivity.class, in).setup().get();
		ListView lv = (ListView) msgs.findViewById(R.id.sysmsglvs);
		assertTrue(Screens.waitFor(() -> lv.getAdapter().getCount() == 4));
		TextView title = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView1);
		assertEquals("急", title.getText().toString());
	}
}
