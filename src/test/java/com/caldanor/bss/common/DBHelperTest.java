package com.caldanor.bss.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldanor.bss.WelcomeActivity;
import com.caldanor.bss.controlList.GonchengWorkInfo;
import com.caldanor.bss.controlList.GonchengWorkInfoZF;
import com.caldanor.bss.controlList.GuzhangRelatedName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

/** DBHelper's local stores, on the tables WelcomeActivity creates at start. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	private DBHelper db;

	@Before
	public void createTablesAsWelcomeDoes() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).get();
		Method createDb = WelcomeActivity.class.getDeclaredMethod("CreateDB");
		createDb.setAccessible(true);
		createDb.invoke(welcome);
		db = new DBHelper(welcome);
	}

	@Test
	public void workOrderStepsAreKeptPerStepAndListedByUser() {
		GonchengWorkInfoZF info = new GonchengWorkInfoZF();
		info.setWorkId("W1");
		info.setWorktype("故障");
		info.setWorkName("基站断站");
		info.setUserId("u1");
		info.setUserName("张三");
		info.setStatus("接单");
		info.setState("1");
		info.setRemark_jd("已接单");
		db.insertGongchenJDInfoZF(info, true);
		info.setStatus("出发");
		info.setRemark_cf("已出发");
		db.updateGongchenCFInfoZF(info);

		GonchengWorkInfoZF back = db.inqueryGongchenInfoZF("W1", "故障");
		assertEquals("已接单", back.getRemark_jd());
		assertEquals("已出发", back.getRemark_cf());
		assertEquals("出发", db.inqueryGongchengStateZF("W1", "故障"));
		assertEquals("1", db.inqueryGongchengStatusZF("W1", "故障"));
		assertEquals(1, db.inqueryAllGongchenInfoZF("", "u1").size());
		assertEquals(0, db.inqueryAllGongchenInfoZF("巡检", "u1").size());
		assertEquals(0, db.inqueryAllGongchenInfoZF("", "u2").size());

		assertTrue(db.delteGongchengInfoZF("W1", "故障"));
		assertNull(db.inqueryGongchenInfoZF("W1", "故障"));
	}

	@Test
	public void arrivalKeepsTheLbsLongitude() {
		GonchengWorkInfo info = new GonchengWorkInfo();
		info.setWorkId("W2");
		info.setWorktype("故障");
		info.setLbsLongti_ks("112.98");
		info.setLbsLati_ks("28.19");
		db.updateGongchenKSInfo(info, false);
		GonchengWorkInfo back = db.inqueryGongchenInfo("W2", "故障");
		assertEquals("112.98", back.getLbsLongti_ks());
		assertEquals("28.19", back.getLbsLati_ks());
	}

	@Test
	public void savedDangerIsListedAfterTheHeaderRowAndDeletedByStationAndPoint() {
		YinHuanInfo info = new YinHuanInfo();
		info.setCity_name("长沙");
		info.setStagnat_name("驻点一");
		info.setBts_name("岳麓基站");
		info.setDanger_text("it's leaking");
		info.setRemark("");
		info.setReport_date();
		assertTrue(db.InsertYinhuan(info));

		ArrayList<YinHuanInfo> all = db.getAllYinhuan();
		assertEquals(2, all.size());
		assertEquals("网元名称", all.get(0).getBts_name());
		assertEquals("岳麓基站", all.get(1).getBts_name());
		assertEquals("its leaking", all.get(1).getDanger_text());

		assertTrue(db.findYinhuan("岳麓基站", "驻点一"));
		assertTrue(db.deleteYinhuan("岳麓基站", "驻点一"));
		assertFalse(db.findYinhuan("岳麓基站", "驻点一"));
		assertEquals(1, db.getAllYinhuan().size());
	}

	@Test
	public void faultWordListsAreReplacedWhole() {
		db.insertGuzhangM(names("更换板卡", "重启"), 1);
		db.insertGuzhangM(names("清洁"), 1);
		LinkedList<GuzhangRelatedName> back = db.inqueryGuzhangM(1);
		assertEquals(1, back.size());
		assertEquals("清洁", back.get(0).getName());
		assertEquals(0, db.inqueryGuzhangM(2).size());
	}

	@Test
	public void oilEnginesComeBackAfterAHeaderWithPowerInWatts() {
		OilMacKeyValue known = new OilMacKeyValue();
		known.setOilEngineId("E1");
		known.setOilEngineName("一号油机");
		known.setPower("1500");
		OilMacKeyValue unknown = new OilMacKeyValue();
		unknown.setOilEngineId("E2");
		unknown.setOilEngineName("二号油机");
		db.insertOilInfo(new LinkedList<OilMacKeyValue>(Arrays.asList(known, unknown)));

		LinkedList<OilMacKeyValue> back = db.inqueryOilInfo();
		assertEquals(3, back.size());
		assertEquals("油机名称", back.get(0).getOilEngineName());
		assertEquals("1500w", back.get(1).getPower());
		assertEquals("未知功率", back.get(2).getPower());
	}

	private static LinkedList<GuzhangRelatedName> names(String... values) {
		LinkedList<GuzhangRelatedName> list = new LinkedList<GuzhangRelatedName>();
		for (String v : values) {
			GuzhangRelatedName n = new GuzhangRelatedName();
			n.setName(v);
			list.add(n);
		}
		return list;
	}
}
