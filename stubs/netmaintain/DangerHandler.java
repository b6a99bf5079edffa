/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hidden-danger part's paths: the report upload (createHdrGd/createGd from YinHuanUpActivity and
 * DangerDetail, and the older report paths of the RPT, LAN, client, artery and YinHuan screens), the
 * uploaded lists (hdrGdQuery/getHdrGdPage, getTroublereport/querypage), the maintenance companies a
 * report is sent to (hdrGdQuery/getDwCompanyList), the artery regions and stations, and the processing
 * of a report's order (createHdrGd/dealGd from YinHuanCLDetailActivity).
 * <p>
 * State used: "dwCompanies" {id, name, userId (the company's person who gets the reports' orders)},
 * "arteryStations" {id, name, regionId, regionName}, "hdrOrders" (the uploaded reports) {id, gdNo,
 * title, maintainType, cityId, cityName, countyId, countyName, point, companyId, companyName,
 * maintainObj, dangerType, dangerLevel, finishTimelimit, description, userid, createrName, createTime,
 * images, sound, status (待处理 / 已处理), dealRemark, dealTime}. Each upload also adds a "workorders"
 * record (gdType 隐患上报, gdId = the report's gdNo, for the company's person) so the work-order lists
 * show it and hdrGdQuery/getGdDetail (GdListHandler) answers its detail with actionUrl "dealGd".
 */
public class DangerHandler extends PartHandler {
	static final String ORDERS = "hdrOrders";
	static final String COMPANIES = "dwCompanies";
	static final String WAITING = "待处理";
	static final String DONE = "已处理";
	/** The list codes some screens send as maintainType, and the type each stands for. */
	private static final Map<String, String> CODES = new LinkedHashMap<String, String>();
	/** A report's fields that must not be empty, with the names the answer gives them. */
	private static final String[][] REQUIRED = { { "maintainType", "专业" }, { "cityid", "地市" },
			{ "countyid", "区县" }, { "companyId", "代维公司" }, { "maintainobj", "维护对象" },
			{ "dangertype", "隐患类型" }, { "dangerlevel", "隐患级别" }, { "finishTimelimit", "处理时限" },
			{ "dangerdesc", "隐患描述" } };
	/** Profession code of the work-order lists, by report type. */
	private static final Map<String, String> ZY = new LinkedHashMap<String, String>();
	static {
		CODES.put("rpt", "直放站及室分与wlan");
		CODES.put("lan", "本地网传输");
		CODES.put("client", "集客家客");
		CODES.put("artery", "干线传输");
		ZY.put("基站", "jz");
		ZY.put("本地网传输", "bd");
		ZY.put("干线传输", "gx");
		ZY.put("集客家客", "jk");
		ZY.put("直放站及室分与wlan", "zf");
	}

	public DangerHandler() {
		on("/NetMaintain/createHdrGd/createGd/", req -> report(req, null));
		on("/NetMaintain/getTroublereport/distribute", req -> report(req, "基站"));
		on("/NetMaintain/getArteryTroublereport/distribute", req -> report(req, "干线传输"));
		on("/NetMaintain/getLanTroublereport/report/", req -> report(req, "本地网传输"));
		on("/NetMaintain/getClientTroublereport/report/", req -> report(req, "集客家客"));
		on("/NetMaintain/createHdrGd/dealGd/", this::deal);
		onPrefix("/NetMaintain/hdrGdQuery/getHdrGdPage/", this::page);
		onPrefix("/NetMaintain/getTroublereport/querypage/", this::page);
		on("/NetMaintain/hdrGdQuery/getDwCompanyList/", this::companies);
		on("/NetMaintain/getArteryTroublereport/getArteryRegions/", this::regions);
		on("/NetMaintain/getArteryTroublereport/getStation/", this::stations);
	}

	/**
	 * A report: the fields as JSON in "param" (YinHuanUpActivity, files file_image_N named in fileKey
	 * and "sound") or in "submitData" (the other screens, files imagepath and soundpath). Stored when
	 * the user is known, every required field is there, the company is known and a photo came with
	 * it; the answer is {success, msg}, inside an array for the "param" form.
	 */
	private Object report(Request req, String defaultType) {
		boolean asArray = req.field("param") != null;
		JsonElement e = Request.parseLenient(asArray ? req.field("param") : req.field("submitData"));
		JsonObject p = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		if (defaultType != null && empty(Store.str(p, "maintainType"))) {
			p.addProperty("maintainType", defaultType);
		}
		String msg = null;
		JsonObject user = empty(Store.str(p, "userid")) ? null : store().first("users", "userid", Store.str(p, "userid"));
		JsonObject company = store().byId(COMPANIES, Store.str(p, "companyId"));
		for (String[] r : REQUIRED) {
			if (msg == null && empty(Store.str(p, r[0]))) {
				msg = r[1] + "不能为空";
			}
		}
		int images = 0;
		if (asArray) {
			JsonElement keys = p.get("fileKey");
			if (keys != null && keys.isJsonArray()) {
				for (JsonElement k : keys.getAsJsonArray()) {
					images += req.file(k.getAsString()) != null ? 1 : 0;
				}
			}
		} else {
			images = req.file("imagepath") != null ? 1 : 0;
		}
		if (user == null) {
			msg = "用户不存在";
		} else if (msg == null && company == null) {
			msg = "代维公司不存在";
		} else if (msg == null && images == 0) {
			msg = "请上传隐患照片";
		}
		if (msg == null) {
			store(p, user, company, images, req.file(asArray ? "sound" : "soundpath") != null);
		}
		JsonObject answer = Store.obj("success", msg == null ? "true" : "false", "msg", msg == null ? "上传成功" : msg);
		if (asArray) {
			JsonArray a = new JsonArray();
			a.add(answer);
			return json(a);
		}
		return json(answer);
	}

	private void store(JsonObject p, JsonObject user, JsonObject company, int images, boolean sound) {
		String type = type(Store.str(p, "maintainType"));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		synchronized (store()) {
			JsonObject o = Store.obj("maintainType", type, "cityId", Store.str(p, "cityid"), "cityName",
					Store.str(p, "cityname"), "countyId", Store.str(p, "countyid"), "countyName",
					Store.str(p, "countyname"), "point", Store.str(p, "point"), "companyId", Store.str(company, "id"),
					"companyName", Store.str(company, "name"), "maintainObj", Store.str(p, "maintainobj"),
					"dangerType", Store.str(p, "dangertype"), "dangerLevel", Store.str(p, "dangerlevel"),
					"finishTimelimit", Store.str(p, "finishTimelimit"), "description", Store.str(p, "dangerdesc"),
					"userid", Store.str(user, "userid"), "createrName", Store.str(user, "empName"), "createTime", now,
					"images", String.valueOf(images), "sound", String.valueOf(sound), "status", WAITING);
			store().add(ORDERS, o);
			String id = Store.str(o, "id");
			o.addProperty("gdNo", String.format("YH%06d", Long.parseLong(id)));
			o.addProperty("title", Store.str(o, "maintainObj") + Store.str(o, "dangerType") + "隐患");
			JsonObject w = Store.obj("userId", Store.str(company, "userId"), "title", Store.str(o, "title"),
					"status", "open", "gdId", Store.str(o, "gdNo"), "gdNo", Store.str(o, "gdNo"), "gdType", "隐患上报",
					"zyType", ZY.containsKey(type) ? ZY.get(type) : "jz", "state", WAITING, "pdTime", now,
					"proLimitTime", Store.str(o, "finishTimelimit"));
			w.add("detail", detail(o));
			store().add(GdListHandler.ORDERS, w);
		}
	}

	/** The members the order's detail answer gets on top of GdListHandler's (YinHuanCLDetailActivity). */
	private static JsonObject detail(JsonObject o) {
		boolean waiting = WAITING.equals(Store.str(o, "status"));
		JsonObject d = Store.obj("actionUrl", waiting ? "dealGd" : "", "status", waiting ? "处理" : DONE);
		JsonArray list = new JsonArray();
		String[][] rows = { { "工单编号", "gdNo" }, { "工单主题", "title" }, { "专业", "maintainType" },
				{ "地市", "cityName" }, { "区县", "countyName" }, { "驻点", "point" }, { "维护对象", "maintainObj" },
				{ "隐患类型", "dangerType" }, { "隐患级别", "dangerLevel" }, { "处理时限", "finishTimelimit" },
				{ "隐患描述", "description" }, { "上报人", "createrName" }, { "上报时间", "createTime" },
				{ "工单状态", "status" }, { "处理意见", "dealRemark" } };
		for (String[] r : rows) {
			if (!empty(Store.str(o, r[1]))) {
				list.add(Store.obj("title", r[0], "value", Store.str(o, r[1])));
			}
		}
		d.add("detaillist", list);
		return d;
	}

	/**
	 * param {id (the gdNo), userid, remark}: the report's order is processed by the company's person it
	 * was sent to; {success, msg}.
	 */
	private Object deal(Request req) {
		String msg = null;
		synchronized (store()) {
			JsonObject o = store().first(ORDERS, "gdNo", req.param("id"));
			JsonObject company = o == null ? null : store().byId(COMPANIES, Store.str(o, "companyId"));
			if (o == null) {
				msg = "工单不存在";
			} else if (empty(req.param("remark"))) {
				msg = "处理意见不能为空";
			} else if (!WAITING.equals(Store.str(o, "status"))) {
				msg = "工单已处理";
			} else if (company == null || !Store.str(company, "userId").equals(req.param("userid"))) {
				msg = "不是该工单的处理人";
			} else {
				o.addProperty("status", DONE);
				o.addProperty("dealRemark", req.param("remark"));
				o.addProperty("dealTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				JsonObject changes = Store.obj("status", "closed", "state", DONE);
				changes.add("detail", detail(o));
				store().updateWhere(GdListHandler.ORDERS, changes, "gdType", "隐患上报", "gdId", Store.str(o, "gdNo"));
			}
		}
		return json(Store.obj("success", msg == null ? "true" : "false", "msg", msg == null ? "处理成功" : msg));
	}

	/**
	 * Path tail {userid, start|startpage (from 1), pagesize, maintainType (a type or a list code; none:
	 * all)}: the user's uploaded reports, newest first, URL-encoded {totalCount, root: [...]}; "" without
	 * a userid.
	 */
	private Object page(Request req) throws Exception {
		JsonElement e = Request.parseLenient(req.tail());
		JsonObject p = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		String userId = Store.str(p, "userid");
		if (empty(userId)) {
			return "";
		}
		String type = empty(Store.str(p, "maintainType")) ? null : type(Store.str(p, "maintainType"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store().where(ORDERS, "userid", userId)) {
			if (type == null || type.equals(Store.str(o, "maintainType"))) {
				rows.add(o);
			}
		}
		Collections.reverse(rows);
		String start = Store.str(p, "start") != null ? Store.str(p, "start") : Store.str(p, "startpage");
		JsonArray root = new JsonArray();
		for (JsonObject o : Store.page(rows, start, Store.str(p, "pagesize"))) {
			root.add(row(o));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("totalCount", rows.size());
		answer.add("root", root);
		return URLEncoder.encode(json(answer), StandardCharsets.UTF_8.name());
	}

	/** One uploaded report as both uploaded lists read it. */
	private JsonObject row(JsonObject o) {
		JsonObject r = new JsonObject();
		r.add("id", number(Store.str(o, "id")));
		r.addProperty("title", Store.str(o, "title"));
		r.add("ownerId", number(Store.str(o, "userid")));
		r.addProperty("owerName", Store.str(o, "createrName"));
		r.add("acceptorId", number(Store.str(o, "companyId")));
		r.addProperty("acceptorName", Store.str(o, "companyName"));
		r.add("regionId", number(Store.str(o, "cityId")));
		r.addProperty("regionName", Store.str(o, "cityName"));
		r.addProperty("countyId", Store.str(o, "countyId"));
		r.addProperty("countyName", Store.str(o, "countyName"));
		r.addProperty("stationaryPoint", nz(Store.str(o, "point")));
		r.addProperty("maintainCategory", Store.str(o, "maintainType"));
		r.addProperty("maintainObjLevel", "");
		r.add("maintainObjId", number(Store.str(o, "id")));
		r.addProperty("maintainObj", Store.str(o, "maintainObj"));
		r.addProperty("maintainObjName", Store.str(o, "maintainObj"));
		r.addProperty("status", Store.str(o, "status"));
		r.addProperty("createrId", Store.str(o, "userid"));
		r.addProperty("createrName", Store.str(o, "createrName"));
		r.addProperty("createrDeptName", "");
		r.addProperty("createTime", Store.str(o, "createTime"));
		r.addProperty("creatorId", Store.str(o, "userid"));
		r.addProperty("creatorName", Store.str(o, "createrName"));
		r.add("creatorDeptId", number("0"));
		r.addProperty("creatorDeptName", "");
		r.addProperty("creatorTime", Store.str(o, "createTime"));
		r.addProperty("startTime", Store.str(o, "createTime"));
		r.addProperty("acceptorTimeLimit", Store.str(o, "finishTimelimit"));
		r.addProperty("longitude", "");
		r.addProperty("latitude", "");
		r.addProperty("dangerTypeId", "");
		r.addProperty("dangerType", Store.str(o, "dangerType"));
		r.addProperty("dangerLevel", Store.str(o, "dangerLevel"));
		r.addProperty("description", Store.str(o, "description"));
		r.addProperty("comments", nz(Store.str(o, "dealRemark")));
		return r;
	}

	/** {root: [{id, name}]} of the maintenance companies. */
	private Object companies(Request req) {
		JsonArray root = new JsonArray();
		for (JsonObject c : store().all(COMPANIES)) {
			root.add(Store.obj("id", Store.str(c, "id"), "name", Store.str(c, "name")));
		}
		JsonObject answer = new JsonObject();
		answer.add("root", root);
		return json(answer);
	}

	/** [{text, value}] of the regions the artery stations lie in. */
	private Object regions(Request req) {
		JsonArray a = new JsonArray();
		List<String> seen = new ArrayList<String>();
		for (JsonObject s : store().all("arteryStations")) {
			if (!seen.contains(Store.str(s, "regionId"))) {
				seen.add(Store.str(s, "regionId"));
				a.add(Store.obj("text", Store.str(s, "regionName"), "value", Store.str(s, "regionId")));
			}
		}
		return json(a);
	}

	/** param {regionId}: [{text, value}] of the region's artery stations. */
	private Object stations(Request req) {
		JsonArray a = new JsonArray();
		String regionId = req.param("regionId");
		if (!empty(regionId)) {
			for (JsonObject s : store().where("arteryStations", "regionId", regionId)) {
				a.add(Store.obj("text", Store.str(s, "name"), "value", Store.str(s, "id")));
			}
		}
		return json(a);
	}

	/** A report type from what the app sends (list codes and the case of "wlan" folded). */
	private static String type(String maintainType) {
		String t = CODES.containsKey(maintainType) ? CODES.get(maintainType) : maintainType;
		return t.replace("Wlan", "wlan").replace("WLAN", "wlan");
	}

	private static JsonElement number(String s) {
		try {
			return new com.google.gson.JsonPrimitive(Long.parseLong(s));
		} catch (RuntimeException e) {
			return new com.google.gson.JsonPrimitive(nz(s));
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
