package com.caldanor.bss.stationcheck.cache;

import android.content.Context;

import com.caldanor.bss.stationcheck.model.DeviceModel;
import com.caldanor.bss.stationcheck.model.PictureModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Same cache as CJReportOperate, but for DeviceModel and PictureModel.
 */
public class ReportOperate {
	public static ReportOperate reportOperate;
	private Context context;
	private DbUtils db;

	public ReportOperate(Context context) {
		this.context = context;
		db = DbUtils.create(context);
		db.configAllowTransaction(true);// 是否允许事务，默认true。
		db.configDebug(true);// 是否输出sql语句日志,可通过LogUtils同名方法设置日志的打印
	}

	/**
	 * 将检查报告所有信息保存在数据库中
	 * 
	 * @param deviceModel
	 * @param list
	 */
	public void savePictures(DeviceModel deviceModel,
			List<PictureModel> list) {
		try {
			// The device row is inserted when its id is 0 (and given its new id), else replaced;
			// then the pictures, which find their device by its device id.
			db.saveOrUpdate(deviceModel);
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新检查报告上传状态
	 * 
	 * @param deviceModel
	 * @param state
	 */
	public void updateDevice(DeviceModel deviceModel, int state) {
		try {
			// Updates the device row matching both the device id and the task id.
			db.execNonQuery(new SqlInfo("update device set state=? where deviceId=? and taskId=?",
					state, deviceModel.getDeviceId(), deviceModel.getTaskId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row matching both device id and task id, or null. Long.valueOf needs both
	 * ids to be numeric strings or longs, and throws NumberFormatException otherwise.
	 */
	public DeviceModel getCacheDeviceModel(DeviceModel deviceModel) {
		DeviceModel dm = null;
		try {
			List<DeviceModel> list = db.findAll(Selector.from(
					DeviceModel.class).where("deviceId", "=", Long.valueOf(deviceModel.getDeviceId()))
					.and("taskId", "=", Long.valueOf(deviceModel.getTaskId())));
			if (list != null && list.size() > 0) {
				dm = list.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dm;
	}
	
	public void deletePicture(PictureModel pictureModel){
		try {
			// Pictures with no positive id are skipped.
			if (pictureModel.getId() > 0) {
				db.delete(pictureModel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 根据设备id，获取检查报告中的图片和其他检查信息
	 * @param parentId
	 * @return
	 */
	public List<PictureModel> getPictureListByParentId(long parentId) {
		List<PictureModel> list = null;
		try {
			list = db.findAll(Selector.from(PictureModel.class).where(
					"parentId", "=", parentId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
