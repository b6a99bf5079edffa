/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Pickers that several parts share: the city/county cascade (controller/combo), the stationary
 * points of a county (GdCommonController/getZhudian) and the base stations of a point
 * (GdCommonController/getStationByPointName).
 * <p>
 * The app sends the parameters either in the {@code param} field (util.NetUtil,
 * DangerWorkListNetUtil) or as the last path segment (common.HTTPConnectionManager,
 * ArrayValueCommon); both are read.
 * <p>
 * State used: collections "cities" {id, name}, "counties" {id, cityId, name}, "points" {id, countyId,
 * name} and "stations" {id, pointName, name, btsType ("0" 2G, "1" 3G), vipType, longitude, latitude}.
 */
public class CommonHandler extends PartHandler {

	public CommonHandler() {
		onPrefix("/NetMaintain/controller/combo/", this::combo);
		onPrefix("/NetMaintain/GdCommonController/getZhudian/", this::points);
		onPrefix("/NetMaintain/GdCommonController/getStationByPointName/", this::stations);
	}

	/** The request's parameters: the path tail when there is one, else the param field. */
	static JsonObject params(Request req) {
		if (!req.tail().isEmpty()) {
			JsonElement e = Request.parseLenient(req.tail());
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}
		return req.param();
	}

	/**
	 * {p1:'1'}: the cities; {p1:cityId,p2:'0'}: that city's counties. [{value, text}] (JsonParser.parser
	 * and Gson ValuesUtil lists); anything else gives [].
	 */
	private Object combo(Request req) {
		JsonObject p = params(req);
		String p1 = Store.str(p, "p1");
		List<JsonObject> rows;
		if (p1 == null || p1.isEmpty() || p.has("p3")) {
			rows = java.util.Collections.emptyList();
		} else if (p.has("p2")) {
			rows = store().find("counties", Store.matching("cityId", p1));
		} else if ("1".equals(p1)) {
			rows = store().all("cities");
		} else {
			rows = java.util.Collections.emptyList();
		}
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(Store.obj("value", Store.str(r, "id"), "text", Store.str(r, "name")));
		}
		return json(a);
	}

	/** {countyId:'..'}: that county's points, [{value: name, text: name}] (the name is what getStationByPointName takes). */
	private Object points(Request req) {
		String countyId = Store.str(params(req), "countyId");
		JsonArray a = new JsonArray();
		if (countyId != null && !countyId.isEmpty()) {
			for (JsonObject r : store().find("points", Store.matching("countyId", countyId))) {
				a.add(Store.obj("value", Store.str(r, "name"), "text", Store.str(r, "name")));
			}
		}
		return json(a);
	}

	/**
	 * {pointName}: [{value: id, text: name}] of the point's stations. With page (from 0) and pagecount,
	 * optional btsType and keyword (part of the name): {totalCount, root: [{ID, BTS_NAME, VIP_TYPE,
	 * LONGITUDE, LATITUDE}]} of that page.
	 */
	private Object stations(Request req) {
		JsonObject p = params(req);
		String pointName = Store.str(p, "pointName");
		final String keyword = Store.str(p, "keyword");
		List<JsonObject> rows = store().find("stations", r -> pointName != null && !pointName.isEmpty()
				&& Store.matching("pointName", pointName, "btsType", Store.str(p, "btsType")).test(r)
				&& (keyword == null || Store.str(r, "name").contains(keyword)));
		if (!p.has("page") && !p.has("pagecount")) {
			JsonArray a = new JsonArray();
			for (JsonObject r : rows) {
				a.add(Store.obj("value", Store.str(r, "id"), "text", Store.str(r, "name")));
			}
			return json(a);
		}
		JsonArray root = new JsonArray();
		for (JsonObject r : Store.page(rows, Store.toInt(Store.str(p, "page"), 0) + 1,
				Store.toInt(Store.str(p, "pagecount"), 0))) {
			root.add(Store.obj("ID", Store.str(r, "id"), "BTS_NAME", Store.str(r, "name"), "VIP_TYPE",
					Store.str(r, "vipType"), "LONGITUDE", Store.str(r, "longitude"), "LATITUDE",
					Store.str(r, "latitude")));
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", String.valueOf(rows.size()));
		o.add("root", root);
		return json(o);
	}
}
