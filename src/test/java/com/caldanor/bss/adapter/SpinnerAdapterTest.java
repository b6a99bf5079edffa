package com.caldanor.bss.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinnerAdapterTest {

	/** 服务器的 text/value 列表（单引号，如 DangerWorkListNetUtil 收到的）：下拉框显示 text，选中项的 value 为提交的 id */
	@Test
	public void serverListGivesShownNamesAndSelectedIds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String reply = "[{'text':'南宁','value':'4501'},{'text':'柳州','value':'4502'}]";
		SpinnerAdapter adapter = JsonParser.parser(activity, reply.replaceAll("'", "\""));
		Spinner city = new Spinner(activity);
		city.setAdapter(adapter);
		city.setSelection(1);
		assertEquals("4502", ((ValuesUtil) city.getSelectedItem()).getValue());
		assertEquals("柳州", ((TextView) adapter.getView(1, null, city)).getText().toString());
		// 空列表不给适配器，界面保留原来的选项
		assertNull(JsonParser.parser(activity, "[]"));
	}
}
