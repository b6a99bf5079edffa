package com.caldanor.bss.stationcheck.cache;

import android.content.Context;

import com.caldanor.bss.stationcheck.model.CJDeviceModel;
import com.caldanor.bss.stationcheck.model.CJPictureModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Local SQLite cache for check reports of CJDeviceModel and their CJPictureModel pictures;
 * database errors are printed and swallowed, never thrown.
 */
public class CJReportOperate {
	public static CJReportOperate reportOperate;
	private Context context;
	private DbUtils db;

	public CJReportOperate(Context context) {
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
	public void savePictures(CJDeviceModel deviceModel,
			List<CJPictureModel> list) {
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
	public void updateDevice(CJDeviceModel deviceModel, int state) {
		try {
			// Updates the device row matching both the equipment id and the task id.
			db.execNonQuery(new SqlInfo("update device set state=? where deviceId=? and taskId=?",
					state, deviceModel.getEquipmentId(), deviceModel.getTaskId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up by both equipment id and task id; returns the first match, or null when there is
	 * none or the query fails.
	 */
	public CJDeviceModel getCacheDeviceModel(CJDeviceModel deviceModel) {
		CJDeviceModel dm = null;
		try {
			List<CJDeviceModel> list = db.findAll(Selector.from(
					CJDeviceModel.class).where("deviceId", "=", deviceModel.getEquipmentId())
					.and("taskId", "=", deviceModel.getTaskId()));
			if (list != null && list.size() > 0) {
				dm = list.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return dm;
	}
	
	public void deletePicture(CJPictureModel picture){
		try {
			// Pictures with no positive id are skipped.
			if (picture.getId() > 0) {
				db.delete(picture);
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
	public List<CJPictureModel> getPictureListByParentId(long parentId) {
		List<CJPictureModel> list = null;
		try {
			list = db.findAll(Selector.from(CJPictureModel.class).where(
					"parentId", "=", parentId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
