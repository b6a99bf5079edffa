/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The follow-up construction (随工) part's paths: new orders per profession (NewSuigong*WorkActivity:
 * createSgGd of createSgGd (jz), createLanSgGd (bd), createArterySgGd (gx), createClientSgGd (jk),
 * createRcwSgGd (zf)) and the steps / transfers of an order (SuigongDetail*, SuigongZhuanpai*: dealTask of
 * withworkersController (jz), lanWithworkersController (bd), arteryWithworkersController (gx, zf),
 * clientWithworkersController (jk)).
 * <p>
 * State used: collection "users" (start part) and the shared "workorders" (see GdListHandler): a new order
 * is a record {gdType 随工, zyType, userId, userName, title, status "open", state "待接单(维护员)", gdNo,
 * gdId, pdTime, proLimitTime, cityName, countyName, point, electObj, priority, ..., detail {detaillist and the
 * time limits jdProTime, cfProTime, cfTime of setting "sgOrderDefaults"}},
 * so it shows in the user's work lists; steps go to its "steps", transfers to its "transfers".
 */
public class SuigongHandler extends PartHandler {
	static final String ORDERS = "workorders";
	/** The states of a follow-up order, in order; a step named by a state leads to the next one. */
	private static final List<String> FLOW = Arrays.asList("待接单(驻点负责人)", "待接单(维护站负责人)", "待接单(维护员)",
			"待出发", "待到达现场", "待开始随工", "待完成随工", "待审核检验");
	private static final List<String> RCW_MAJORS = Arrays.asList("直放站", "室分接入点", "WLAN");
	private static final List<String> NET_LEVELS = Arrays.asList("一干", "二干", "一干及二干");

	public SuigongHandler() {
		on("/NetMaintain/createSgGd/createSgGd/", req -> create(req, "jz"));
		on("/NetMaintain/createLanSgGd/createSgGd/", req -> create(req, "bd"));
		on("/NetMaintain/createArterySgGd/createSgGd/", req -> create(req, "gx"));
		on("/NetMaintain/createClientSgGd/createSgGd/", req -> create(req, "jk"));
		on("/NetMaintain/createRcwSgGd/createSgGd/", req -> create(req, "zf"));
		on("/NetMaintain/withworkersController/dealTask/", req -> dealTask(req, "jz"));
		on("/NetMaintain/lanWithworkersController/dealTask/", req -> dealTask(req, "bd"));
		on("/NetMaintain/arteryWithworkersController/dealTask/", req -> dealTask(req, "gx", "zf"));
		on("/NetMaintain/clientWithworkersController/dealTask/", req -> dealTask(req, "jk"));
	}

	/**
	 * param (all with userid, username, cityid, cityname, countyid, countyname):
	 * jz {point, btsname, btslevel, basetype, generatedesc, longitude, latitude, priority};
	 * bd / jk {point, electObj, planEndTime ("yyyy-MM-dd HH:mm"), gdRemark, maintainType, obj, name, tel};
	 * gx {networkLevel, electObj, planEndTime, gdRemark, maintainType, priority};
	 * zf {point, childMaintainType, electObj, planEndTime, gdRemark, maintainType, priority}.
	 * {"result": "true"}, or "false" for an unknown user, a missing field, a bad priority, time limit,
	 * network level or sub-major.
	 */
	private Object create(Request req, String zyType) {
		JsonObject user = user(req.param("userid"));
		String[] required;
		switch (zyType) {
		case "jz":
			required = new String[] { "cityid", "countyid", "point", "btsname", "generatedesc" };
			break;
		case "gx":
			required = new String[] { "cityid", "countyid", "networkLevel", "electObj", "gdRemark", "planEndTime" };
			break;
		case "zf":
			required = new String[] { "cityid", "countyid", "point", "childMaintainType", "electObj", "gdRemark",
					"planEndTime" };
			break;
		default:
			required = new String[] { "cityid", "countyid", "point", "electObj", "gdRemark", "planEndTime", "obj",
					"name", "tel" };
		}
		boolean ok = user != null && !missing(req, required);
		if (ok && !"bd".equals(zyType) && !"jk".equals(zyType)) {
			ok = isPriority(req.param("priority"));
		}
		if (ok && !"jz".equals(zyType)) {
			ok = isTime(req.param("planEndTime"));
		}
		if (ok && "gx".equals(zyType)) {
			ok = NET_LEVELS.contains(req.param("networkLevel"));
		}
		if (ok && "zf".equals(zyType)) {
			ok = RCW_MAJORS.contains(req.param("childMaintainType"));
		}
		if (!ok) {
			return result(false);
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		JsonObject o = new JsonObject();
		o.addProperty("gdType", "随工");
		o.addProperty("zyType", zyType);
		o.addProperty("userId", Store.str(user, "userid"));
		o.addProperty("userName", Store.str(user, "username"));
		String obj = "jz".equals(zyType) ? req.param("btsname") : req.param("electObj");
		o.addProperty("title", obj + "随工");
		o.addProperty("status", "open");
		o.addProperty("state", "待接单(维护员)");
		o.addProperty("pdTime", now);
		o.addProperty("proLimitTime", "jz".equals(zyType) ? "" : req.param("planEndTime"));
		String[][] fields = { { "cityName", "cityname" }, { "countyName", "countyname" }, { "point", "point" },
				{ "networkLevel", "networkLevel" }, { "childMaintainType", "childMaintainType" },
				{ "electObj", "electObj" }, { "btsName", "btsname" }, { "btsLevel", "btslevel" },
				{ "baseType", "basetype" }, { "baseLongti", "longitude" }, { "baseLati", "latitude" },
				{ "desc", "jz".equals(zyType) ? "generatedesc" : "gdRemark" }, { "maintainType", "maintainType" },
				{ "obj", "obj" }, { "name", "name" }, { "tel", "tel" }, { "priority", "priority" } };
		JsonArray detaillist = new JsonArray();
		String[] titles = { "地市", "区县", "驻点", "网络级别", "子专业", "随工对象", "网元名称", "基站级别", "基站类型", null, null,
				"随工描述", "专业", "随工单位", "联系人", "联系电话", "优先级" };
		for (int i = 0; i < fields.length; i++) {
			String v = req.param(fields[i][1]);
			if (v != null && !v.isEmpty()) {
				o.addProperty(fields[i][0], v);
				if (titles[i] != null) {
					detaillist.add(kv(titles[i], "priority".equals(fields[i][0]) ? priorityText(v) : v));
				}
			}
		}
		synchronized (store()) {
			String id = store().nextId(ORDERS);
			o.addProperty("id", id);
			o.addProperty("gdId", "SG" + id);
			o.addProperty("gdNo", "SG" + now.replaceAll("\\D", "").substring(0, 8) + id);
			JsonObject detail = store().setting("sgOrderDefaults").deepCopy();
			detail.add("detaillist", detaillist);
			o.add("detail", detail);
			store().add(ORDERS, o);
		}
		return result(true);
	}

	/**
	 * Form field submitData {workId, isZf, userId, empName, ..., processInfo: [{hjName, ...} or
	 * {acceptorId, acceptorName, opnion}]} (photos may come along as multipart files): with isZf 'true' and an
	 * acceptor the order passes to that user (待接单(维护员)); otherwise the steps are stored (one record per
	 * step) and the order moves past the last step named; reaching 待审核检验 closes it. "success", or "fail"
	 * for an unknown or closed order, an order of another profession or user, an unknown acceptor or no known
	 * step. With isMine (GDBaseActivity's confirmation, JSON URL-encoded): see confirm.
	 */
	private Object dealTask(Request req, String... zyTypes) {
		String text = req.field("submitData");
		JsonElement e = Request.parseLenient(text);
		if ((e == null || !e.isJsonObject()) && text != null && text.startsWith("%7B")) {
			try { // GDBaseActivity's confirmation sends the JSON URL-encoded
				e = Request.parseLenient(URLDecoder.decode(text, "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException ex) {
				e = null;
			}
		}
		if (e == null || !e.isJsonObject()) {
			return "fail";
		}
		JsonObject data = e.getAsJsonObject();
		JsonElement p = data.get("processInfo");
		JsonArray steps = p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
		synchronized (store()) {
			JsonObject o = order(Store.str(data, "workId"), zyTypes);
			if (o != null && data.has("isMine") && nz(Store.str(data, "userId")).equals(Store.str(o, "userId"))) {
				return confirm(o, data);
			}
			if (o == null || "closed".equals(Store.str(o, "status"))
					|| !nz(Store.str(data, "userId")).equals(Store.str(o, "userId")) || steps.size() == 0) {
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
				o.addProperty("state", "待接单(维护员)");
				return "success";
			}
			int last = -1;
			JsonArray done = new JsonArray();
			for (JsonElement s : steps) {
				String h = s.isJsonObject() ? Store.str(s.getAsJsonObject(), "hjName") : null;
				int r = h == null ? -1 : FLOW.indexOf(h);
				if (r >= 0 && r + 1 < FLOW.size()) {
					last = Math.max(last, r);
					done.add(s.getAsJsonObject().deepCopy());
				}
			}
			if (last < 0) {
				return "fail";
			}
			for (JsonElement s : done) {
				putStep(o, s.getAsJsonObject());
			}
			for (Request.Part f : req.files()) {
				putFile(o, "attachments", f, f.name + ":" + f.filename + ":" + f.bytes.length);
			}
			int at = FLOW.indexOf(Store.str(o, "state"));
			if (last + 1 > at) {
				o.addProperty("state", FLOW.get(last + 1));
				if (last + 1 == FLOW.size() - 1) {
					o.addProperty("status", "closed");
				}
			}
			return "success";
		}
	}

	/**
	 * The confirmation of GDBaseActivity (isMine, hjName the state confirmed) of an order 待确认所属: yes, the
	 * user takes it (待接单(维护员)); no, back to the dispatcher (待重新分派). {status, jdProTime, cfProTime,
	 * cfTime (the order's)}, or "fail" for an order in another state.
	 */
	private Object confirm(JsonObject o, JsonObject data) {
		String state = nz(Store.str(o, "state"));
		String hjName = Store.str(data, "hjName");
		if (!"待确认所属".equals(state) || hjName != null && !hjName.equals(state)) {
			return "fail";
		}
		boolean yes = "true".equals(Store.str(data, "isMine"));
		String next = yes ? "待接单(维护员)" : "待重新分派";
		JsonObject c = data.deepCopy();
		c.addProperty("state", state);
		arr(o, "confirms").add(c);
		o.addProperty("state", next);
		if (!yes) {
			o.addProperty("userId", "");
		}
		JsonObject times = orderDetail(o);
		JsonObject r = new JsonObject();
		r.addProperty("status", next);
		r.addProperty("jdProTime", Store.str(times, "jdProTime"));
		r.addProperty("cfProTime", Store.str(times, "cfProTime"));
		r.addProperty("cfTime", Store.str(times, "cfTime"));
		return json(r);
	}

	private JsonObject order(String gdId, String... zyTypes) {
		if (gdId == null) {
			return null;
		}
		for (JsonObject o : store().where(ORDERS, "gdType", "随工")) {
			String id = Store.str(o, "gdId") != null ? Store.str(o, "gdId") : Store.str(o, "id");
			if (gdId.equals(id) && Arrays.asList(zyTypes).contains(Store.str(o, "zyType"))) {
				return o;
			}
		}
		return null;
	}

	private JsonObject user(String userid) {
		return userid == null || userid.isEmpty() ? null : store().first("users", "userid", userid);
	}

	private static boolean missing(Request req, String[] keys) {
		for (String k : keys) {
			String v = nz(req.param(k)).trim();
			if (v.isEmpty() || "null".equals(v)) {
				return true;
			}
		}
		return false;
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
			f.parse(nz(t));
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

	private static String result(boolean ok) {
		JsonObject o = new JsonObject();
		o.addProperty("result", ok ? "true" : "false");
		return json(o);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
