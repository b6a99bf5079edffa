/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The stationcheck part's paths: monthly station inspection (StationListActivity, StationHisListActivity,
 * StationCheckActivity, FlowDealActivity, ControlListActivity, DeviceListActivity, DeviceManageActivity,
 * CheckReportActivity, ReportListActivity, ReportHisActivity, ReportDetailActivity) and spot checks
 * (CJZhuDListActivity, CJStationListActivity, CJControListActivity, CJDeviceListActivity, CJReportActivity,
 * CJReportDetailActivity).
 * <p>
 * State used: collection "users" (start part); "scStations" {id, stationName, regionName, countyName};
 * "scTasks" (a user's inspection of a station in a month) {id, stationId, userId, monthOffset (months from
 * now: 0 this month, -1 last month), status ("1" being inspected, "0" waiting to be accepted or
 * forwarded), content}; "scControls" {id, stationId, controlName}; "scEquipment" {id, stationId, controlId,
 * equipmentName, equipmentModel, equipmentType, manufacturer, memo, unit, num, creater (user id, null for
 * the station's own), deleted}; "scEquipTasks" (an equipment's inspection within a station task, made when
 * first listed) {id, pid, equipmentId}; "scReports" {id, kind ("inspect", or "check" for a spot check),
 * taskId (the equipment task), equipmentId, userId, operate, cleaning, danger, dangerType, dangerLevel,
 * remark, dealTime, pictureTime, isGPS, latitude, longitude, images [file names]}; "scImages" {id, fileName,
 * data (base64)}; "scPoints" (stationary points) {id, name}; "scChecks" (stations to spot-check) {id,
 * pointId, stationId}; "scFlowLog" {id, taskId, userId, dealType, toUserId, content, time}.
 */
public class StationCheckHandler extends PartHandler {
	static final String STATIONS = "scStations";
	static final String TASKS = "scTasks";
	static final String CONTROLS = "scControls";
	static final String EQUIPMENT = "scEquipment";
	static final String EQUIP_TASKS = "scEquipTasks";
	static final String REPORTS = "scReports";
	static final String IMAGES = "scImages";
	static final String POINTS = "scPoints";
	static final String CHECKS = "scChecks";
	static final String FLOW_LOG = "scFlowLog";
	private static final String QUERY = "/NetMaintain/jzInspectGdQuery/";
	private static final String IMAGE = QUERY + "getImage";

	public StationCheckHandler() {
		on(QUERY + "getStationList", this::stationList);
		on(QUERY + "getControlPointList", this::controlList);
		on(QUERY + "getEquipmentList", req -> equipmentList(req, false));
		on(QUERY + "getEquipmentListByStationId", req -> equipmentList(req, true));
		on(QUERY + "getEquipmentHistory", this::history);
		on(IMAGE, this::image);
		on(QUERY + "getChecksStationaryPoint", this::points);
		on(QUERY + "getChecksStationList", this::checkStations);
		on(QUERY + "getChecksEquipmentList", this::checkEquipment);
		on("/NetMaintain/jzPersistentEquipment/createEquipment", req -> saveEquipment(req, false));
		on("/NetMaintain/jzPersistentEquipment/modifyEquipment", req -> saveEquipment(req, true));
		on("/NetMaintain/jzPersistentEquipment/deleteEquipment", this::deleteEquipment);
		on("/NetMaintain/jzEquipmentInspect/dealTask", req -> dealTask(req, "inspect"));
		on("/NetMaintain/jzInspectChecks/dealTask", req -> dealTask(req, "check"));
		on("/NetMaintain/jzInspectOrderOrForward/getGdDetail", this::flowDetail);
		on("/NetMaintain/jzInspectOrderOrForward/dealGd", this::dealGd);
	}

	/**
	 * param {start (row offset), length, userId, createTimeStr ("yyyy-MM")}: {root: [{id, stationId,
	 * stationName, status}], total} of the user's station tasks of that month.
	 */
	private Object stationList(Request req) {
		String userId = req.param("userId");
		String month = nz(req.param("createTimeStr"));
		List<JsonObject> tasks = new ArrayList<JsonObject>();
		if (userId != null && !userId.isEmpty()) {
			for (JsonObject t : store().where(TASKS, "userId", userId)) {
				if (month.equals(month(t))) {
					tasks.add(t);
				}
			}
		}
		JsonArray root = new JsonArray();
		for (JsonObject t : offsetPage(tasks, req.param("start"), req.param("length"))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", num(t, "id"));
			o.addProperty("stationId", num(t, "stationId"));
			o.addProperty("stationName", nz(Store.str(station(t), "stationName")));
			o.addProperty("status", num(t, "status"));
			root.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("root", root);
		out.addProperty("total", tasks.size());
		return json(out);
	}

	/** param {stationId}: {root: [{controlId, controlName}]} of the station's control points. */
	private Object controlList(Request req) {
		String stationId = req.param("stationId");
		JsonArray root = new JsonArray();
		if (stationId != null && !stationId.isEmpty()) {
			for (JsonObject c : store().where(CONTROLS, "stationId", stationId)) {
				JsonObject o = new JsonObject();
				o.addProperty("controlId", num(c, "id"));
				o.addProperty("controlName", nz(Store.str(c, "controlName")));
				root.add(o);
			}
		}
		JsonObject out = new JsonObject();
		out.add("root", root);
		return json(out);
	}

	/**
	 * param {pid (station task), stationId, controlId (not for a whole station), userId}: the station's (or
	 * control point's) equipment as [{EQUIPMENTID, EQUIPMENTNAME, EQUIPMENT_MODEL, EQUIPMENT_TYPE,
	 * MANUFACTURER, MEMO, REGION_NAME, COUNTY_NAME, UNIT, NUM, CREATER, TASKID (the equipment's task in
	 * pid), CONTROLID, CONTROLNAME}]; "[]" when pid is not a task of that station.
	 */
	private Object equipmentList(Request req, boolean wholeStation) {
		String stationId = req.param("stationId");
		JsonObject task = store().byId(TASKS, req.param("pid"));
		JsonArray out = new JsonArray();
		String controlId = wholeStation ? null : req.param("controlId");
		if (task == null || stationId == null || !stationId.equals(Store.str(task, "stationId"))
				|| (!wholeStation && (controlId == null || controlId.isEmpty()))) {
			return json(out);
		}
		for (JsonObject e : equipment(stationId, controlId)) {
			JsonObject station = station(task);
			JsonObject o = new JsonObject();
			o.addProperty("EQUIPMENTID", num(e, "id"));
			o.addProperty("EQUIPMENTNAME", nz(Store.str(e, "equipmentName")));
			o.addProperty("EQUIPMENT_MODEL", nz(Store.str(e, "equipmentModel")));
			o.addProperty("EQUIPMENT_TYPE", nz(Store.str(e, "equipmentType")));
			o.addProperty("MANUFACTURER", nz(Store.str(e, "manufacturer")));
			o.addProperty("MEMO", nz(Store.str(e, "memo")));
			o.addProperty("REGION_NAME", nz(Store.str(station, "regionName")));
			o.addProperty("COUNTY_NAME", nz(Store.str(station, "countyName")));
			o.addProperty("UNIT", nz(Store.str(e, "unit")));
			o.addProperty("NUM", nz(Store.str(e, "num")));
			String creater = Store.str(e, "creater");
			if (creater == null) {
				o.add("CREATER", com.google.gson.JsonNull.INSTANCE);
			} else {
				o.addProperty("CREATER", Long.parseLong(creater));
			}
			o.addProperty("TASKID", Long.parseLong(Store.str(equipTask(Store.str(task, "id"), Store.str(e, "id")), "id")));
			o.addProperty("CONTROLID", num(e, "controlId"));
			o.addProperty("CONTROLNAME", nz(Store.str(store().byId(CONTROLS, Store.str(e, "controlId")), "controlName")));
			out.add(o);
		}
		return json(out);
	}

	/**
	 * param {stationId, equipmentId}: the equipment's inspection and spot-check reports, newest first, as
	 * [{equipmentId, equipmentName, equipment_model, equipment_type, manufacturer, memo, region_name,
	 * county_name, taskId, operate, cleaning, danger, remark, danger_type, danger_level, create_time,
	 * imagePath}].
	 */
	private Object history(Request req) {
		JsonObject e = store().byId(EQUIPMENT, req.param("equipmentId"));
		JsonArray out = new JsonArray();
		if (e == null || !Store.str(e, "stationId").equals(req.param("stationId"))) {
			return json(out);
		}
		List<JsonObject> reports = store().where(REPORTS, "equipmentId", Store.str(e, "id"));
		Collections.reverse(reports);
		for (JsonObject r : reports) {
			out.add(report(e, r, "taskId"));
		}
		return json(out);
	}

	/** fileName (query field): the uploaded picture's bytes; 404 when unknown. */
	private Object image(Request req) {
		JsonObject img = store().first(IMAGES, "fileName", req.field("fileName"));
		if (req.field("fileName") == null || img == null) {
			return Reply.text(404, "no such image");
		}
		return Reply.bytes(Base64.getDecoder().decode(Store.str(img, "data")), "image/jpeg");
	}

	/** param {userId}: the stationary points of the spot checks as [{ID, STATIONARY_POINT}]. */
	private Object points(Request req) {
		JsonArray out = new JsonArray();
		for (JsonObject p : store().all(POINTS)) {
			JsonObject o = new JsonObject();
			o.addProperty("ID", Store.str(p, "id"));
			o.addProperty("STATIONARY_POINT", nz(Store.str(p, "name")));
			out.add(o);
		}
		return json(out);
	}

	/** param {pid (stationary point; all when missing), start, length}: {root: [{id, stationId, stationName}], total}. */
	private Object checkStations(Request req) {
		List<JsonObject> checks = store().where(CHECKS, "pointId", req.param("pid"));
		JsonArray root = new JsonArray();
		for (JsonObject c : offsetPage(checks, req.param("start"), req.param("length"))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", Store.str(c, "id"));
			o.addProperty("stationId", Store.str(c, "stationId"));
			o.addProperty("stationName", nz(Store.str(station(c), "stationName")));
			root.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("root", root);
		out.addProperty("total", checks.size());
		return json(out);
	}

	/**
	 * param {pid (spot-check record), controlId, stationId}: the control point's inspected equipment with its
	 * latest inspection report (the one a spot check checks), as [{equipmentId, equipmentName, manufacturer,
	 * equipment_type, equipment_model, region_name, county_name, taskId, controlId, controlName, operate,
	 * remark, cleaning, danger, danger_level, danger_type, create_time, imagePath}].
	 */
	private Object checkEquipment(Request req) {
		JsonObject check = store().byId(CHECKS, req.param("pid"));
		String stationId = req.param("stationId");
		String controlId = req.param("controlId");
		JsonArray out = new JsonArray();
		if (check == null || stationId == null || !stationId.equals(Store.str(check, "stationId"))
				|| controlId == null || controlId.isEmpty()) {
			return json(out);
		}
		for (JsonObject e : equipment(stationId, controlId)) {
			List<JsonObject> reports = store().where(REPORTS, "equipmentId", Store.str(e, "id"), "kind", "inspect");
			if (reports.isEmpty()) {
				continue;
			}
			JsonObject o = report(e, reports.get(reports.size() - 1), "taskId");
			o.addProperty("controlId", controlId);
			o.addProperty("controlName", nz(Store.str(store().byId(CONTROLS, controlId), "controlName")));
			out.add(o);
		}
		return json(out);
	}

	/**
	 * param {userId, equipmentName, stationId, controlId, equipmentType, equipmentModel, unit, num, memo,
	 * manufacturer, stationTaskId, source; equipmentId when modifying}: "1" when stored, "0" when a required
	 * field is empty, the control point is not the station's, or the equipment to modify is unknown.
	 */
	private Object saveEquipment(Request req, boolean modify) {
		String userId = req.param("userId");
		String stationId = req.param("stationId");
		JsonObject control = store().byId(CONTROLS, req.param("controlId"));
		if (userId == null || userId.isEmpty() || control == null || !Store.str(control, "stationId").equals(stationId)) {
			return "0";
		}
		String[] fields = { "equipmentName", "manufacturer", "equipmentType", "equipmentModel", "unit", "num" };
		JsonObject e = new JsonObject();
		for (String f : fields) {
			String v = req.param(f);
			if (v == null || v.trim().isEmpty()) {
				return "0";
			}
			e.addProperty(f, v);
		}
		e.addProperty("memo", nz(req.param("memo")));
		e.addProperty("stationId", stationId);
		e.addProperty("controlId", Store.str(control, "id"));
		if (modify) {
			JsonObject old = store().byId(EQUIPMENT, req.param("equipmentId"));
			if (old == null || "true".equals(Store.str(old, "deleted"))) {
				return "0";
			}
			store().update(EQUIPMENT, Store.str(old, "id"), e);
		} else {
			e.addProperty("creater", userId);
			e.addProperty("source", nz(req.param("source")));
			store().add(EQUIPMENT, e);
		}
		return "1";
	}

	/** param {equipmentId, taskId, userId}: "1" when the user who added the equipment deletes it, else "0". */
	private Object deleteEquipment(Request req) {
		JsonObject e = store().byId(EQUIPMENT, req.param("equipmentId"));
		String userId = req.param("userId");
		if (e == null || userId == null || !userId.equals(Store.str(e, "creater")) || "true".equals(Store.str(e, "deleted"))) {
			return "0";
		}
		store().update(EQUIPMENT, Store.str(e, "id"), Store.obj("deleted", "true"));
		return "1";
	}

	/**
	 * Multipart: param {userId, id (the equipment task; for a spot check the inspected task), operate,
	 * cleaning, danger, dangerType, dangerLevel, remark, isGPS, latitude/longitude or lbsLatitude/lbsLongitude,
	 * dealTime, pictureTime, fileKey [part names]} and a picture part per fileKey. "1" when the report is
	 * stored (an inspection replaces the task's earlier one; a spot check needs an inspected task), "0" when
	 * the task is unknown, a field or a picture is missing.
	 */
	private Object dealTask(Request req, String kind) {
		JsonObject p = req.param();
		String userId = req.param("userId");
		JsonObject task = store().byId(EQUIP_TASKS, req.param("id"));
		JsonElement keys = p.get("fileKey");
		if (task == null || userId == null || userId.isEmpty() || req.param("operate") == null
				|| keys == null || !keys.isJsonArray() || keys.getAsJsonArray().size() == 0) {
			return "0";
		}
		String equipmentId = Store.str(task, "equipmentId");
		if ("check".equals(kind) && store().first(REPORTS, "taskId", Store.str(task, "id"), "kind", "inspect") == null) {
			return "0";
		}
		List<Request.Part> files = new ArrayList<Request.Part>();
		for (JsonElement k : keys.getAsJsonArray()) {
			Request.Part f = req.file(k.getAsString());
			if (f == null) {
				return "0";
			}
			files.add(f);
		}
		JsonArray images = new JsonArray();
		for (Request.Part f : files) {
			String name = kind + "_" + Store.str(task, "id") + "_" + System.nanoTime() + "_" + f.filename;
			store().add(IMAGES, Store.obj("fileName", name, "data", Base64.getEncoder().encodeToString(f.bytes)));
			images.add(name);
		}
		JsonObject r = Store.obj("kind", kind, "taskId", Store.str(task, "id"), "equipmentId", equipmentId, "userId", userId,
				"operate", req.param("operate"), "cleaning", nz(req.param("cleaning")), "danger", nz(req.param("danger")),
				"dangerType", nz(req.param("dangerType")), "dangerLevel", nz(req.param("dangerLevel")),
				"remark", nz(req.param("remark")), "dealTime", nz(req.param("dealTime")),
				"pictureTime", nz(req.param("pictureTime")), "isGPS", nz(req.param("isGPS")),
				"latitude", req.param(p.has("latitude") ? "latitude" : "lbsLatitude"),
				"longitude", req.param(p.has("longitude") ? "longitude" : "lbsLongitude"));
		r.add("images", images);
		if ("inspect".equals(kind)) {
			for (JsonObject old : store().where(REPORTS, "taskId", Store.str(task, "id"), "kind", "inspect")) {
				store().remove(REPORTS, Store.str(old, "id"));
			}
		}
		store().add(REPORTS, r);
		return "1";
	}

	/**
	 * param {id (station task), userId}: {id, stationName, content, persons: [{userId, empName}]} (the users
	 * the task can be forwarded to); "{}" when the task is not the user's.
	 */
	private Object flowDetail(Request req) {
		JsonObject task = store().byId(TASKS, req.param("id"));
		String userId = req.param("userId");
		JsonObject out = new JsonObject();
		if (task == null || userId == null || !userId.equals(Store.str(task, "userId"))) {
			return json(out);
		}
		out.addProperty("id", Store.str(task, "id"));
		out.addProperty("stationName", nz(Store.str(station(task), "stationName")));
		out.addProperty("content", nz(Store.str(task, "content")));
		JsonArray persons = new JsonArray();
		for (JsonObject u : store().all("users")) {
			if (!userId.equals(Store.str(u, "userid"))) {
				persons.add(Store.obj("userId", Store.str(u, "userid"), "empName", Store.str(u, "empName")));
			}
		}
		out.add("persons", persons);
		return json(out);
	}

	/**
	 * param {id, userId, dealType (接单 or 转派), toUserId, content}: accepting sets the task's status to 1
	 * (inspection), forwarding gives the task to toUserId; "1" when done, "0" when the task is not the user's
	 * task waiting (status 0), the content is empty or the person to forward to is unknown.
	 */
	private Object dealGd(Request req) {
		JsonObject task = store().byId(TASKS, req.param("id"));
		String userId = req.param("userId");
		String dealType = req.param("dealType");
		String content = req.param("content");
		if (task == null || userId == null || !userId.equals(Store.str(task, "userId")) || !"0".equals(Store.str(task, "status"))
				|| content == null || content.trim().isEmpty()) {
			return "0";
		}
		String toUserId = req.param("toUserId");
		if ("接单".equals(dealType)) {
			store().update(TASKS, Store.str(task, "id"), Store.obj("status", "1"));
		} else if ("转派".equals(dealType) && toUserId != null && store().first("users", "userid", toUserId) != null) {
			store().update(TASKS, Store.str(task, "id"), Store.obj("userId", toUserId));
		} else {
			return "0";
		}
		store().add(FLOW_LOG, Store.obj("taskId", Store.str(task, "id"), "userId", userId, "dealType", dealType,
				"toUserId", nz(toUserId), "content", content, "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		return "1";
	}

	/** A report row as the history and spot-check lists give it. */
	private JsonObject report(JsonObject e, JsonObject r, String taskKey) {
		JsonObject station = store().byId(STATIONS, Store.str(e, "stationId"));
		JsonObject o = new JsonObject();
		o.addProperty("equipmentId", num(e, "id"));
		o.addProperty("equipmentName", nz(Store.str(e, "equipmentName")));
		o.addProperty("equipment_model", nz(Store.str(e, "equipmentModel")));
		o.addProperty("equipment_type", nz(Store.str(e, "equipmentType")));
		o.addProperty("manufacturer", nz(Store.str(e, "manufacturer")));
		o.addProperty("memo", nz(Store.str(e, "memo")));
		o.addProperty("region_name", nz(Store.str(station, "regionName")));
		o.addProperty("county_name", nz(Store.str(station, "countyName")));
		o.addProperty(taskKey, num(r, "taskId"));
		o.addProperty("operate", nz(Store.str(r, "operate")));
		o.addProperty("cleaning", nz(Store.str(r, "cleaning")));
		o.addProperty("danger", nz(Store.str(r, "danger")));
		o.addProperty("remark", nz(Store.str(r, "remark")));
		o.addProperty("danger_type", nz(Store.str(r, "dangerType")));
		o.addProperty("danger_level", nz(Store.str(r, "dangerLevel")));
		o.addProperty("create_time", nz(Store.str(r, "dealTime")));
		JsonArray paths = new JsonArray();
		JsonElement images = r.get("images");
		if (images != null && images.isJsonArray()) {
			for (JsonElement i : images.getAsJsonArray()) {
				paths.add(IMAGE + "?fileName=" + i.getAsString());
			}
		}
		o.add("imagePath", paths);
		return o;
	}

	/** The station's equipment (of one control point unless controlId is null), deleted ones left out. */
	private List<JsonObject> equipment(String stationId, String controlId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject e : store().where(EQUIPMENT, "stationId", stationId, "controlId", controlId)) {
			if (!"true".equals(Store.str(e, "deleted"))) {
				out.add(e);
			}
		}
		return out;
	}

	/** The equipment's task within the station task pid, made on first use. */
	private JsonObject equipTask(String pid, String equipmentId) {
		synchronized (store()) {
			JsonObject t = store().first(EQUIP_TASKS, "pid", pid, "equipmentId", equipmentId);
			return t != null ? t : store().add(EQUIP_TASKS, Store.obj("pid", pid, "equipmentId", equipmentId));
		}
	}

	private JsonObject station(JsonObject record) {
		return store().byId(STATIONS, Store.str(record, "stationId"));
	}

	/** The task's month "yyyy-MM": this month moved by its monthOffset. */
	private static String month(JsonObject task) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, Store.toInt(Store.str(task, "monthOffset"), 0));
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}

	/** Rows from the offset start, at most length of them (all when length is missing). */
	private static <T> List<T> offsetPage(List<T> rows, String start, String length) {
		int from = Math.max(0, Store.toInt(start, 0));
		int n = Store.toInt(length, 0);
		int to = n <= 0 ? rows.size() : Math.min(rows.size(), from + n);
		return from >= to ? new ArrayList<T>() : new ArrayList<T>(rows.subList(from, to));
	}

	private static long num(JsonObject o, String key) {
		return Long.parseLong(Store.str(o, key));
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
