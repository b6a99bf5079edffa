package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** DbUtils the way stationcheck's ReportOperate uses it: save a device and its pictures, update, query, delete. */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsTest {

	@Table(name = "device")
	static class Device {
		long id;
		@Column(column = "deviceId")
		String equipmentId;
		long taskId;
		int state;
		@Finder(valueColumn = "id", targetColumn = "parentId")
		FinderLazyLoader<Picture> picture;
	}

	static class Picture {
		int id;
		long parentId;
		String fileName;
		boolean gps;

		Picture() {
		}

		Picture(long parentId, String fileName) {
			this.parentId = parentId;
			this.fileName = fileName;
		}
	}

	@Test
	public void savedRowsComeBackThroughSelectorAndFinder() throws Exception {
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		Device device = new Device();
		device.id = 7;
		device.equipmentId = "E1";
		device.taskId = 3;
		db.saveOrUpdate(device);
		Picture first = new Picture(7, "/sdcard/a.jpg");
		Picture second = new Picture(7, "/sdcard/b.jpg");
		second.gps = true;
		db.saveOrUpdateAll(Arrays.asList(first, second));
		assertTrue(first.id > 0 && second.id > first.id);

		db.execNonQuery(new SqlInfo("update device set state=? where deviceId=?", 1, "E1"));
		List<Device> found = db.findAll(Selector.from(Device.class).where("deviceId", "=", "E1").and("taskId", "=", 3L));
		assertEquals(1, found.size());
		assertEquals(1, found.get(0).state);
		List<Picture> pictures = found.get(0).picture.getAllFromDb();
		assertEquals(2, pictures.size());
		assertEquals("/sdcard/b.jpg", pictures.get(1).fileName);
		assertTrue(pictures.get(1).gps);

		db.delete(first);
		List<Picture> left = db.findAll(Selector.from(Picture.class).where("parentId", "=", 7L));
		assertEquals(1, left.size());
		assertEquals(second.id, left.get(0).id);
	}
}
