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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The info part's paths: notices (SystemNoticeActivity, SYSMessageActivity, GongGaoDetialActivity),
 * question feedback (FaqMainActivity, FAQActivity, FAQViewActivity, FAQReplyActivity), business contact
 * letters (ScheduleContactActivity) and base data (BaseDataSearch).
 * <p>
 * State used: collection "users" (start part); "notices" {id, title, publishTime, validUntil, scope,
 * auditor, content, publisher, branch, readBy [userid ..]}; "contacts" (shared with the start part's
 * to-do count) {id, userId, title, status ("closed" when done), pf_time, pf_person, cl_sx, fb_content};
 * "feedbacks" {id, questionNo, creatorId, creatorName, title, moduleName, urgentType, questionType,
 * description, createTime, submitTime, status, latestReply, replies [{id, replyTitle, replyContent,
 * replyPerson, replyPersonId, replyTime}]}; "baseData" {id, nename, zhanDianName, jingdu, weidu,
 * subObject, subType, city, region (the ids of "cities"/"counties", as the pickers send them), cityName,
 * regionName, factory, state}.
 */
public class InfoHandler extends PartHandler {
	static final String NOTICES = "notices";
	static final String CONTACTS = "contacts";
	static final String FEEDBACKS = "feedbacks";
	static final String BASE_DATA = "baseData";
	/** FaqMainActivity's module list: the search sends a module as its index in it. */
	private static final List<String> MODULES = Arrays.asList("巡检工单", "其它工单", "新建发电工单", "新建隐患工单",
			"基础数据查询", "系统公告", "代办业务联系函", "系统设置", "其它模块");
	private static final List<String> URGENCY = Arrays.asList("高", "中", "低");

	public InfoHandler() {
		onPrefix("/NetMaintain/gonggaoController/getGonggaoList/", this::notices);
		onPrefix("/NetMaintain/gonggaoController/readGonggao/", this::readNotice);
		onPrefix("/NetMaintain/getBusinessContact/queryBusiness/", this::contacts);
		onPrefix("/NetMaintain/baseDataController/getBaseDataList/", this::baseDataList);
		on("/NetMaintain/baseDataController/getBaseDataDetail/", this::baseDataDetail);
		on("/NetMaintain/feedbackController/getMyFeedback/", this::myFeedback);
		on("/NetMaintain/feedbackController/creatFeedback/", this::createFeedback);
		on("/NetMaintain/feedbackController/closeFeedback/", this::closeFeedback);
		on("/NetMaintain/feedbackController/replyAgain/", this::reply);
		on("/NetMaintain/feedbackController/getAllReply/", this::replies);
	}

	/** The JSON the app appends to the path (or its param field). */
	private static JsonObject data(Request req) {
		JsonElement e = Request.parseLenient(req.tail());
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : req.param();
	}

	/**
	 * {userid, fbdate, effectdate, title, isread, start, pagesize} (start: page from 0): that user's notices
	 * published on fbdate, still valid on effectdate, whose title contains title, read ("true") or unread
	 * ("false") by the user, one page, as [{ID, FABUSHIJIAN, TITLE, FANWEI, YOUXIAOQI, SHENHEREN, NEIRONG,
	 * PPERSON, isRead, branch}]; "[]" without a user.
	 */
	private Object notices(Request req) {
		JsonObject d = data(req);
		final String user = Store.str(d, "userid");
		final String title = nz(Store.str(d, "title"));
		final Date published = day(Store.str(d, "fbdate"));
		final Date effective = day(Store.str(d, "effectdate"));
		final String isRead = nz(Store.str(d, "isread"));
		JsonArray out = new JsonArray();
		if (user == null || user.isEmpty()) {
			return json(out);
		}
		List<JsonObject> found = store().find(NOTICES, n -> nz(Store.str(n, "title")).contains(title)
				&& (published == null || published.equals(day(Store.str(n, "publishTime"))))
				&& (effective == null || !effective.after(until(n)))
				&& (isRead.isEmpty() || isRead.equals(String.valueOf(readBy(n, user)))));
		int pageSize = Store.toInt(Store.str(d, "pagesize"), 0);
		for (JsonObject n : Store.page(found, Store.toInt(Store.str(d, "start"), 0) + 1, pageSize)) {
			JsonObject row = new JsonObject();
			row.addProperty("ID", Store.str(n, "id"));
			row.addProperty("FABUSHIJIAN", Store.str(n, "publishTime"));
			row.addProperty("TITLE", Store.str(n, "title"));
			row.addProperty("FANWEI", Store.str(n, "scope"));
			row.addProperty("YOUXIAOQI", Store.str(n, "validUntil"));
			row.addProperty("SHENHEREN", Store.str(n, "auditor"));
			row.addProperty("NEIRONG", Store.str(n, "content"));
			row.addProperty("PPERSON", Store.str(n, "publisher"));
			row.addProperty("isRead", String.valueOf(readBy(n, user)));
			row.addProperty("branch", Store.str(n, "branch"));
			out.add(row);
		}
		return json(out);
	}

	/** {userid, id}: marks the notice read by the user: "1", or "0" for an unknown user or notice. */
	private Object readNotice(Request req) {
		JsonObject d = data(req);
		String user = Store.str(d, "userid");
		JsonObject notice = store().byId(NOTICES, Store.str(d, "id"));
		if (notice == null || user == null || store().first("users", "userid", user) == null) {
			return "0";
		}
		synchronized (store()) {
			if (!readBy(notice, user)) {
				if (!notice.has("readBy")) {
					notice.add("readBy", new JsonArray());
				}
				notice.getAsJsonArray("readBy").add(user);
			}
		}
		return "1";
	}

	private static boolean readBy(JsonObject notice, String user) {
		JsonElement r = notice.get("readBy");
		if (r == null || !r.isJsonArray()) {
			return false;
		}
		for (JsonElement e : r.getAsJsonArray()) {
			if (user.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * {userid}: the user's open contact letters, {"totalCount": "n", "root": [{id, title, pf_time, pf_person,
	 * cl_sx, fb_content}]}.
	 */
	private Object contacts(Request req) {
		String user = Store.str(data(req), "userid");
		JsonArray root = new JsonArray();
		if (user != null && !user.isEmpty()) {
			for (JsonObject c : store().where(CONTACTS, "userId", user)) {
				if ("closed".equals(Store.str(c, "status"))) {
					continue;
				}
				JsonObject row = new JsonObject();
				for (String k : new String[] { "id", "title", "pf_time", "pf_person", "cl_sx", "fb_content" }) {
					row.addProperty(k, nz(Store.str(c, k)));
				}
				root.add(row);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", String.valueOf(root.size()));
		o.add("root", root);
		return json(o);
	}

	/**
	 * {key, strSubObject, subType, city, region, start, pagesize} (start: page from 1; empty filters do
	 * not filter; key is looked for in the element and station names): [{nename, zhanDianName, jingdu,
	 * weidu}].
	 */
	private Object baseDataList(Request req) {
		JsonObject d = data(req);
		final String key = nz(Store.str(d, "key"));
		List<JsonObject> found = store().find(BASE_DATA,
				Store.matching("subObject", Store.str(d, "strSubObject"), "subType", Store.str(d, "subType"), "city",
						Store.str(d, "city"), "region", Store.str(d, "region")).and(b -> nz(Store.str(b, "nename"))
								.contains(key) || nz(Store.str(b, "zhanDianName")).contains(key)));
		JsonArray out = new JsonArray();
		for (JsonObject b : Store.page(found, Store.str(d, "start"), Store.str(d, "pagesize"))) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "nename", "zhanDianName", "jingdu", "weidu" }) {
				row.addProperty(k, nz(Store.str(b, k)));
			}
			out.add(row);
		}
		return json(out);
	}

	/**
	 * param {subObkect, subType, neName} ("/" in the name sent as "<"): the element's fields, one per object
	 * as ContForResource splits them ([{"label":"value"}, ..]); "" when there is no such element.
	 */
	private Object baseDataDetail(Request req) {
		String name = nz(req.param("neName")).replace("<", "/");
		JsonObject b = store().first(BASE_DATA, "nename", name, "subObject", req.param("subObkect"), "subType",
				req.param("subType"));
		if (b == null || name.isEmpty()) {
			return "";
		}
		String[][] fields = { { "网元名称", "nename" }, { "站点名称", "zhanDianName" }, { "专业", "subObject" },
				{ "类型", "subType" }, { "地市", "cityName" }, { "区县", "regionName" }, { "经度", "jingdu" },
				{ "维度", "weidu" }, { "厂家", "factory" }, { "状态", "state" } };
		JsonArray out = new JsonArray();
		for (String[] f : fields) {
			JsonObject o = new JsonObject();
			o.addProperty(f[0], nz(Store.str(b, f[1])));
			out.add(o);
		}
		return json(out);
	}

	/**
	 * param {userId, title, submitTime, type (module index), urgentType, startPage (from 0), pageSize}: the
	 * user's submitted questions, newest first, {"totalCount": n, "root": [..]}; "" without a user.
	 */
	private Object myFeedback(Request req) {
		final String user = req.param("userId");
		if (user == null || user.isEmpty()) {
			return "";
		}
		final String title = nz(req.param("title"));
		final String day = nz(req.param("submitTime"));
		int index = Store.toInt(req.param("type"), -1);
		final String module = index >= 0 && index < MODULES.size() ? MODULES.get(index) : "";
		List<JsonObject> found = store().find(FEEDBACKS,
				Store.matching("creatorId", user, "moduleName", module, "urgentType", req.param("urgentType"))
						.and(f -> nz(Store.str(f, "title")).contains(title)
								&& nz(Store.str(f, "submitTime")).startsWith(day)));
		found.sort((a, b) -> nz(Store.str(b, "submitTime")).compareTo(nz(Store.str(a, "submitTime"))));
		JsonArray root = new JsonArray();
		for (JsonObject f : Store.page(found, Store.toInt(req.param("startPage"), 0) + 1,
				Store.toInt(req.param("pageSize"), 0))) {
			JsonObject row = new JsonObject();
			for (String k : new String[] { "id", "title", "creatorName", "createTime", "description", "status",
					"submitTime", "urgentType", "creatorId", "moduleName", "questionNo", "latestReply",
					"questionType" }) {
				row.addProperty(k, nz(Store.str(f, k)));
			}
			root.add(row);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", found.size());
		o.add("root", root);
		return json(o);
	}

	/**
	 * param {userId, title, type (module name), urgentType, qestype, description, createTime, submitTime}:
	 * stores the question, "success"; "failure" for an unknown user, an empty title or description, or a
	 * module or urgency the app does not offer.
	 */
	private Object createFeedback(Request req) {
		JsonObject user = store().first("users", "userid", req.param("userId"));
		String title = nz(req.param("title")).trim();
		String description = nz(req.param("description")).trim();
		if (user == null || req.param("userId") == null || title.isEmpty() || description.isEmpty()
				|| !MODULES.contains(req.param("type")) || !URGENCY.contains(req.param("urgentType"))) {
			return "failure";
		}
		String now = now();
		String submitTime = req.param("submitTime") == null || req.param("submitTime").isEmpty() ? now
				: req.param("submitTime");
		JsonObject f = Store.obj("creatorId", Store.str(user, "userid"), "creatorName", Store.str(user, "empName"),
				"title", title, "moduleName", req.param("type"), "urgentType", req.param("urgentType"),
				"questionType", req.param("qestype") == null ? "" : req.param("qestype"), "description",
				description, "createTime", req.param("createTime") == null ? now : req.param("createTime"),
				"submitTime", submitTime, "status", "待处理", "latestReply", "");
		f.add("replies", new JsonArray());
		synchronized (store()) {
			store().add(FEEDBACKS, f);
			f.addProperty("questionNo", "WT" + now.substring(0, 10).replace("-", "") + "-" + Store.str(f, "id"));
		}
		return "success";
	}

	/** param {id}: closes the question, "success"; "failure" for an unknown one. */
	private Object closeFeedback(Request req) {
		JsonObject f = store().update(FEEDBACKS, req.param("id"), Store.obj("status", "已关闭"));
		return f == null ? "failure" : "success";
	}

	/**
	 * param {userId, title, description, isResolve ("1" yes), id}: adds the reply and makes it the latest,
	 * the question becomes "已解决" or "处理中"; "success", or "failure" for an unknown question or user or an
	 * empty title or text.
	 */
	private Object reply(Request req) {
		JsonObject f = store().byId(FEEDBACKS, req.param("id"));
		JsonObject user = store().first("users", "userid", req.param("userId"));
		String title = nz(req.param("title")).trim();
		String text = nz(req.param("description")).trim();
		if (f == null || user == null || req.param("userId") == null || title.isEmpty() || text.isEmpty()) {
			return "failure";
		}
		synchronized (store()) {
			JsonArray replies = f.has("replies") ? f.getAsJsonArray("replies") : new JsonArray();
			replies.add(Store.obj("id", String.valueOf(replies.size() + 1), "replyTitle", title, "replyContent", text,
					"replyPerson", Store.str(user, "empName"), "replyPersonId", Store.str(user, "userid"),
					"replyTime", now()));
			f.add("replies", replies);
			f.addProperty("latestReply", text);
			f.addProperty("status", "1".equals(req.param("isResolve")) ? "已解决" : "处理中");
		}
		return "success";
	}

	/** param {id}: the question's replies, oldest first, [{id, replyContent, replyPerson, replyPersonId,
	 * replyTime, replyTitle}]; "" for an unknown question. */
	private Object replies(Request req) {
		JsonObject f = store().byId(FEEDBACKS, req.param("id"));
		if (f == null) {
			return "";
		}
		return json(f.has("replies") ? f.getAsJsonArray("replies") : new JsonArray());
	}

	/** The last day a notice is valid (far future when it has none). */
	private static Date until(JsonObject notice) {
		Date d = day(Store.str(notice, "validUntil"));
		return d == null ? new Date(Long.MAX_VALUE) : d;
	}

	/** A "yyyy-M-d" date (time part ignored), or null when empty or not a date. */
	private static Date day(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-M-d").parse(s.trim().split(" ")[0]);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
