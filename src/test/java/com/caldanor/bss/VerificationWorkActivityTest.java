package com.caldanor.bss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.controlList.VerificationWorkInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import netmaintain.NetMaintainServer;

/** A resource-check order's dispatch (VerificationWorkActivity): group and person from the server, sent back. */
@RunWith(RobolectricTestRunner.class)
public class VerificationWorkActivityTest {

	@Before
	public void setUp() {
		Screens.server();
		ConfigUtils.getInstances().WriteGongDanPath("127.0.0.1:18239", RuntimeEnvironment.getApplication());
		VerificationWorkActivity.optionType = 1;
	}

	private static VerificationWorkActivity open(String step) {
		return open(step, "P100");
	}

	private static VerificationWorkActivity open(String step, String pid) {
		VerificationWorkInfo work = new VerificationWorkInfo();
		work.setSTRHUANJENAME(step);
		Bundle b = new Bundle();
		b.putString("user_id", "1001");
		b.putString("user_name", "zhangsan");
		b.putString("ver_titl_txt", "芙蓉区资源核查");
		b.putString("work_pid", pid);
		b.putSerializable("work_object", work);
		Intent it = new Intent().putExtra("data", b);
		return Robolectric.buildActivity(VerificationWorkActivity.class, it).setup().get();
	}

	@Test
	public void dispatchGoesToThePersonPickedFromTheGroup() {
		VerificationWorkActivity a = open("xyhcxf");
		Spinner group = (Spinner) a.findViewById(R.id.VerificationWork_group_text);
		assertEquals(3, group.getAdapter().getCount());
		group.setSelection(2);
		Screens.settle();
		Spinner person = (Spinner) a.findViewById(R.id.VerificationWork_assign_text);
		assertEquals("赵六", person.getSelectedItem().toString());
		a.findViewById(R.id.VerificationWork_commit).performClick();
		assertEquals("派单成功", ShadowToast.getTextOfLatestToast());
		JsonObject sent = NetMaintainServer.store().first("verifyDispatches", "pid", "P100");
		assertEquals("2003", sent.get("participantId").getAsString());
		assertEquals(WorkOrderActivity.class.getName(),
				Screens.nextStarted(a).getComponent().getClassName());
	}

	@Test
	public void dispatchIsSavedOnThePhone() {
		VerificationWorkActivity a = open("xyhcxf", "100");
		((Spinner) a.findViewById(R.id.VerificationWork_group_text)).setSelection(2);
		Screens.settle();
		a.findViewById(R.id.VerificationWork_sub).performClick();
		assertEquals("派单详情信息本地保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void auditNeedsAResult() {
		VerificationWorkActivity a = open("pfrysh");
		a.findViewById(R.id.VerificationWork_commit).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("请选择工单审核结果！！",
				org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, NetMaintainServer.store().first("verifyDispatches", "pid", "P100"));
	}
}
