/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * The supervision part's paths (menu 1050: SupervisionMain, NewSupervisionFragment,
 * LocalSaveSupervisionFragment, SupervisionDetail).
 * <p>
 * State used: "supervisionCompanies" {id, name}; "supervisionCenters" {id, companyId, kind: "area"
 * (地市级 objects) or "county" (区县级 objects), name}; "supervisions" {id, gdNo, userId, currentLevel,
 * title, handleTime, completeTime, companyId, companyName, centerId, centerName, description,
 * status: 待发起 / 处理中 / 已销号, createTime, comment}.
 * <p>
 * A created order waits (待发起) until it is dispatched (disSupeGd, to 处理中) or cancelled (delSupeGd,
 * removed). A dispatched order offers its creator the step 销号审核 (eliminateSupeGd): agreeing closes it
 * (已销号), disagreeing keeps it 处理中; the comment is kept either way.
 * Lists and id/name answers are what the app's parsers read; a refused submission is
 * {isSuccess:"false", reason}; an unknown order or user gives the text "null" (the app's failure branch).
 */
public class SupervisionHandler extends PartHandler {
	static final String QUERY = "/NetMaintain/superviseQuery/";
	static final String GD = "/NetMaintain/creAndDisSupeGd/";
	/** The step the detail offers for a dispatched order (actionurl is relative to /NetMaintain/). */
	static final String ELIMINATE_ACTION = "creAndDisSupeGd/eliminateSupeGd/";
	static final String[] LEVELS = { "省级", "地市级", "区县级" };

	public SupervisionHandler() {
		on(QUERY + "getDwCompany/", this::companies);
		on(QUERY + "getAreaOfCompany/", req -> centers(req, "area"));
		on(QUERY + "getCountyOfCompany/", req -> centers(req, "county"));
		on(QUERY + "getMySupeTask/", this::myTasks);
		on(QUERY + "getDetail/", this::detail);
		on(GD + "createSupeGd/", this::create);
		on(GD + "disSupeGd/", this::dispatch);
		on(GD + "delSupeGd/", this::delete);
		on("/NetMaintain/" + ELIMINATE_ACTION, this::eliminate);
	}

	/** [{id, name}] of every company. */
	private Object companies(Request req) {
		JsonArray a = new JsonArray();
		for (JsonObject c : store().all("supervisionCompanies")) {
			a.add(idName(c));
		}
		return json(a);
	}

	/** param {companyId}: [{id, name}] of that company's areas or counties ([] for an unknown company). */
	private Object centers(Request req, String kind) {
		JsonArray a = new JsonArray();
		String companyId = req.param("companyId");
		if (companyId != null && !companyId.isEmpty()) {
			for (JsonObject c : store().where("supervisionCenters", "companyId", companyId, "kind", kind)) {
				a.add(idName(c));
			}
		}
		return json(a);
	}

	/**
	 * param {userid, title, companyId, areaId, gdNo, currentPage (from 0), pageSize}: the user's orders,
	 * newest first, title and gdNo matched as parts, company and area exactly; {count, item:[{id, detail}]}.
	 */
	private Object myTasks(Request req) {
		final String userId = req.param("userid");
		if (userId == null || store().first("users", "userid", userId) == null) {
			return "null";
		}
		final String title = nz(req.param("title"));
		final String gdNo = nz(req.param("gdNo"));
		final Predicate<JsonObject> same = Store.matching("userId", userId, "companyId", req.param("companyId"),
				"centerId", req.param("areaId"));
		List<JsonObject> list = store().find("supervisions", o -> same.test(o)
				&& nz(Store.str(o, "title")).contains(title) && nz(Store.str(o, "gdNo")).contains(gdNo));
		Collections.reverse(list);
		int page = Store.toInt(req.param("currentPage"), 0) + 1;
		JsonArray items = new JsonArray();
		for (JsonObject o : Store.page(list, page, Store.toInt(req.param("pageSize"), 0))) {
			JsonObject item = new JsonObject();
			item.addProperty("id", Store.str(o, "id"));
			item.add("detail", rows(o, "gdNo", "工单编号", "title", "标题", "companyName", "责任公司", "centerName",
					"派发对象", "completeTime", "完成时限", "status", "状态"));
			items.add(item);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("count", String.valueOf(list.size()));
		answer.add("item", items);
		return json(answer);
	}

	/** param {id}: {id, actionurl, hjName, detail:[{title, value}]}; the step only for a dispatched order. */
	private Object detail(Request req) {
		JsonObject o = store().byId("supervisions", req.param("id"));
		if (o == null) {
			return "null";
		}
		boolean open = "处理中".equals(Store.str(o, "status"));
		JsonObject answer = new JsonObject();
		answer.addProperty("id", Store.str(o, "id"));
		answer.addProperty("actionurl", open ? ELIMINATE_ACTION : "");
		answer.addProperty("hjName", open ? "销号审核" : "");
		answer.add("detail", rows(o, "gdNo", "工单编号", "title", "标题", "currentLevel", "派发级别", "companyName",
				"责任公司", "centerName", "派发对象", "handleTime", "受理时限", "completeTime", "完成时限", "description", "描述",
				"status", "状态", "createTime", "发起时间", "comment", "审核意见"));
		return json(answer);
	}

	/**
	 * param {userId, currentLevel, title, handleTime, completeTime, companyId, companyName, centerId,
	 * centerName, description}: stores the order (待发起); {isSuccess, reason, id}.
	 */
	private Object create(Request req) {
		String userId = req.param("userId");
		String level = nz(req.param("currentLevel"));
		String companyId = req.param("companyId");
		String centerId = nz(req.param("centerId"));
		Date handle = time(req.param("handleTime"));
		Date complete = time(req.param("completeTime"));
		JsonObject company = store().byId("supervisionCompanies", companyId);
		String reason = null;
		if (userId == null || store().first("users", "userid", userId) == null) {
			reason = "用户不存在";
		} else if (nz(req.param("title")).isEmpty()) {
			reason = "标题为空";
		} else if (!Arrays.asList(LEVELS).contains(level)) {
			reason = "派发级别有误";
		} else if (handle == null || complete == null) {
			reason = "时限格式有误";
		} else if (handle.after(complete)) {
			reason = "受理时限不能大于完成时限";
		} else if (company == null) {
			reason = "责任公司不存在";
		} else if (!level.equals(LEVELS[0]) && store().first("supervisionCenters", "id", centerId.isEmpty() ? "-"
				: centerId, "companyId", companyId, "kind", level.equals(LEVELS[1]) ? "area" : "county") == null) {
			reason = "派发对象有误";
		} else if (nz(req.param("description")).isEmpty()) {
			reason = "描述为空";
		}
		if (reason != null) {
			return result(false, reason, "");
		}
		JsonObject center = level.equals(LEVELS[0]) ? null : store().byId("supervisionCenters", centerId);
		JsonObject o;
		synchronized (store()) {
			String id = store().nextId("supervisions");
			o = store().add("supervisions", Store.obj("id", id, "gdNo", String.format("DB%06d", Integer.parseInt(id)),
					"userId", userId, "currentLevel", level, "title", req.param("title"), "handleTime",
					req.param("handleTime"), "completeTime", req.param("completeTime"), "companyId", companyId,
					"companyName", Store.str(company, "name"), "centerId", center == null ? "" : centerId,
					"centerName", center == null ? "" : Store.str(center, "name"), "description",
					req.param("description"), "status", "待发起", "createTime", format(new Date()), "comment", ""));
		}
		return result(true, "", Store.str(o, "id"));
	}

	/** param {id}: a waiting order becomes 处理中. */
	private Object dispatch(Request req) {
		synchronized (store()) {
			JsonObject o = store().byId("supervisions", req.param("id"));
			if (o == null || !"待发起".equals(Store.str(o, "status"))) {
				return result(false, o == null ? "督办不存在" : "该督办已发起", null);
			}
			store().update("supervisions", Store.str(o, "id"), Store.obj("status", "处理中"));
			return result(true, "", null);
		}
	}

	/** param {id}: a waiting order is removed. */
	private Object delete(Request req) {
		synchronized (store()) {
			JsonObject o = store().byId("supervisions", req.param("id"));
			if (o == null || !"待发起".equals(Store.str(o, "status"))) {
				return result(false, o == null ? "督办不存在" : "该督办已发起，不能取消", null);
			}
			store().remove("supervisions", Store.str(o, "id"));
			return result(true, "", null);
		}
	}

	/** param {id, userId, isEliminate: 1 agree / 0 not, comment}: the creator's 销号审核 of a dispatched order. */
	private Object eliminate(Request req) {
		synchronized (store()) {
			JsonObject o = store().byId("supervisions", req.param("id"));
			String reason = null;
			if (o == null) {
				reason = "督办不存在";
			} else if (!"处理中".equals(Store.str(o, "status"))) {
				reason = "该督办不在处理中";
			} else if (!nz(Store.str(o, "userId")).equals(req.param("userId"))) {
				reason = "只有发起人可以审核";
			} else if (nz(req.param("comment")).isEmpty()) {
				reason = "审核意见为空";
			}
			if (reason != null) {
				return result(false, reason, null);
			}
			store().update("supervisions", Store.str(o, "id"), Store.obj("status",
					"1".equals(req.param("isEliminate")) ? "已销号" : "处理中", "comment", req.param("comment")));
			return result(true, "", null);
		}
	}

	private static JsonObject idName(JsonObject o) {
		return Store.obj("id", Store.str(o, "id"), "name", Store.str(o, "name"));
	}

	/** [{title, value}] from pairs of field, title. */
	private static JsonArray rows(JsonObject o, String... fieldTitlePairs) {
		JsonArray a = new JsonArray();
		for (int i = 0; i + 1 < fieldTitlePairs.length; i += 2) {
			a.add(Store.obj("title", fieldTitlePairs[i + 1], "value", nz(Store.str(o, fieldTitlePairs[i]))));
		}
		return a;
	}

	private static String result(boolean ok, String reason, String id) {
		JsonObject o = Store.obj("isSuccess", String.valueOf(ok), "reason", reason);
		if (id != null) {
			o.addProperty("id", id);
		}
		return json(o);
	}

	private static Date time(String s) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			f.setLenient(false);
			return s == null ? null : f.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
