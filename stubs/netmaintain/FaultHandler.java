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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The fault and complaint part's paths: the steps, confirmations and transfers of a fault or
 * complaint order (dealTask of faultController (jz), rotorController (dh), clientFaultController
 * (jk), rcwFaultController (zf) and clientComplainGdController (jk complaints): GuzhangDetail*,
 * TouSuDetailActivity, GDBaseActivity's confirm dialog, Guzhang/TousuZhuanpai*), the extension
 * request (applyExtension), the alarm clearing time (getAlarmClearTime), a complaint's station
 * points (getLanPointByGdId), the fault reasons of a fault type (GdCommonController getRAT, getROT
 * for dh), the people an order can be transferred to (getDealerList of each controller,
 * ArrayValueCommon.getDaiWeiMan*), and the LAN/artery fault orders (lanFaultGdQueryController,
 * arteryFaultGdQueryController: getMyTaskList, unilateralGdDetail, bilateralGdDetail).
 * <p>
 * State used: collection "workorders" (see GdListHandler) with gdType 故障 or 投诉 and these fields
 * of this part: state (the status text), region (a complaint's county, picks its station points),
 * alarmClearTime ("" while the alarm has not cleared), detail {jdProTime, cfProTime, cfTime,
 * measures, faultTypes, faultReasons, facturers, isNewInterface, isNewProcess}, for bd/gx faults
 * unilateral (yes/no), aStation, bStation, blockingChain; "faultReasons" {kind (jz, dh),
 * measureType, REASON, HINT, REGEX}; "faultSteps" {state (the LAN/artery fault state the step
 * closes), hjName_cn, hjName_en, editText, spinner, checkBox (the step's form as DynamicHjActivity
 * reads it)}; "users" (who an order can be passed to); "baseData"
 * {zhanDianName, regionName} (station points). Steps go to the order's "steps", transfers to its
 * "transfers", extension requests to its "extensions".
 */
public class FaultHandler extends PartHandler {
	static final String ORDERS = "workorders";
	/** Step order of the work (an order's state after a step is the next one). */
	private static final List<String> WORK = Arrays.asList("待接单", "待出发", "待到达", "正在处理", "待确认恢复");

	public FaultHandler() {
		for (String c : new String[] { "faultController", "rotorController", "clientFaultController",
				"rcwFaultController" }) {
			on("/NetMaintain/" + c + "/dealTask/", req -> dealTask(req, "故障"));
			on("/NetMaintain/" + c + "/applyExtension/", req -> applyExtension(req, "故障"));
			on("/NetMaintain/" + c + "/getAlarmClearTime", this::alarmClearTime);
		}
		on("/NetMaintain/clientComplainGdController/dealTask/", req -> dealTask(req, "投诉"));
		on("/NetMaintain/clientComplainGdController/applyExtension/", req -> applyExtension(req, null));
		on("/NetMaintain/clientComplainGdController/getLanPointByGdId/", this::stationPoints);
		on("/NetMaintain/GdCommonController/getRAT/", req -> reasons(req, "jz"));
		on("/NetMaintain/GdCommonController/getROT/", req -> reasons(req, "dh"));
		for (String c : new String[] { "gdInspectController/getDealerList", "ArteryGdCommonController/getDealerList",
				"ArteryGdCommonController/getDealerListOfRcw", "lanGdCommonController/getDealerList",
				"clientGdCommonController/getDealerList" }) {
			onPrefix("/NetMaintain/" + c + "/", this::dealers);
		}
		onPrefix("/NetMaintain/lanFaultGdQueryController/getMyTaskList/", req -> gxList(req, "bd"));
		onPrefix("/NetMaintain/arteryFaultGdQueryController/getMyTaskList/", req -> gxList(req, "gx"));
		for (String c : new String[] { "lanFaultGdQueryController", "arteryFaultGdQueryController" }) {
			onPrefix("/NetMaintain/" + c + "/unilateralGdDetail/", req -> gxDetail(req, "yes"));
			onPrefix("/NetMaintain/" + c + "/bilateralGdDetail/", req -> gxDetail(req, "no"));
		}
	}

	/**
	 * Form or multipart field submitData (plain or URL-encoded JSON) {workId, userId, ...}:
	 * <ul>
	 * <li>with isMine (a confirmation, hjName the state confirmed): the next state by the answer, as
	 * {status, jdProTime, cfProTime, cfTime}; "fail" when the order is not in that state or the
	 * confirmation does not fit it (a dispatch without stationaryPoint);</li>
	 * <li>processInfo [{acceptorId, acceptorName, opnion}] (a transfer): the order passes to that
	 * user, waiting for them to accept; "success";</li>
	 * <li>processInfo [{hjName, dateS, ...}] (the steps done, photos photoStart/photoEnd may come
	 * along): stored, and the order's state becomes the one after the last step; "success".</li>
	 * </ul>
	 * Steps without an hjName (not done yet) are left out. "fail" for an unknown order, an order of
	 * another user or kind, an unknown acceptor, an unknown step, no step done, or steps before the order
	 * was confirmed.
	 */
	private Object dealTask(Request req, String gdType) {
		JsonObject data = submitData(req.field("submitData"));
		if (data == null) {
			return "fail";
		}
		synchronized (store()) {
			JsonObject o = order(Store.str(data, "workId"), gdType);
			if (o == null || !nz(Store.str(data, "userId")).equals(Store.str(o, "userId"))) {
				return "fail";
			}
			if (data.has("isMine")) {
				return confirm(o, data);
			}
			JsonElement p = data.get("processInfo");
			JsonArray steps = p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
			if (steps.size() == 0 || !steps.get(0).isJsonObject()) {
				return "fail";
			}
			String acceptorId = Store.str(steps.get(0).getAsJsonObject(), "acceptorId");
			if (acceptorId != null) {
				JsonObject acceptor = store().first("users", "userid", acceptorId);
				if (acceptor == null || acceptorId.equals(Store.str(o, "userId"))) {
					return "fail";
				}
				JsonObject t = steps.get(0).getAsJsonObject().deepCopy();
				t.addProperty("fromUserId", Store.str(data, "userId"));
				t.addProperty("zpActualTime", Store.str(data, "zpActualTime"));
				arr(o, "transfers").add(t);
				o.addProperty("userId", acceptorId);
				o.addProperty("state", "待接单(维护员)");
				return "success";
			}
			int at = rank(Store.str(o, "state"));
			List<JsonObject> done = new ArrayList<JsonObject>();
			for (JsonElement s : steps) {
				String h = s.isJsonObject() ? Store.str(s.getAsJsonObject(), "hjName") : null;
				if (h == null || h.isEmpty() || "null".equals(h)) {
					continue; // a step not done yet
				}
				if (rank(h) < 0 || rank(h) + 1 >= WORK.size()) {
					return "fail";
				}
				done.add(s.getAsJsonObject());
			}
			if (at < 0 || done.isEmpty()) {
				return "fail";
			}
			String last = Store.str(done.get(done.size() - 1), "hjName");
			JsonArray stored = arr(o, "steps");
			for (JsonObject s : done) {
				String h = Store.str(s, "hjName");
				for (int i = stored.size() - 1; i >= 0; i--) {
					if (h.equals(Store.str(stored.get(i).getAsJsonObject(), "hjName"))) {
						stored.remove(i);
					}
				}
				stored.add(s.deepCopy());
			}
			for (Request.Part f : req.files()) {
				arr(o, "photos").add(f.name + ":" + f.bytes.length);
			}
			if (rank(last) + 1 > at) {
				o.addProperty("state", WORK.get(rank(last) + 1));
			}
			return "success";
		}
	}

	/** The confirmation steps before the work: the state the answer (isMine) leads to. */
	private Object confirm(JsonObject o, JsonObject data) {
		String state = nz(Store.str(o, "state"));
		String hjName = Store.str(data, "hjName");
		if (hjName != null && !hjName.equals(state)) {
			return "fail";
		}
		boolean yes = "true".equals(Store.str(data, "isMine"));
		String next;
		if ("待确认所属".equals(state)) {
			next = yes ? "待接单(维护员)" : "待重新分派";
		} else if ("待确认区县".equals(state)) {
			next = yes ? "待确认范围" : "待重新分派";
		} else if ("待确认范围".equals(state)) {
			next = yes ? "待派发驻点" : "待重新分派";
		} else if ("待派发驻点".equals(state) || "待重新分派".equals(state)) {
			String point = nz(Store.str(data, "stationaryPoint"));
			if (point.isEmpty()) {
				return "fail";
			}
			o.addProperty("stationaryPoint", point);
			next = "待确认驻点";
		} else if ("待确认驻点".equals(state)) {
			next = yes ? "待接单(驻点负责人)" : "待派发驻点";
		} else {
			return "fail";
		}
		JsonObject c = data.deepCopy();
		c.addProperty("state", state);
		arr(o, "confirms").add(c);
		o.addProperty("state", next);
		if ("待确认所属".equals(state) && !yes) {
			// not the user's order: back to the dispatcher
			o.addProperty("userId", "");
		}
		JsonObject d = orderDetail(o);
		JsonObject r = new JsonObject();
		r.addProperty("status", next);
		r.addProperty("jdProTime", or(Store.str(d, "jdProTime"), "30"));
		r.addProperty("cfProTime", or(Store.str(d, "cfProTime"), "60"));
		r.addProperty("cfTime", or(Store.str(d, "cfTime"), "30"));
		return json(r);
	}

	/**
	 * param {id, userid, applyExtensionTime (yyyy-MM-dd HH:mm), dealComment}: the order's time limit
	 * moves to the asked time; {isSuccess: "true"}, else {isSuccess: "false", msg} for an unknown
	 * order or user, no reason, or a time not later than the present limit.
	 */
	private Object applyExtension(Request req, String gdType) {
		String time = nz(req.param("applyExtensionTime"));
		synchronized (store()) {
			JsonObject o = order(req.param("id"), gdType);
			if (o == null || !nz(req.param("userid")).equals(Store.str(o, "userId"))) {
				return failure("工单不存在");
			}
			if (nz(req.param("dealComment")).trim().isEmpty()) {
				return failure("请填写延期原因");
			}
			long asked = millis(time);
			if (asked < 0) {
				return failure("延期时间格式不对");
			}
			if (asked <= millis(Store.str(o, "proLimitTime"))) {
				return failure("延期时间须晚于当前处理时限");
			}
			JsonObject e = Store.obj("applyExtensionTime", time, "dealComment", req.param("dealComment"),
					"oldProLimitTime", Store.str(o, "proLimitTime"));
			arr(o, "extensions").add(e);
			o.addProperty("proLimitTime", time + (time.length() == 16 ? ":00" : ""));
			JsonObject r = new JsonObject();
			r.addProperty("isSuccess", "true");
			return json(r);
		}
	}

	/**
	 * param {workId}: {success: "true", alarmClearTime} (alarmClearTime "" while the alarm has not
	 * cleared); {success: "false", alarmClearTime: ""} for an unknown order.
	 */
	private Object alarmClearTime(Request req) {
		JsonObject o = order(req.param("workId"), null);
		JsonObject r = new JsonObject();
		r.addProperty("success", o == null ? "false" : "true");
		r.addProperty("alarmClearTime", o == null ? "" : nz(Store.str(o, "alarmClearTime")));
		return json(r);
	}

	/** param {workId}: the station points of the complaint's county [{name}]; "" for an unknown order. */
	private Object stationPoints(Request req) {
		JsonObject o = order(req.param("workId"), null);
		if (o == null) {
			return "";
		}
		Set<String> names = new LinkedHashSet<String>();
		for (JsonObject b : store().where("baseData", "regionName", Store.str(o, "region"))) {
			names.add(Store.str(b, "zhanDianName"));
		}
		JsonArray a = new JsonArray();
		for (String n : names) {
			a.add(Store.obj("name", n));
		}
		return json(a);
	}

	/** param {measureType}: the fault reasons of that fault type [{REASON, HINT, REGEX}]; "" without a type. */
	private Object reasons(Request req, String kind) {
		String type = req.param("measureType");
		if (type == null || type.isEmpty()) {
			return "";
		}
		JsonArray a = new JsonArray();
		for (JsonObject r : store().where("faultReasons", "kind", kind, "measureType", type)) {
			a.add(Store.obj("REASON", Store.str(r, "REASON"), "HINT", Store.str(r, "HINT"), "REGEX",
					Store.str(r, "REGEX")));
		}
		return json(a);
	}

	/**
	 * Path tail (or param) {userId} or {workId, workType (the order's gdType; none: a fault or
	 * complaint)}: the people the user's (or the order holder's) order can be passed to, everyone
	 * else [{value: userid, text: name}]; "null" when neither the user nor the order is known.
	 */
	private Object dealers(Request req) {
		JsonObject p = param(req);
		String userId = Store.str(p, "userId");
		if (userId == null) {
			JsonObject o = order(Store.str(p, "workId"), Store.str(p, "workType"));
			userId = o == null ? null : Store.str(o, "userId");
		}
		if (userId == null || store().first("users", "userid", userId) == null) {
			return "null";
		}
		JsonArray a = new JsonArray();
		for (JsonObject u : store().all("users")) {
			if (!userId.equals(Store.str(u, "userid"))) {
				a.add(Store.obj("value", Store.str(u, "userid"), "text", Store.str(u, "empName")));
			}
		}
		return json(a);
	}

	/**
	 * param {userId, start (page, from 1), length (rows per page)}: {totalCount, root: [{id, gdNo,
	 * aStation, bStation, blockingChain, title, gdType, status, unilateral}]} of the user's open LAN
	 * (bd) or artery (gx) fault orders; "" without a userId.
	 */
	private Object gxList(Request req, String zyType) {
		JsonObject p = param(req);
		String userId = Store.str(p, "userId");
		if (userId == null || userId.isEmpty()) {
			return "";
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store().where(ORDERS, "userId", userId, "zyType", zyType, "gdType", "故障")) {
			if (!"closed".equals(Store.str(o, "status"))) {
				rows.add(o);
			}
		}
		JsonArray root = new JsonArray();
		for (JsonObject o : Store.page(rows, Store.str(p, "start"), Store.str(p, "length"))) {
			root.add(Store.obj("id", gdId(o), "gdNo", nz(Store.str(o, "gdNo")), "aStation",
					nz(Store.str(o, "aStation")), "bStation", nz(Store.str(o, "bStation")), "blockingChain",
					nz(Store.str(o, "blockingChain")), "title", nz(Store.str(o, "title")), "gdType", "故障", "status",
					nz(Store.str(o, "state")), "unilateral", nz(Store.str(o, "unilateral"))));
		}
		JsonObject r = new JsonObject();
		r.addProperty("totalCount", rows.size());
		r.add("root", root);
		return json(r);
	}

	/**
	 * Path tail or param {id} or {workId}: a LAN/artery fault order's detail {detail: [{title,
	 * value}], hjInfo {hjName_cn, hjName_en, isCheckBox, isEditText, isSpinner} (the step the order
	 * waits for, its "faultSteps" record; none when the phone cannot do it), editText, spinner,
	 * checkBox (that step's form)}; "null" for an unknown order or one of the other kind
	 * (single/double-sided).
	 */
	private Object gxDetail(Request req, String unilateral) {
		JsonObject p = param(req);
		String id = Store.str(p, "id") != null ? Store.str(p, "id") : Store.str(p, "workId");
		JsonObject o = order(id, "故障");
		if (o == null || !("yes".equals(unilateral) == "yes".equalsIgnoreCase(Store.str(o, "unilateral")))) {
			return "null";
		}
		JsonArray detail = new JsonArray();
		String[][] rows = { { "故单号", Store.str(o, "gdNo") }, { "标题", Store.str(o, "title") },
				{ "A端站点", Store.str(o, "aStation") }, { "B端站点", Store.str(o, "bStation") },
				{ "阻断链路", Store.str(o, "blockingChain") }, { "派单时间", Store.str(o, "pdTime") },
				{ "处理时限", Store.str(o, "proLimitTime") }, { "故单状态", Store.str(o, "state") } };
		for (String[] row : rows) {
			detail.add(Store.obj("title", row[0], "value", nz(row[1])));
		}
		JsonObject r = new JsonObject();
		r.add("detail", detail);
		String state = nz(Store.str(o, "state"));
		JsonObject step = state.isEmpty() ? null : store().first("faultSteps", "state", state);
		if (step != null) {
			JsonObject hj = Store.obj("hjName_cn", Store.str(step, "hjName_cn"), "hjName_en", Store.str(step, "hjName_en"));
			for (String[] form : new String[][] { { "editText", "isEditText" }, { "spinner", "isSpinner" },
					{ "checkBox", "isCheckBox" } }) {
				JsonElement f = step.get(form[0]);
				JsonArray fields = f != null && f.isJsonArray() ? f.getAsJsonArray().deepCopy() : new JsonArray();
				hj.addProperty(form[1], String.valueOf(fields.size() > 0));
				r.add(form[0], fields);
			}
			r.add("hjInfo", hj);
		}
		return json(r);
	}

	/** The fault or complaint order with this work id (gdType null: either), or null. */
	private JsonObject order(String gdId, String gdType) {
		if (gdId == null || gdId.isEmpty()) {
			return null;
		}
		for (JsonObject o : store().all(ORDERS)) {
			String t = Store.str(o, "gdType");
			if (gdId.equals(gdId(o)) && (gdType == null ? "故障".equals(t) || "投诉".equals(t) : gdType.equals(t))) {
				return o;
			}
		}
		return null;
	}

	/** Where a state stands in the work (待接单(…) counts as 待接单); -1 before the work starts. */
	private static int rank(String state) {
		if (state == null) {
			return -1;
		}
		return state.startsWith("待接单") ? 0 : WORK.indexOf(state);
	}


	/** The request's JSON: the param field, else the path tail. */
	private static JsonObject param(Request req) {
		if (req.paramRaw() != null) {
			return req.param();
		}
		JsonElement e = Request.parseLenient(req.tail());
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}


	private static String failure(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("isSuccess", "false");
		r.addProperty("msg", msg);
		return json(r);
	}

	/** A "yyyy-MM-dd HH:mm[:ss]" time in milliseconds, or -1. */
	private static long millis(String time) {
		if (time == null) {
			return -1;
		}
		try {
			return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time)
					.getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	private static String gdId(JsonObject o) {
		String id = Store.str(o, "gdId");
		return id != null && !id.isEmpty() ? id : nz(Store.str(o, "id"));
	}

	private static String or(String s, String dflt) {
		return s == null || s.isEmpty() ? dflt : s;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
