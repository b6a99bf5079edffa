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
 * The station part's paths:
 * <ul>
 * <li>the base-station inspection lists (BaseStationActivity, BD/GX/JK/ZFBaseStationActivity): listinspectGd of
 * gdInspectController (jz, dh), lanInspectController (bd), arteryGdInspectController (gx, zf; spType 干线传输 gx,
 * 直放站及室分与Wlan zf) and clientInspectController (jk);</li>
 * <li>resource-check orders (gdType 资源核查; Ziyuan*, ZiYuanZhuanpai*, GDBaseActivity's confirmation): dealTask of
 * getResourceCheckController (jz, dh), lanResourceCheckController (bd), arteryResourceCheckController (gx, zf) and
 * clientResourceCheckController (jk);</li>
 * <li>installation orders (gdType 家客装机; ZhuangjiDetailJKActivity, ZhuanjiZhuanPaiActivity, the hang-up and
 * completion forms): clientZjController/{actionUrl}, where actionUrl is the action the order's state waits for
 * (the order's detail.actionUrl, read by the detail screen through gdDetail).</li>
 * </ul>
 * State: collection "workorders" (see GdListHandler): userId, gdId, gdType, zyType, title, state, status, pdTime,
 * proLimitTime, and for the lists baseName, baseClass, createMan. Steps done go to the order's "steps",
 * confirmations to "confirms", transfers to "transfers", hang-ups to "hangUps", uploaded files to "attachments".
 */
public class StationHandler extends PartHandler {
	static final String ORDERS = "workorders";
	static final String ZIYUAN = "资源核查";
	static final String ZHUANGJI = "家客装机";
	/** The steps of a resource-check order (a step's hjName is the state it closes; 待派发 counts as 待接单). */
	private static final List<String> ZY = Arrays.asList("待接单", "待出发", "待核查", "待上报", "待归档");
	/** The steps of an installation order and the action each waits for. */
	private static final List<String> ZJ = Arrays.asList("待接单", "待出发", "待到达", "待开始装机", "待完成装机", "已归档");
	private static final List<String> ZJ_ACTION = Arrays.asList("receiveTask", "departTask", "arriveTask",
			"startTask", "completeTask", "");

	public StationHandler() {
		String[][] lists = { { "gdInspectController", "jz,dh" }, { "lanInspectController", "bd" },
				{ "arteryGdInspectController", "gx,zf" }, { "clientInspectController", "jk" } };
		for (final String[] c : lists) {
			onPrefix("/NetMaintain/" + c[0] + "/listinspectGd/", req -> inspectList(req, c[1]));
		}
		String[][] zy = { { "getResourceCheckController", "jz,dh", "待核查" }, { "lanResourceCheckController", "bd", "待上报" },
				{ "arteryResourceCheckController", "gx,zf", "待核查" }, { "clientResourceCheckController", "jk", "待核查" } };
		for (final String[] c : zy) {
			on("/NetMaintain/" + c[0] + "/dealTask/", req -> resourceCheck(req, c[1], c[2]));
		}
		onPrefix("/NetMaintain/clientZjController/", this::installation);
	}

	/**
	 * Path tail {userid, title, page (from 0), count, spType}: the user's open inspection orders of the
	 * controller's professions whose title holds title, one page of count rows, as [{xunjianId, workType,
	 * workName, baseName, baseClass, stationName, createMan, pfTime, xunjianTime, status, baseLatitude,
	 * baseLongtitude, count (all matching rows)}]; [] when none match.
	 */
	private Object inspectList(Request req, String zyTypes) {
		JsonElement e = Request.parseLenient(req.tail());
		JsonObject p = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		String userId = nz(Store.str(p, "userid"));
		String title = nz(Store.str(p, "title")).trim();
		String sp = nz(Store.str(p, "spType"));
		List<String> zys = Arrays.asList(
				sp.startsWith("干线") ? new String[] { "gx" } : sp.startsWith("直放站") ? new String[] { "zf" } : zyTypes.split(","));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : store().all(ORDERS)) {
			if ("巡检".equals(Store.str(o, "gdType")) && zys.contains(Store.str(o, "zyType"))
					&& userId.equals(Store.str(o, "userId")) && !"closed".equals(Store.str(o, "status"))
					&& nz(Store.str(o, "title")).contains(title)) {
				rows.add(o);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject o : Store.page(rows, Store.toInt(Store.str(p, "page"), 0) + 1, Store.toInt(Store.str(p, "count"), 0))) {
			JsonObject r = new JsonObject();
			r.addProperty("xunjianId", gdId(o));
			r.addProperty("workType", Store.str(o, "gdType"));
			r.addProperty("workName", nz(Store.str(o, "title")));
			r.addProperty("baseName", or(Store.str(o, "baseName"), Store.str(o, "title")));
			r.addProperty("baseClass", nz(Store.str(o, "baseClass")));
			r.addProperty("stationName", or(Store.str(o, "baseName"), Store.str(o, "title")));
			r.addProperty("createMan", nz(Store.str(o, "createMan")));
			r.addProperty("pfTime", nz(Store.str(o, "pdTime")));
			r.addProperty("xunjianTime", nz(Store.str(o, "proLimitTime")));
			r.addProperty("status", nz(Store.str(o, "state")));
			r.addProperty("baseLatitude", nz(Store.str(o, "baseLati")));
			r.addProperty("baseLongtitude", nz(Store.str(o, "baseLongti")));
			r.addProperty("count", String.valueOf(rows.size()));
			out.add(r);
		}
		return json(out);
	}

	/**
	 * Form or multipart field submitData (plain or URL-encoded JSON) {workId, userId, ...} for a resource-check
	 * order of the controller's professions:
	 * <ul>
	 * <li>isMine (GDBaseActivity's confirmation, hjName the state confirmed): {status, jdProTime, cfProTime,
	 * cfTime} with the state the answer leads to (true: 待接单(维护人员); false: 待重新分派, back to the
	 * dispatcher); "fail" when the order is not waiting for that confirmation;</li>
	 * <li>isZf true with processInfo [{acceptorId, acceptorName, opnion}] (ZiYuanZhuanpai*): the order goes to
	 * that user, waiting to be accepted; "success", "fail" for an unknown acceptor;</li>
	 * <li>processInfo [{hjName, dateS, remark, ...}] (Ziyuan*: the steps done, steps without hjName are not done
	 * yet): stored, one record per step, the order moves past the last step done and is archived after 待上报;
	 * "success". The report (上报数据) is the 待上报 step: the check step (待核查) sent while the order is in
	 * reportAt, which is 待核查 where the screen sends the check step only with the report (ZiyuanDetailActivity)
	 * and 待上报 where it sends it as the check begins (ZiyuanDetailBDActivity).</li>
	 * </ul>
	 * "fail" for an unknown order, one of another user, an unknown step or no step done.
	 */
	private Object resourceCheck(Request req, String zyTypes, String reportAt) {
		JsonObject data = submitData(req.field("submitData"));
		if (data == null) {
			return "fail";
		}
		synchronized (store()) {
			JsonObject o = order(Store.str(data, "workId"), ZIYUAN, zyTypes);
			if (o == null || "closed".equals(Store.str(o, "status"))
					|| !nz(Store.str(data, "userId")).equals(Store.str(o, "userId"))) {
				return "fail";
			}
			if (data.has("isMine")) {
				return confirm(o, data);
			}
			JsonElement p = data.get("processInfo");
			JsonArray steps = p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
			if ("true".equals(Store.str(data, "isZf"))) {
				return transfer(o, data, steps.size() > 0 && steps.get(0).isJsonObject() ? steps.get(0).getAsJsonObject() : null,
						"待接单(维护人员)") ? "success" : "fail";
			}
			int at = rank(ZY, Store.str(o, "state"));
			int last = -1;
			JsonArray done = new JsonArray();
			for (JsonElement s : steps) {
				String h = s.isJsonObject() ? Store.str(s.getAsJsonObject(), "hjName") : null;
				if (h == null || h.isEmpty() || "null".equals(h)) {
					continue;
				}
				int r = rank(ZY, h);
				if (r < 0 || r + 1 >= ZY.size()) {
					return "fail";
				}
				last = Math.max(last, r);
				done.add(s.getAsJsonObject().deepCopy());
			}
			if (at < 0 || done.size() == 0) {
				return "fail";
			}
			if (last == ZY.indexOf("待核查") && at >= ZY.indexOf(reportAt)) {
				last = ZY.indexOf("待上报");
			}
			for (JsonElement s : done) {
				putStep(o, s.getAsJsonObject());
			}
			for (Request.Part f : req.files()) {
				putFile(o, "attachments", f, f.name + ":" + f.filename + ":" + f.bytes.length);
			}
			if (last + 1 > at) {
				o.addProperty("state", ZY.get(last + 1));
				if (last + 1 == ZY.size() - 1) {
					o.addProperty("status", "closed");
				}
			}
			return "success";
		}
	}

	/**
	 * Path tail: the action; multipart or form field submitData {workId, userId, ...} for an installation order
	 * waiting for that action:
	 * <ul>
	 * <li>receiveTask: order yes takes the order (→ 待出发); order no with acceptorId hands it to that user
	 * (transfer, ZhuanjiZhuanPaiActivity);</li>
	 * <li>departTask / arriveTask / startTask with hjName the state left: → the next state; with isApplyDelay no
	 * and hangUpReason, antipateRecoverTime, hangUpLength (the hang-up form): the hang-up is recorded and the
	 * order stays where it was;</li>
	 * <li>completeTask with hjName 待完成装机, reticleLength, crystalHeadNum and the photo photoEnd: archived.</li>
	 * </ul>
	 * Answer {isSuccess: "success", actionUrl (the next action)}, else {isSuccess: "fail", msg}.
	 */
	private Object installation(Request req) {
		JsonObject data = submitData(req.field("submitData"));
		String action = nz(req.tail()).replace("/", "");
		synchronized (store()) {
			JsonObject o = data == null ? null : order(Store.str(data, "workId"), ZHUANGJI, "jk");
			if (o == null || "closed".equals(Store.str(o, "status"))) {
				return result(null, "没有这个工单");
			}
			if (!nz(Store.str(data, "userId")).equals(Store.str(o, "userId"))) {
				return result(null, "不是您的工单");
			}
			int at = rank(ZJ, Store.str(o, "state"));
			if (at < 0 || !ZJ_ACTION.get(at).equals(action)) {
				return result(null, "工单当前环节不能执行此操作");
			}
			if (at == 0) {
				if ("no".equals(Store.str(data, "order"))) {
					JsonObject to = Store.obj("acceptorId", Store.str(data, "acceptorId"), "acceptorName",
							Store.str(data, "acceptorName"), "opnion", Store.str(data, "verifyComment"));
					return transfer(o, data, to, "待接单(维护员)") ? result(o, null) : result(null, "转派人员不存在");
				}
				if (!"yes".equals(Store.str(data, "order"))) {
					return result(null, "请选择是否接单");
				}
			} else if ("no".equals(Store.str(data, "isApplyDelay"))) {
				for (String k : new String[] { "hangUpReason", "antipateRecoverTime", "hangUpLength" }) {
					if (nz(Store.str(data, k)).trim().isEmpty()) {
						return result(null, "请填写挂起信息");
					}
				}
				JsonObject h = data.deepCopy();
				h.addProperty("state", Store.str(o, "state"));
				arr(o, "hangUps").add(h);
				return result(o, null);
			} else {
				if (!ZJ.get(at).equals(Store.str(data, "hjName"))) {
					return result(null, "环节不符");
				}
				if (at == ZJ.size() - 2) {
					Request.Part photo = req.file("photoEnd");
					if (nz(Store.str(data, "reticleLength")).isEmpty() || nz(Store.str(data, "crystalHeadNum")).isEmpty()
							|| photo == null) {
						return result(null, "装机完成信息不完整");
					}
					arr(o, "attachments").add(photo.name + ":" + photo.filename + ":" + photo.bytes.length);
				}
			}
			arr(o, "steps").add(data.deepCopy());
			o.addProperty("state", at == 0 ? "待出发" : ZJ.get(at + 1));
			if (at + 1 == ZJ.size() - 1) {
				o.addProperty("status", "closed");
			}
			return result(o, null);
		}
	}

	/** {isSuccess, actionUrl} after a done action (the order's detail keeps the action it waits for next). */
	private String result(JsonObject o, String failure) {
		JsonObject r = new JsonObject();
		if (o == null) {
			r.addProperty("isSuccess", "fail");
			r.addProperty("msg", failure);
			return json(r);
		}
		int at = rank(ZJ, Store.str(o, "state"));
		String next = at < 0 ? "" : ZJ_ACTION.get(at);
		detail(o).addProperty("actionUrl", next);
		r.addProperty("isSuccess", "success");
		r.addProperty("actionUrl", next);
		return json(r);
	}

	/** Hands the order to the acceptor (a known user), waiting for them to accept it in this state. */
	private boolean transfer(JsonObject o, JsonObject data, JsonObject to, String state) {
		String acceptor = to == null ? null : Store.str(to, "acceptorId");
		if (acceptor == null || store().first("users", "userid", acceptor) == null) {
			return false;
		}
		JsonObject t = to.deepCopy();
		t.addProperty("from", Store.str(o, "userId"));
		t.addProperty("dateS", Store.str(data, "dateS"));
		arr(o, "transfers").add(t);
		o.addProperty("userId", acceptor);
		o.addProperty("state", state);
		return true;
	}

	/** The confirmation before the work (GDBaseActivity): the state the answer (isMine) leads to. */
	private Object confirm(JsonObject o, JsonObject data) {
		String state = nz(Store.str(o, "state"));
		String hjName = Store.str(data, "hjName");
		if (!"待确认所属".equals(state) || hjName != null && !hjName.equals(state)) {
			return "fail";
		}
		boolean yes = "true".equals(Store.str(data, "isMine"));
		String next = yes ? "待接单(维护人员)" : "待重新分派";
		JsonObject c = data.deepCopy();
		c.addProperty("state", state);
		arr(o, "confirms").add(c);
		o.addProperty("state", next);
		if (!yes) {
			o.addProperty("userId", "");
		}
		JsonObject d = detail(o);
		JsonObject r = new JsonObject();
		r.addProperty("status", next);
		r.addProperty("jdProTime", or(Store.str(d, "jdProTime"), "30"));
		r.addProperty("cfProTime", or(Store.str(d, "cfProTime"), "60"));
		r.addProperty("cfTime", or(Store.str(d, "cfTime"), "30"));
		return json(r);
	}

	/** The order with this work id, of this kind and one of these professions (comma separated), or null. */
	private JsonObject order(String workId, String gdType, String zyTypes) {
		if (workId == null || workId.isEmpty()) {
			return null;
		}
		for (JsonObject o : store().all(ORDERS)) {
			if (workId.equals(gdId(o)) && gdType.equals(Store.str(o, "gdType"))
					&& Arrays.asList(zyTypes.split(",")).contains(Store.str(o, "zyType"))) {
				return o;
			}
		}
		return null;
	}

	/** Where a state stands in the work (every 待接单(…) and 待派发 count as 待接单); -1 if not in it. */
	private static int rank(List<String> work, String state) {
		if (state == null) {
			return -1;
		}
		if (state.startsWith("待派发")) {
			return 0;
		}
		for (int i = 0; i < work.size(); i++) {
			if (state.startsWith(work.get(i))) {
				return i;
			}
		}
		return -1;
	}


	private static JsonObject detail(JsonObject o) {
		JsonElement d = o.get("detail");
		if (d == null || !d.isJsonObject()) {
			d = new JsonObject();
			o.add("detail", d);
		}
		return d.getAsJsonObject();
	}


	private static String gdId(JsonObject o) {
		String id = Store.str(o, "gdId");
		return id != null && !id.isEmpty() ? id : nz(Store.str(o, "id"));
	}

	private static String or(String s, String dflt) {
		return s == null || s.isEmpty() ? nz(dflt) : s;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
