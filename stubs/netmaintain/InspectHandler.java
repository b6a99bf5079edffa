/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The inspection part's paths:
 * <ul>
 * <li>inspection orders (gdType 巡检; XunjianDetail*, XunjianProcessActivity): the check-item template
 * (getTemplate) and the steps and confirmation (dealInspectGD) of gdInspectController (jz, dh),
 * lanInspectController (bd), arteryGdInspectController (gx, zf) and clientInspectController (jk);</li>
 * <li>maintenance-agent acceptance orders (gdType 工程验收; DaiweiDetail*): dealTask of
 * acceptanceController (jz, dh), lanAcceptanceController (bd), arteryAcceptanceController (gx, zf) and
 * clientAcceptanceController (jk);</li>
 * <li>the dynamic steps of LAN (bd) and artery (gx) fault orders (Act1-3, DynamicHjActivity): their
 * flow (lan/arteryFaultGdQueryController getGdFlowInfoList, getHjInfo) and the step submissions
 * (dealTask of disposeULFaultGdController / disposeLanFaultGdController (bd, single / double-sided),
 * disposeUAFaultGdController / disposeArteryFaultGdController (gx)).</li>
 * </ul>
 * State used: collection "workorders" (see GdListHandler): state, userId, zyType, templateId (the
 * order's "inspectTemplates" record; default the first of its zyType), detail {jdProTime, cfProTime,
 * cfTime}; the steps done go to the order's "steps", confirmations to "confirms", transfers to
 * "transfers" [{acceptorId, acceptorName, opnion, dateS, from}], uploaded files to
 * "attachments" (field:name:size), a filled check-item form to "checkResult"; a fault order's dynamic
 * steps to its "flow" [{hjName, side, userId, time, values}]. "inspectTemplates" {id, zyType, groups:
 * [{subject, items: [{id, subject, controls: [{id, type (radiobutton, checkbox, text), subject, name,
 * value, checked}]}]}]}.
 */
public class InspectHandler extends PartHandler {
	static final String ORDERS = "workorders";
	static final String INSPECT = "巡检";
	static final String ACCEPT = "工程验收";
	/** The steps of an inspection order (a step's hjName is the state it closes). */
	private static final List<String> XJ = Arrays.asList("待接单", "待出发", "待到达", "待完成巡检", "待审核校验");
	/** The steps of an acceptance order. */
	private static final List<String> YS = Arrays.asList("待接单", "待出发", "待开始验收", "待提交文档", "待确认验收");
	/** The dynamic steps of a LAN/artery fault order (the step after the last closes it). */
	private static final List<String> GX = Arrays.asList("待接单", "待处理", "待回单", "已归档");

	public InspectHandler() {
		String[][] inspect = { { "gdInspectController", "jz,dh" }, { "lanInspectController", "bd" },
				{ "arteryGdInspectController", "gx,zf" }, { "clientInspectController", "jk" } };
		for (final String[] c : inspect) {
			on("/NetMaintain/" + c[0] + "/dealInspectGD/", req -> deal(req, INSPECT, c[1]));
			onPrefix("/NetMaintain/" + c[0] + "/getTemplate/", req -> template(req, c[1]));
		}
		String[][] accept = { { "acceptanceController", "jz,dh" }, { "lanAcceptanceController", "bd" },
				{ "arteryAcceptanceController", "gx,zf" }, { "clientAcceptanceController", "jk" } };
		for (final String[] c : accept) {
			on("/NetMaintain/" + c[0] + "/dealTask/", req -> deal(req, ACCEPT, c[1]));
		}
		on("/NetMaintain/disposeULFaultGdController/dealTask/", req -> dynamicStep(req, "bd", "yes"));
		on("/NetMaintain/disposeLanFaultGdController/dealTask/", req -> dynamicStep(req, "bd", "no"));
		on("/NetMaintain/disposeUAFaultGdController/dealTask/", req -> dynamicStep(req, "gx", "yes"));
		on("/NetMaintain/disposeArteryFaultGdController/dealTask/", req -> dynamicStep(req, "gx", "no"));
		on("/NetMaintain/lanFaultGdQueryController/getGdFlowInfoList/", req -> flow(req, "bd"));
		on("/NetMaintain/arteryFaultGdQueryController/getGdFlowInfoList/", req -> flow(req, "gx"));
		on("/NetMaintain/lanFaultGdQueryController/getHjInfo/", this::flowStep);
		on("/NetMaintain/arteryFaultGdQueryController/getHjInfo/", this::flowStep);
	}

	/**
	 * Form or multipart field submitData (plain or URL-encoded JSON) {workId, userId, ...} for an order
	 * of this kind (gdType) and of one of the controller's professions:
	 * <ul>
	 * <li>with isMine (the confirmation of GDBaseActivity, hjName the state confirmed): {status,
	 * jdProTime, cfProTime, cfTime} with the state the answer leads to (yes: waiting to be accepted by
	 * the maintainer; no: 待重新分派, back to the dispatcher); "fail" when the order is not waiting for
	 * that confirmation;</li>
	 * <li>isZf 'true' with processInfo [{acceptorId, acceptorName, opnion, dateS}] (ZhuanPai*, a
	 * transfer): the order goes to that user, waiting for them to accept it; "success", "fail" for an
	 * unknown acceptor;</li>
	 * <li>processInfo [{hjName, dateS, ...}] (the steps done; photos photoStart/photoEnd/photo and the
	 * attachment or filled check-item form "file" may come along): stored, the order's state becomes the
	 * one after the last step, and the order leaves the list when its last step is done; "success".</li>
	 * </ul>
	 * Steps without an hjName (not done yet) are left out. "fail" for an unknown order, an order of
	 * another user, kind or profession, an unknown step, no step done, or steps before the order was
	 * confirmed.
	 */
	private Object deal(Request req, String gdType, String zyTypes) {
		JsonObject data = submitData(req.field("submitData"));
		if (data == null) {
			return "fail";
		}
		synchronized (store()) {
			JsonObject o = order(Store.str(data, "workId"), gdType, zyTypes);
			if (o == null || "closed".equals(Store.str(o, "status"))
					|| !nz(Store.str(data, "userId")).equals(Store.str(o, "userId"))) {
				return "fail";
			}
			if (data.has("isMine")) {
				return confirm(o, data, gdType);
			}
			if ("true".equals(Store.str(data, "isZf"))) {
				return transfer(o, data, gdType);
			}
			List<String> work = INSPECT.equals(gdType) ? XJ : YS;
			JsonElement p = data.get("processInfo");
			JsonArray steps = p != null && p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
			int at = rank(work, Store.str(o, "state"));
			int last = -1;
			JsonArray done = new JsonArray();
			for (JsonElement s : steps) {
				String h = s.isJsonObject() ? Store.str(s.getAsJsonObject(), "hjName") : null;
				if (h == null || h.isEmpty() || "null".equals(h)) {
					continue; // a step not done yet
				}
				int r = rank(work, h);
				if (r < 0 || r + 1 >= work.size()) {
					return "fail";
				}
				last = Math.max(last, r);
				done.add(s.getAsJsonObject().deepCopy());
			}
			if (at < 0 || done.size() == 0) {
				return "fail";
			}
			JsonArray stored = arr(o, "steps");
			for (JsonElement s : done) {
				String h = Store.str(s.getAsJsonObject(), "hjName");
				for (int i = stored.size() - 1; i >= 0; i--) {
					if (h.equals(Store.str(stored.get(i).getAsJsonObject(), "hjName"))) {
						stored.remove(i);
					}
				}
				stored.add(s);
			}
			for (Request.Part f : req.files()) {
				arr(o, "attachments").add(f.name + ":" + f.filename + ":" + f.bytes.length);
				if (INSPECT.equals(gdType) && "file".equals(f.name)) {
					o.addProperty("checkResult", f.text());
				}
			}
			if (last + 1 > at) {
				o.addProperty("state", stateName(work, last + 1, o));
				if (last + 1 == work.size() - 1) {
					o.addProperty("status", "closed");
				}
			}
			return "success";
		}
	}

	/** The confirmation before the work: the state the answer (isMine) leads to. */
	private Object confirm(JsonObject o, JsonObject data, String gdType) {
		String state = nz(Store.str(o, "state"));
		String hjName = Store.str(data, "hjName");
		if (!"待确认所属".equals(state) || hjName != null && !hjName.equals(state)) {
			return "fail";
		}
		boolean yes = "true".equals(Store.str(data, "isMine"));
		String next = yes ? stateName(INSPECT.equals(gdType) ? XJ : YS, 0, o) : "待重新分派";
		JsonObject c = data.deepCopy();
		c.addProperty("state", state);
		arr(o, "confirms").add(c);
		o.addProperty("state", next);
		if (!yes) {
			o.addProperty("userId", ""); // not the user's order: back to the dispatcher
		}
		JsonObject d = orderDetail(o);
		JsonObject r = new JsonObject();
		r.addProperty("status", next);
		r.addProperty("jdProTime", or(Store.str(d, "jdProTime"), "30"));
		r.addProperty("cfProTime", or(Store.str(d, "cfProTime"), "60"));
		r.addProperty("cfTime", or(Store.str(d, "cfTime"), "30"));
		return json(r);
	}

	/** A transfer: the order goes to the acceptor (a known user), waiting for them to accept it. */
	private Object transfer(JsonObject o, JsonObject data, String gdType) {
		JsonElement p = data.get("processInfo");
		JsonElement to = p != null && p.isJsonArray() && p.getAsJsonArray().size() > 0 ? p.getAsJsonArray().get(0) : null;
		String acceptor = to != null && to.isJsonObject() ? Store.str(to.getAsJsonObject(), "acceptorId") : null;
		if (acceptor == null || store().first("users", "userid", acceptor) == null) {
			return "fail";
		}
		JsonObject t = to.getAsJsonObject().deepCopy();
		t.addProperty("from", Store.str(o, "userId"));
		arr(o, "transfers").add(t);
		o.addProperty("userId", acceptor);
		o.addProperty("state", stateName(INSPECT.equals(gdType) ? XJ : YS, 0, o));
		return "success";
	}

	/**
	 * Path tail {workid}: the check-item form of an inspection order of the controller's professions as
	 * XML (group / groupitem / childitem / childdetail, as XmlParser reads it): the form filled in and
	 * uploaded before, else the order's template; 404 for an unknown order or one without a template.
	 */
	private Object template(Request req, String zyTypes) {
		JsonElement e = Request.parseLenient(req.tail());
		String workId = e != null && e.isJsonObject() ? Store.str(e.getAsJsonObject(), "workid") : null;
		JsonObject o = order(workId, INSPECT, zyTypes);
		if (o == null) {
			return Reply.text(404, "no such inspection order");
		}
		if (Store.str(o, "checkResult") != null) {
			return Store.str(o, "checkResult");
		}
		JsonObject t = Store.str(o, "templateId") != null ? store().byId("inspectTemplates", Store.str(o, "templateId"))
				: store().first("inspectTemplates", "zyType", Store.str(o, "zyType"));
		if (t == null) {
			return Reply.text(404, "no template for this order");
		}
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		x.append("<group id=\"").append(esc(Store.str(t, "id"))).append("\">");
		for (JsonElement g : arr(t, "groups")) {
			x.append("<groupitem subject=\"").append(esc(Store.str(g.getAsJsonObject(), "subject"))).append("\">");
			for (JsonElement i : arr(g.getAsJsonObject(), "items")) {
				JsonObject item = i.getAsJsonObject();
				x.append("<childitem subject=\"").append(esc(Store.str(item, "subject"))).append("\" id=\"")
						.append(esc(Store.str(item, "id"))).append("\">");
				for (JsonElement c : arr(item, "controls")) {
					JsonObject ctl = c.getAsJsonObject();
					x.append("<childdetail");
					for (String a : new String[] { "subject", "type", "name", "id", "value", "checked" }) {
						x.append(' ').append(a).append("=\"").append(esc(nz(Store.str(ctl, a)))).append('"');
					}
					x.append("/>");
				}
				x.append("</childitem>");
			}
			x.append("</groupitem>");
		}
		return x.append("</group>").toString();
	}

	/**
	 * param {userId, id, values: [{title_en, value_cn, value_en}]} (DynamicHjActivity): the step the LAN
	 * (bd) or artery (gx) fault order waits for (待接单, 待处理, 待回单) is done with these values, the
	 * order moves to the next (after 待回单 it is archived and leaves the list); {isSuccess: "true"}, else
	 * {isSuccess: "false", msg} for an unknown order, one of another user, profession or kind
	 * (single / double-sided), one waiting for no such step, or a value left empty.
	 */
	private Object dynamicStep(Request req, String zyType, String unilateral) {
		String userId = req.param("userId");
		synchronized (store()) {
			JsonObject o = order(req.param("id"), "故障", zyType);
			if (o == null || !"yes".equals(unilateral) == "yes".equalsIgnoreCase(Store.str(o, "unilateral"))) {
				return failure("没有这个工单");
			}
			if (userId == null || !userId.equals(Store.str(o, "userId"))) {
				return failure("不是您的工单");
			}
			int at = GX.indexOf(nz(Store.str(o, "state")));
			if (at < 0 || at + 1 >= GX.size() || "closed".equals(Store.str(o, "status"))) {
				return failure("工单当前环节不能在手机上处理");
			}
			JsonElement v = req.param().get("values");
			JsonArray values = new JsonArray();
			if (v != null && v.isJsonArray()) {
				for (JsonElement e : v.getAsJsonArray()) {
					if (!e.isJsonObject() || nz(Store.str(e.getAsJsonObject(), "value_cn")).trim().isEmpty()) {
						return failure("请填写完整");
					}
					JsonObject row = e.getAsJsonObject();
					values.add(Store.obj("title", Store.str(row, "title_en"), "value", Store.str(row, "value_cn")));
				}
			}
			JsonObject step = Store.obj("hjName", GX.get(at).substring(1), "side", "a", "userId", userId, "time",
					now());
			step.add("values", values);
			arr(o, "flow").add(step);
			o.addProperty("state", GX.get(at + 1));
			if (at + 1 == GX.size() - 1) {
				o.addProperty("status", "closed");
			}
			JsonObject r = new JsonObject();
			r.addProperty("isSuccess", "true");
			return json(r);
		}
	}

	/**
	 * param {id, type (single, aGroup: the A side; bGroup: the B side)}: the steps of a LAN (bd) or
	 * artery (gx) fault order {hjInfo: [{hjName, hjId}] (派单 first, then the steps done on that side),
	 * hjUrl (where a step's values are read)}; "" for an unknown order.
	 */
	private Object flow(Request req, String zyType) {
		String id = req.param("id");
		JsonObject o = order(id, "故障", zyType);
		if (o == null) {
			return "";
		}
		String side = "bGroup".equals(req.param("type")) ? "b" : "a";
		JsonArray hj = new JsonArray();
		hj.add(Store.obj("hjName", "派单", "hjId", id + "_0"));
		JsonArray flow = arr(o, "flow");
		for (int i = 0; i < flow.size(); i++) {
			JsonObject s = flow.get(i).getAsJsonObject();
			if (side.equals(Store.str(s, "side"))) {
				hj.add(Store.obj("hjName", Store.str(s, "hjName"), "hjId", id + "_" + (i + 1)));
			}
		}
		JsonObject r = new JsonObject();
		r.add("hjInfo", hj);
		r.addProperty("hjUrl", ("bd".equals(zyType) ? "/lanFaultGdQueryController" : "/arteryFaultGdQueryController")
				+ "/getHjInfo");
		return json(r);
	}

	/** param {hjId} (order id "_" step number, 0 the dispatch): {values: [{title, value}]}; "" when unknown. */
	private Object flowStep(Request req) {
		String hjId = nz(req.param("hjId"));
		int cut = hjId.lastIndexOf('_');
		JsonObject o = cut < 0 ? null : order(hjId.substring(0, cut), "故障", "bd,gx");
		int n = cut < 0 ? -1 : Store.toInt(hjId.substring(cut + 1), -1);
		JsonArray flow = o == null ? new JsonArray() : arr(o, "flow");
		if (o == null || n < 0 || n > flow.size()) {
			return "";
		}
		JsonArray values = new JsonArray();
		if (n == 0) {
			values.add(Store.obj("title", "工单主题", "value", nz(Store.str(o, "title"))));
			values.add(Store.obj("title", "派单时间", "value", nz(Store.str(o, "pdTime"))));
			values.add(Store.obj("title", "处理时限", "value", nz(Store.str(o, "proLimitTime"))));
		} else {
			JsonObject s = flow.get(n - 1).getAsJsonObject();
			JsonObject user = store().first("users", "userid", Store.str(s, "userId"));
			values.add(Store.obj("title", "处理人", "value", user == null ? nz(Store.str(s, "userId")) : Store.str(user, "empName")));
			values.add(Store.obj("title", "处理时间", "value", nz(Store.str(s, "time"))));
			for (JsonElement v : arr(s, "values")) {
				values.add(v.deepCopy());
			}
		}
		JsonObject r = new JsonObject();
		r.add("values", values);
		return json(r);
	}

	/** The order with this work id, of this kind and one of these professions (comma separated), or null. */
	private JsonObject order(String gdId, String gdType, String zyTypes) {
		if (gdId == null || gdId.isEmpty()) {
			return null;
		}
		for (JsonObject o : store().all(ORDERS)) {
			String id = Store.str(o, "gdId") != null ? Store.str(o, "gdId") : Store.str(o, "id");
			if (gdId.equals(id) && gdType.equals(Store.str(o, "gdType"))
					&& Arrays.asList(zyTypes.split(",")).contains(Store.str(o, "zyType"))) {
				return o;
			}
		}
		return null;
	}

	/** Where a state stands in the work (every 待接单(…) counts as 待接单, 待到达… as 待到达); -1 if not in it. */
	private static int rank(List<String> work, String state) {
		if (state == null) {
			return -1;
		}
		for (int i = 0; i < work.size(); i++) {
			if (state.startsWith(work.get(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The state text of step i as the order's profession's screens spell it. */
	private static String stateName(List<String> work, int i, JsonObject o) {
		String zy = nz(Store.str(o, "zyType"));
		if (i == 0) {
			if (work == XJ) {
				return "待接单(维护人员)";
			}
			return "bd".equals(zy) || "jk".equals(zy) ? "待接单(维护员)" : "待接单（维护人员）";
		}
		if (work == XJ && i == 2 && ("gx".equals(zy) || "zf".equals(zy))) {
			return "待到达开始巡检";
		}
		return work.get(i);
	}



	private static String failure(String msg) {
		JsonObject r = new JsonObject();
		r.addProperty("isSuccess", "false");
		r.addProperty("msg", msg);
		return json(r);
	}

	private static String esc(String s) {
		return nz(s).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String or(String s, String dflt) {
		return s == null || s.isEmpty() ? dflt : s;
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}
}
