/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The work-order list part's paths: the work-order management list (GdManagerListActivity:
 * getMyTaskPage), the profession work lists (WorkOrderActivity, BD/DH/GX/JK/ZFWorkOrderActivity:
 * getGdTask of each controller), an order's detail as the lists fetch it before opening the detail
 * screen (gdDetail of each controller, hdrGdQuery/getGdDetail), the check before a locally stored order
 * is uploaded (secondValidation), the manual archiving of a generation order (manualFileGd) and the
 * resource-check dispatch of VerificationWorkActivity (verificationController).
 * <p>
 * State used: collection "workorders" {id, userId, title, status ("closed" when done, else open),
 * gdId (the order's work id, default id), gdNo, gdType (故障, 巡检, 发电, 工程验收, 随工, 资源核查, 投诉,
 * 家客装机, 隐患上报), zyType (jz, bd, gx, jk, zf, dh), state (the status text the lists show),
 * pdTime, proLimitTime, unilateral, baseLongti, baseLati, powerRestored ("yes": a generation order
 * whose outage is over, archived by hand), detail {more members of the detail answer}}.
 * Generation orders (gdType 发电) are the power part's "fdOrders" records (gdId = their id): their
 * state and detail come from there, and a user's fdOrders that no workorders record names are listed
 * too. "verifyGroups" {UNITID, NAME, userId}, "verifyPersons" {EMPID, NAME, UNITID (the group)}; dispatches are
 * stored in "verifyDispatches".
 */
public class GdListHandler extends PartHandler {
	static final String ORDERS = "workorders";
	/** States in which the server already holds every step of an order. */
	private static final List<String> DONE = Arrays.asList("待确认时长", "待审核", "已完成", "已归档");

	public GdListHandler() {
		on("/NetMaintain/GdMobileController/getMyTaskPage/", this::myTaskPage);
		onPrefix("/NetMaintain/GdCommonController/getGdTask/", req -> tasks(req, "jz"));
		onPrefix("/NetMaintain/lanGdCommonController/getGdTask/", req -> tasks(req, "bd"));
		onPrefix("/NetMaintain/ArteryGdCommonController/getGdTask/", req -> tasks(req, null));
		onPrefix("/NetMaintain/clientGdCommonController/getGdTask/", req -> tasks(req, "jk"));
		onPrefix("/NetMaintain/rotorController/getGdTask/", req -> tasks(req, "dh"));
		for (String c : new String[] { "GdCommonController", "lanGdCommonController", "ArteryGdCommonController",
				"clientGdCommonController", "rotorController" }) {
			onPrefix("/NetMaintain/" + c + "/gdDetail/", this::detail);
			on("/NetMaintain/" + c + "/secondValidation/", this::secondValidation);
		}
		onPrefix("/NetMaintain/hdrGdQuery/getGdDetail/", this::detail);
		on("/NetMaintain/electricityController/manualFileGd/", this::manualFile);
		onPrefix("/NetMaintain/verificationController/getGroupInfo/", this::groups);
		onPrefix("/NetMaintain/verificationController/getAssignPerson/", this::persons);
		onPrefix("/NetMaintain/verificationController/dispatchGd/", this::dispatch);
	}

	/**
	 * param {userId, zyType (code, "" all), gdTitle (part of the title), gdType ("" all), currentPage
	 * (from 0), pageCount (rows per page)}: {count, list: [GdListItemInfo]} of the user's open orders;
	 * "fail" without a userId (the list then shows its timeout message).
	 */
	private Object myTaskPage(Request req) {
		String userId = req.param("userId");
		if (userId == null || userId.isEmpty()) {
			return "fail";
		}
		List<JsonObject> rows = open(userId, req.param("zyType"), req.param("gdTitle"), req.param("gdType"));
		JsonArray list = new JsonArray();
		for (JsonObject r : Store.page(rows, Store.toInt(req.param("currentPage"), 0) + 1,
				Store.toInt(req.param("pageCount"), 0))) {
			JsonObject o = new JsonObject();
			o.addProperty("gdId", gdId(r));
			o.addProperty("gdNo", nz(Store.str(r, "gdNo")));
			o.addProperty("gdTitle", nz(Store.str(r, "title")));
			o.addProperty("zyType", nz(Store.str(r, "zyType")));
			o.addProperty("gdType", nz(Store.str(r, "gdType")));
			o.addProperty("pdTime", nz(Store.str(r, "pdTime")));
			o.addProperty("proLimitTime", nz(Store.str(r, "proLimitTime")));
			o.addProperty("status_W", state(r));
			o.addProperty("unilateral", nz(Store.str(r, "unilateral")));
			o.addProperty("baseLongti", nz(Store.str(r, "baseLongti")));
			o.addProperty("baseLati", nz(Store.str(r, "baseLati")));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("count", String.valueOf(rows.size()));
		o.add("list", list);
		return json(o);
	}

	/**
	 * Path tail {userid, title, type, page (from 0), count (rows per page), spType}: the user's open
	 * orders of the controller's profession as [DaiweiListInfo], each row carrying the total count;
	 * "" without a userid. ArteryGdCommonController serves 干线传输 (gx) and 直放站及室分与Wlan (zf) by spType.
	 */
	private Object tasks(Request req, String zyType) {
		JsonObject p = param(req.tail());
		String userId = Store.str(p, "userid");
		if (userId == null || userId.isEmpty()) {
			return "";
		}
		if (zyType == null) {
			zyType = "干线传输".equals(Store.str(p, "spType")) ? "gx" : "zf";
		}
		List<JsonObject> rows = open(userId, zyType, Store.str(p, "title"), Store.str(p, "type"));
		JsonArray a = new JsonArray();
		for (JsonObject r : Store.page(rows, Store.toInt(Store.str(p, "page"), 0) + 1,
				Store.toInt(Store.str(p, "count"), 0))) {
			JsonObject o = new JsonObject();
			o.addProperty("gdNum", nz(Store.str(r, "gdNo")));
			o.addProperty("gdTitle", nz(Store.str(r, "title")));
			o.addProperty("gdType", nz(Store.str(r, "gdType")));
			o.addProperty("gdID", gdId(r));
			o.addProperty("pdTime", nz(Store.str(r, "pdTime")));
			o.addProperty("proLimitTime", nz(Store.str(r, "proLimitTime")));
			o.addProperty("status", state(r));
			o.addProperty("count", String.valueOf(rows.size()));
			o.addProperty("latitude", nz(Store.str(r, "baseLati")));
			o.addProperty("longtitude", nz(Store.str(r, "baseLongti")));
			a.add(o);
		}
		return json(a);
	}

	/**
	 * Path tail {workId, workType} (hdrGdQuery: {id}): the order's detail as the detail screens read
	 * it {state, workName, baseLongti, baseLati, detaillist: [{title, value}], ...}; a generation order's
	 * comes from the power part; "true" for a generation order whose outage is over; "fail" when
	 * there is no such order.
	 */
	private Object detail(Request req) {
		JsonObject p = param(req.tail());
		String workId = Store.str(p, "workId");
		if (workId == null) {
			workId = Store.str(p, "id");
		}
		JsonObject r = workId == null ? null : byGdId(workId, Store.str(p, "workType"));
		if (r == null) {
			return "fail";
		}
		if ("yes".equals(Store.str(r, "powerRestored"))) {
			return "true";
		}
		JsonObject fd = fdOrder(r);
		if (fd != null) {
			return PowerHandler.detailOf(fd);
		}
		JsonObject d = new JsonObject();
		d.addProperty("state", state(r));
		d.addProperty("workName", nz(Store.str(r, "title")));
		d.addProperty("baseLongti", nz(Store.str(r, "baseLongti")));
		d.addProperty("baseLati", nz(Store.str(r, "baseLati")));
		JsonArray list = new JsonArray();
		String[][] rows = { { "工单编号", nz(Store.str(r, "gdNo")) }, { "工单主题", Store.str(r, "title") },
				{ "工单类型", Store.str(r, "gdType") }, { "派单时间", Store.str(r, "pdTime") },
				{ "处理时限", Store.str(r, "proLimitTime") }, { "工单状态", state(r) } };
		for (String[] row : rows) {
			if (row[1] != null && !row[1].isEmpty()) {
				JsonObject kv = new JsonObject();
				kv.addProperty("title", row[0]);
				kv.addProperty("value", row[1]);
				list.add(kv);
			}
		}
		d.add("detaillist", list);
		JsonElement more = r.get("detail");
		if (more != null && more.isJsonObject()) {
			for (String k : more.getAsJsonObject().keySet()) {
				d.add(k, more.getAsJsonObject().get(k).deepCopy());
			}
		}
		return json(d);
	}

	/**
	 * param {gdId, gdType, zyType}: "complete" when the server already holds every step of the order
	 * (closed, or in a done state), "incomplete" when the app must upload its stored steps, "null"
	 * when there is no such order.
	 */
	private Object secondValidation(Request req) {
		String gdId = req.param("gdId");
		JsonObject r = gdId == null ? null : byGdId(gdId, req.param("gdType"));
		if (r == null) {
			return "null";
		}
		return "closed".equals(Store.str(r, "status")) || DONE.contains(state(r)) ? "complete" : "incomplete";
	}

	/** param {userId, gdId}: archives the user's generation order by hand; "success", else "fail". */
	private Object manualFile(Request req) {
		String userId = req.param("userId");
		String gdId = req.param("gdId");
		JsonObject r = gdId == null || userId == null ? null : byGdId(gdId, "发电");
		if (r == null || !userId.equals(Store.str(r, "userId"))) {
			return "fail";
		}
		synchronized (store()) {
			JsonObject fd = fdOrder(r);
			if (fd != null) {
				fd.addProperty("status", "已归档");
			}
			r.addProperty("state", "已归档");
			r.addProperty("status", "closed");
		}
		return "success";
	}

	/** Path tail {userid}: the groups of the user's county [{UNITID, NAME}] (GroupInfo); "" without a userid. */
	private Object groups(Request req) {
		String userId = Store.str(param(req.tail()), "userid");
		if (userId == null || userId.isEmpty()) {
			return "";
		}
		JsonArray a = new JsonArray();
		for (JsonObject g : store().where("verifyGroups", "userId", userId)) {
			a.add(Store.obj("UNITID", Store.str(g, "UNITID"), "NAME", Store.str(g, "NAME")));
		}
		return json(a);
	}

	/** Path tail {groupid}: the group's people [{EMPID, NAME}] (AssignPerson); "" without a groupid. */
	private Object persons(Request req) {
		String groupId = Store.str(param(req.tail()), "groupid");
		if (groupId == null || groupId.isEmpty()) {
			return "";
		}
		JsonArray a = new JsonArray();
		for (JsonObject g : store().where("verifyPersons", "UNITID", groupId)) {
			a.add(Store.obj("EMPID", Store.str(g, "EMPID"), "NAME", Store.str(g, "NAME")));
		}
		return json(a);
	}

	/** Path tail {userid, username, pid, remark, ...}: stores the dispatch; "SUCCESS", "FAIL" without pid or userid. */
	private Object dispatch(Request req) {
		JsonObject p = param(req.tail());
		if (nz(Store.str(p, "pid")).isEmpty() || nz(Store.str(p, "userid")).isEmpty()) {
			return "FAIL";
		}
		store().add("verifyDispatches", p);
		return "SUCCESS";
	}

	/** The user's open orders (workorders, and fdOrders no workorders record names), filtered. */
	private List<JsonObject> open(String userId, String zyType, String title, String gdType) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<String> named = new ArrayList<String>();
		for (JsonObject r : store().all(ORDERS)) {
			if ("发电".equals(Store.str(r, "gdType"))) {
				named.add(gdId(r));
			}
			if (userId.equals(Store.str(r, "userId")) && !"closed".equals(Store.str(r, "status"))) {
				rows.add(r);
			}
		}
		for (JsonObject fd : store().where(PowerHandler.ORDERS, "userId", userId)) {
			if (!named.contains(Store.str(fd, "id")) && !"已归档".equals(Store.str(fd, "status"))) {
				rows.add(Store.obj("gdId", Store.str(fd, "id"), "gdNo", "FD" + Store.str(fd, "id"), "title",
						Store.str(fd, "workName"), "gdType", "发电", "zyType", Store.str(fd, "zyType"), "pdTime",
						Store.str(fd, "createTime"), "proLimitTime", Store.str(fd, "planEndTime"), "state",
						Store.str(fd, "status"), "userId", userId));
			}
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : rows) {
			if (!nz(zyType).isEmpty() && !zyType.equals(Store.str(r, "zyType"))) {
				continue;
			}
			if (!nz(gdType).isEmpty() && !"全部".equals(gdType) && !gdType.equals(Store.str(r, "gdType"))) {
				continue;
			}
			if (!nz(title).isEmpty() && !nz(Store.str(r, "title")).contains(title)) {
				continue;
			}
			out.add(r);
		}
		return out;
	}

	/** The order with this work id (and type, when given), from workorders or, for 发电, fdOrders. */
	private JsonObject byGdId(String gdId, String gdType) {
		for (JsonObject r : store().all(ORDERS)) {
			if (gdId.equals(gdId(r)) && (nz(gdType).isEmpty() || gdType.equals(Store.str(r, "gdType")))) {
				return r;
			}
		}
		if (nz(gdType).isEmpty() || "发电".equals(gdType)) {
			JsonObject fd = store().byId(PowerHandler.ORDERS, gdId);
			if (fd != null) {
				return Store.obj("gdId", gdId, "gdType", "发电", "userId", Store.str(fd, "userId"));
			}
		}
		return null;
	}

	/** The power part's record of a generation order, or null. */
	private JsonObject fdOrder(JsonObject r) {
		return "发电".equals(Store.str(r, "gdType")) ? store().byId(PowerHandler.ORDERS, gdId(r)) : null;
	}

	/** The status text of an order (a generation order's from the power part's record). */
	private String state(JsonObject r) {
		JsonObject fd = fdOrder(r);
		if (fd != null) {
			return nz(Store.str(fd, "status"));
		}
		String s = Store.str(r, "state");
		return s != null ? s : nz(Store.str(r, "status"));
	}

	private static String gdId(JsonObject r) {
		String id = Store.str(r, "gdId");
		return id != null && !id.isEmpty() ? id : nz(Store.str(r, "id"));
	}

	private static JsonObject param(String text) {
		JsonElement e = Request.parseLenient(text);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
