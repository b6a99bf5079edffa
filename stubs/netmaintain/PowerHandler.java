/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The power part's paths: generation alarms and the orders made from them (FadianListActivity, Fadian),
 * new generation orders (ElectWorkActivity, RPTElectworldActivity) and the steps of a generation
 * order (FadianDetailActivity, FadianDetailZFActivity, FadianZhuanpai*: dealTask, dealStopOrRecover).
 * <p>
 * State used: collection "users" (start part); "fdAlarms" {id, gdNo, title, region, county, station, obj,
 * alarmName, urgentType, happenTime, receiveTime, state ("待生单", "已生单" once an order is made),
 * isHaveStation ("no": the order needs one of "stations"), stations [..], fdOrderId};
 * "fdOrders" {id (the order's work id), zyType ("jz" base station, "zf" repeater / indoor / WLAN), source
 * ("alarm" or "new"), userId, userName, workName, worktype "发电", status, the order's fields, baseLongti,
 * baseLati, cfTime, cfProTime, jdProTime, fdTime, isBeginReply, oilMacList [..], steps [..], pauses [..],
 * transfers [..]}. {@link #detailOf(JsonObject)} gives an order's detail as FadianDetailActivity reads it.
 */
public class PowerHandler extends PartHandler {
	static final String ALARMS = "fdAlarms";
	static final String ORDERS = "fdOrders";
	/** The sub-majors RPTElectworldActivity offers. */
	private static final List<String> RCW_MAJORS = Arrays.asList("直放站", "室分接入点", "WLAN");

	public PowerHandler() {
		on("/NetMaintain/createElectricityGd/getGenElectList/", this::alarmList);
		on("/NetMaintain/createElectricityGd/getGenElectDetail/", this::alarmDetail);
		on("/NetMaintain/createElectricityGd/createGenElectGd/", this::createFromAlarm);
		on("/NetMaintain/createElectricityGd/createFdGd/", this::createJz);
		on("/NetMaintain/createRcwElectricityGd/createFdGd/", this::createRcw);
		on("/NetMaintain/electricityController/dealTask/", req -> dealTask(req, "jz"));
		on("/NetMaintain/rcwElectricityController/dealTask/", req -> dealTask(req, "zf"));
		on("/NetMaintain/electricityController/dealStopOrRecover/", req -> stopOrRecover(req, "jz"));
		on("/NetMaintain/rcwElectricityController/dealStopOrRecover/", req -> stopOrRecover(req, "zf"));
	}

	/**
	 * param {gdTitle, objStr, currentPage, pageSize}: the alarms whose title / object contain the texts,
	 * one page: {"totalCount": n, "root": [{id, region, county, station, state, obj, title, urgentType,
	 * happenTime, receiveTime, gdNo}]}.
	 */
	private Object alarmList(Request req) {
		final String title = nz(req.param("gdTitle"));
		final String obj = nz(req.param("objStr"));
		List<JsonObject> found = store().find(ALARMS,
				a -> nz(Store.str(a, "title")).contains(title) && nz(Store.str(a, "obj")).contains(obj));
		JsonArray root = new JsonArray();
		for (JsonObject a : Store.page(found, req.param("currentPage"), req.param("pageSize"))) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "id", "region", "county", "station", "state", "obj", "title",
					"urgentType", "happenTime", "receiveTime", "gdNo" }) {
				row.addProperty(k, nz(Store.str(a, k)));
			}
			root.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", found.size());
		o.add("root", root);
		return json(o);
	}

	/**
	 * param {gdNo}: {"detail": [{title, value}], "isHaveStation": "yes"/"no", "station": [{title}]};
	 * "{}" for an unknown alarm.
	 */
	private Object alarmDetail(Request req) {
		JsonObject a = store().first(ALARMS, "gdNo", req.param("gdNo"));
		if (a == null || req.param("gdNo") == null) {
			return "{}";
		}
		JsonArray detail = new JsonArray();
		String[][] rows = { { "工单号", "gdNo" }, { "工单标题", "title" }, { "地市", "region" }, { "区县", "county" },
				{ "驻点", "station" }, { "网元对象", "obj" }, { "告警名称", "alarmName" }, { "紧急程度", "urgentType" },
				{ "发生时间", "happenTime" }, { "接收时间", "receiveTime" }, { "状态", "state" } };
		for (String[] r : rows) {
			detail.add(kv(r[0], Store.str(a, r[1])));
		}
		JsonArray stations = new JsonArray();
		for (String s : stationsOf(a)) {
			JsonObject t = new JsonObject();
			t.addProperty("title", s);
			stations.add(t);
		}
		JsonObject o = new JsonObject();
		o.add("detail", detail);
		o.addProperty("isHaveStation", "no".equals(Store.str(a, "isHaveStation")) ? "no" : "yes");
		o.add("station", stations);
		return json(o);
	}

	/**
	 * param {userId, gdNo, stationStr}: makes a generation order of the alarm for the user;
	 * {"isSuccess": "success"}, or "fail" for an unknown user or alarm, an alarm already made into an
	 * order, or a station that is not one of the alarm's when it needs one.
	 */
	private Object createFromAlarm(Request req) {
		JsonObject user = user(req.param("userId"));
		String station = nz(req.param("stationStr"));
		synchronized (store()) {
			JsonObject a = store().first(ALARMS, "gdNo", req.param("gdNo"));
			boolean ok = user != null && a != null && req.param("gdNo") != null
					&& !"已生单".equals(Store.str(a, "state"));
			if (ok && "no".equals(Store.str(a, "isHaveStation"))) {
				ok = stationsOf(a).contains(station);
			}
			if (!ok) {
				return isSuccess("fail");
			}
			JsonObject o = newOrder("jz", "alarm", user);
			o.addProperty("gdNo", Store.str(a, "gdNo"));
			o.addProperty("workName", Store.str(a, "title"));
			o.addProperty("cityName", Store.str(a, "region"));
			o.addProperty("countyName", Store.str(a, "county"));
			o.addProperty("point", Store.str(a, "station"));
			o.addProperty("btsName", station.isEmpty() ? Store.str(a, "obj") : station);
			o.addProperty("desc", Store.str(a, "alarmName"));
			o.addProperty("priority", "紧急".equals(Store.str(a, "urgentType")) ? "1" : "2");
			store().add(ORDERS, o);
			JsonObject change = new JsonObject();
			change.addProperty("state", "已生单");
			change.addProperty("fdOrderId", Store.str(o, "id"));
			store().update(ALARMS, Store.str(a, "id"), change);
		}
		return isSuccess("success");
	}

	/**
	 * param {userid, username, cityid, cityname, countyid, countyname, point, btsname, btslevel, basetype,
	 * generatedesc, longitude, latitude, priority} (ElectWorkActivity): a new base-station order;
	 * {"result": "true"} or "false" for an unknown user, a missing field or a priority not 1-3.
	 */
	private Object createJz(Request req) {
		JsonObject user = user(req.param("userid"));
		String[] required = { "cityid", "countyid", "point", "btsname", "generatedesc", "longitude", "latitude" };
		if (user == null || missing(req, required) || !isPriority(req.param("priority"))) {
			return result(false);
		}
		JsonObject o = newOrder("jz", "new", user);
		String[][] fields = { { "cityId", "cityid" }, { "cityName", "cityname" }, { "countyId", "countyid" },
				{ "countyName", "countyname" }, { "point", "point" }, { "btsName", "btsname" },
				{ "btsLevel", "btslevel" }, { "baseType", "basetype" }, { "desc", "generatedesc" },
				{ "baseLongti", "longitude" }, { "baseLati", "latitude" }, { "priority", "priority" } };
		copy(req, o, fields);
		o.addProperty("workName", req.param("btsname") + "发电");
		store().add(ORDERS, o);
		return result(true);
	}

	/**
	 * param {userid, username, cityid, cityname, countyid, countyname, point, childMaintainType, electObj,
	 * planEndTime ("yyyy-MM-dd H:mm"), gdRemark, maintainType, priority} (RPTElectworldActivity): a new
	 * repeater / indoor / WLAN order; {"result": "true"} or "false" for an unknown user, a missing field,
	 * an unknown sub-major, a bad time limit or a priority not 1-3.
	 */
	private Object createRcw(Request req) {
		JsonObject user = user(req.param("userid"));
		String[] required = { "cityid", "countyid", "point", "electObj", "gdRemark", "planEndTime" };
		if (user == null || missing(req, required) || !isPriority(req.param("priority"))
				|| !RCW_MAJORS.contains(nz(req.param("childMaintainType"))) || !isTime(req.param("planEndTime"))) {
			return result(false);
		}
		JsonObject o = newOrder("zf", "new", user);
		String[][] fields = { { "cityId", "cityid" }, { "cityName", "cityname" }, { "countyId", "countyid" },
				{ "countyName", "countyname" }, { "point", "point" }, { "childMaintainType", "childMaintainType" },
				{ "btsName", "electObj" }, { "planEndTime", "planEndTime" }, { "desc", "gdRemark" },
				{ "maintainType", "maintainType" }, { "priority", "priority" } };
		copy(req, o, fields);
		o.addProperty("workName", req.param("electObj") + "发电");
		store().add(ORDERS, o);
		return result(true);
	}

	/**
	 * Form or multipart field submitData {workId, isZf, userId, ..., processInfo: [..]} (photos photoStart,
	 * photoEnd may come along): with isZf 'true' and an acceptor (FadianZhuanpai*) the order passes to that
	 * user; otherwise the steps are stored (one record per step, one per photo field) and the order's status
	 * becomes the last step's. "success", or "fail" for an unknown order or user, an order of the other kind,
	 * no steps or an unknown acceptor.
	 */
	private Object dealTask(Request req, String zyType) {
		JsonElement e = Request.parseLenient(req.field("submitData"));
		if (e == null || !e.isJsonObject()) {
			return "fail";
		}
		JsonObject data = e.getAsJsonObject();
		JsonElement p = data.get("processInfo");
		JsonArray steps = p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
		synchronized (store()) {
			JsonObject o = order(Store.str(data, "workId"), zyType);
			if (o == null || user(Store.str(data, "userId")) == null || steps.size() == 0) {
				return "fail";
			}
			JsonObject first = steps.get(0).isJsonObject() ? steps.get(0).getAsJsonObject() : new JsonObject();
			String acceptorId = Store.str(first, "acceptorId");
			if ("true".equals(Store.str(data, "isZf")) && acceptorId != null) {
				JsonObject acceptor = user(acceptorId);
				if (acceptor == null) {
					return "fail";
				}
				JsonObject t = first.deepCopy();
				t.addProperty("fromUserId", Store.str(data, "userId"));
				t.addProperty("zpActualTime", Store.str(data, "zpActualTime"));
				arr(o, "transfers").add(t);
				o.addProperty("userId", Store.str(acceptor, "userid"));
				o.addProperty("userName", Store.str(acceptor, "username"));
				o.addProperty("status", "待接单(维护员)");
				return "success";
			}
			String hjName = null;
			for (JsonElement s : steps) {
				if (s.isJsonObject()) {
					putStep(o, s.getAsJsonObject());
					String h = Store.str(s.getAsJsonObject(), "hjName");
					if (h != null && !h.isEmpty() && !"null".equals(h)) {
						hjName = h;
					}
					String oil = Store.str(s.getAsJsonObject(), "oilEngineId");
					if (oil != null && !oil.isEmpty() && !"null".equals(oil)) {
						o.addProperty("oilEngineId", oil);
					}
					String t = Store.str(s.getAsJsonObject(), "fadianTime");
					if (t != null && t.matches("\\d+")) {
						o.addProperty("fdTime", t);
					}
				}
			}
			for (Request.Part f : req.files()) {
				putFile(o, "photos", f, f.name + ":" + f.bytes.length);
			}
			if (hjName != null) {
				o.addProperty("status", next(hjName));
			}
			return "success";
		}
	}

	/**
	 * param {fdTime, gdId, oper, userId, dealTime}: records the pause or recovery (oper "pause"/"recover") and
	 * the duration so far; "success", or "fail" for an unknown order or user, a bad duration or another oper.
	 */
	private Object stopOrRecover(Request req, String zyType) {
		String oper = req.param("oper");
		String fdTime = nz(req.param("fdTime"));
		synchronized (store()) {
			JsonObject o = order(req.param("gdId"), zyType);
			if (o == null || user(req.param("userId")) == null || !fdTime.matches("\\d+")) {
				return "fail";
			}
			if (!"pause".equals(oper) && !"recover".equals(oper)) {
				return "fail";
			}
			arr(o, "pauses").add(Store.obj("oper", oper, "fdTime", fdTime, "dealTime", req.param("dealTime")));
			o.addProperty("fdTime", fdTime);
			o.addProperty("status", "pause".equals(oper) ? "已暂停" : "正在发电");
		}
		return "success";
	}

	/**
	 * An order's detail as FadianDetailActivity / FadianDetailZFActivity read it (Gson into
	 * FadianListDetailInfo): {state, workName, baseLongti, baseLati, detaillist: [{title, value}], cfTime,
	 * cfProTime, jdProTime, fdTime, isBeginReply, oilMacList: [{oilEngineId, oilEngineName, power}],
	 * faultTypes: [{name}]}.
	 */
	public static String detailOf(JsonObject order) {
		JsonObject d = new JsonObject();
		d.addProperty("state", Store.str(order, "status"));
		d.addProperty("workName", Store.str(order, "workName"));
		d.addProperty("baseLongti", nz(Store.str(order, "baseLongti")));
		d.addProperty("baseLati", nz(Store.str(order, "baseLati")));
		JsonArray list = new JsonArray();
		String[][] rows = { { "工单编号", "id" }, { "工单名称", "workName" }, { "告警工单号", "gdNo" },
				{ "地市", "cityName" }, { "区县", "countyName" }, { "驻点", "point" }, { "网元名称", "btsName" },
				{ "子专业", "childMaintainType" }, { "维护等级", "btsLevel" }, { "发电描述", "desc" },
				{ "处理时限", "planEndTime" }, { "优先级", "priority" }, { "状态", "status" }, { "处理人", "userName" } };
		for (String[] r : rows) {
			String v = Store.str(order, r[1]);
			if (v != null && !v.isEmpty()) {
				list.add(kv(r[0], "priority".equals(r[1]) ? priorityText(v) : v));
			}
		}
		d.add("detaillist", list);
		for (String k : new String[] { "cfTime", "cfProTime", "jdProTime", "fdTime", "isBeginReply" }) {
			d.addProperty(k, nz(Store.str(order, k)));
		}
		JsonElement oils = order.get("oilMacList");
		d.add("oilMacList", oils != null && oils.isJsonArray() ? oils.deepCopy() : new JsonArray());
		JsonElement faults = order.get("faultTypes");
		d.add("faultTypes", faults != null && faults.isJsonArray() ? faults.deepCopy() : new JsonArray());
		return json(d);
	}

	/** The status an order takes after the step named hjName (the app names a step by the status it ends). */
	static String next(String hjName) {
		switch (hjName) {
		case "待接单(驻点负责人)":
		case "待接单(维护员)":
			return "待出发";
		case "待出发":
			return "待到达";
		case "待到达":
			return "正在发电";
		case "正在发电":
			return "待确认时长";
		default:
			return hjName;
		}
	}

	private JsonObject newOrder(String zyType, String source, JsonObject user) {
		JsonObject o = new JsonObject();
		o.addProperty("zyType", zyType);
		o.addProperty("source", source);
		o.addProperty("worktype", "发电");
		o.addProperty("userId", Store.str(user, "userid"));
		o.addProperty("userName", Store.str(user, "username"));
		o.addProperty("status", "待接单(维护员)");
		o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		JsonObject defaults = store().setting("fdOrderDefaults");
		for (String k : defaults.keySet()) {
			o.add(k, defaults.get(k).deepCopy());
		}
		return o;
	}

	private JsonObject order(String id, String zyType) {
		JsonObject o = store().byId(ORDERS, id);
		return o != null && zyType.equals(Store.str(o, "zyType")) ? o : null;
	}

	private JsonObject user(String userid) {
		return userid == null || userid.isEmpty() ? null : store().first("users", "userid", userid);
	}

	private static List<String> stationsOf(JsonObject alarm) {
		List<String> out = new ArrayList<String>();
		JsonElement s = alarm.get("stations");
		if (s != null && s.isJsonArray()) {
			for (JsonElement e : s.getAsJsonArray()) {
				out.add(e.getAsString());
			}
		}
		return out;
	}

	private static boolean missing(Request req, String[] keys) {
		for (String k : keys) {
			if (nz(req.param(k)).trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static void copy(Request req, JsonObject o, String[][] fields) {
		for (String[] f : fields) {
			o.addProperty(f[0], req.param(f[1]));
		}
	}

	private static boolean isPriority(String p) {
		return "1".equals(p) || "2".equals(p) || "3".equals(p);
	}

	private static String priorityText(String p) {
		return "1".equals(p) ? "高" : "3".equals(p) ? "低" : "中";
	}

	private static boolean isTime(String t) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm");
		f.setLenient(false);
		try {
			f.parse(t);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}


	private static JsonObject kv(String title, String value) {
		JsonObject o = new JsonObject();
		o.addProperty("title", title);
		o.addProperty("value", nz(value));
		return o;
	}

	private static String isSuccess(String v) {
		JsonObject o = new JsonObject();
		o.addProperty("isSuccess", v);
		return json(o);
	}

	private static String result(boolean ok) {
		JsonObject o = new JsonObject();
		o.addProperty("result", ok ? "true" : "false");
		return json(o);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
