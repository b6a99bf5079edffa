/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the per-part handlers (one class per part, registered in NetMaintainServer.registerAll).
 * A handler declares its paths in its constructor:
 * <pre>
 *   public InfoHandler() {
 *       on("/NetMaintain/annoucemetController/retieveAnnouncement/", this::notices);
 *       onPrefix("/NetMaintain/lanGdCommonController/getGdTask/", this::tasks); // request.tail() = rest of the path
 *   }
 * </pre>
 * Paths are matched exactly after normalising: repeated slashes are merged and a trailing "/" or "?"
 * is ignored, so "/a/b/", "/a/b" and "/a/b?" are the same path (".do?" paths register as "/x.do?" or "/x.do").
 */
public abstract class PartHandler {
	/** Gson for answers: no HTML escaping, so '=' and '<' stay readable for the app's parsers. */
	protected static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	final Map<String, Route> exact = new LinkedHashMap<String, Route>();
	final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();

	/** Serves one path exactly. */
	protected void on(String path, Route route) {
		exact.put(normalize(path), route);
	}

	/**
	 * Serves every path below this one (for app URLs that append their data as the last path
	 * segment); the request's tail() holds the decoded rest of the path.
	 */
	protected void onPrefix(String path, Route route) {
		prefixes.put(normalize(path) + "/", route);
	}

	/** The server's state. */
	protected Store store() {
		return NetMaintainServer.store();
	}

	/** JSON text of a value (JsonObject, JsonArray, map, list ...). */
	protected static String json(Object value) {
		if (value instanceof JsonElement) {
			return GSON.toJson((JsonElement) value);
		}
		return GSON.toJson(value);
	}

	static String normalize(String path) {
		String p = path == null ? "" : path;
		int q = p.indexOf('?');
		if (q >= 0) {
			p = p.substring(0, q);
		}
		p = p.replaceAll("/{2,}", "/");
		while (p.length() > 1 && p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		if (!p.startsWith("/")) {
			p = "/" + p;
		}
		return p;
	}

	/** The array member named, added empty when the object has none. */
	protected static JsonArray arr(JsonObject o, String name) {
		JsonElement e = o.get(name);
		if (e == null || !e.isJsonArray()) {
			e = new JsonArray();
			o.add(name, e);
		}
		return e.getAsJsonArray();
	}

	/** An order's "detail" object; an empty one when the order has none. */
	protected static JsonObject orderDetail(JsonObject o) {
		JsonElement d = o.get("detail");
		return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
	}

	/**
	 * Stores a step in the order's "steps", in place of the record of the same hjName: the app sends an
	 * order's whole step list again with each submission.
	 */
	protected static void putStep(JsonObject o, JsonObject step) {
		JsonArray steps = arr(o, "steps");
		String h = Store.str(step, "hjName");
		for (int i = 0; i < steps.size(); i++) {
			if (h != null && h.equals(Store.str(steps.get(i).getAsJsonObject(), "hjName"))) {
				steps.set(i, step.deepCopy());
				return;
			}
		}
		steps.add(step.deepCopy());
	}

	/** Stores an uploaded file's record "field:…" in the array named, in place of the one of the same field. */
	protected static void putFile(JsonObject o, String array, Request.Part f, String record) {
		JsonArray files = arr(o, array);
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).getAsString().startsWith(f.name + ":")) {
				files.set(i, new JsonPrimitive(record));
				return;
			}
		}
		files.add(record);
	}

	/** The submitData text as JSON, URL-decoding it first when the app encoded it. */
	protected static JsonObject submitData(String text) {
		JsonElement e = Request.parseLenient(text);
		if ((e == null || !e.isJsonObject()) && text != null && text.startsWith("%7B")) {
			try {
				e = Request.parseLenient(URLDecoder.decode(text, "UTF-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException ex) {
				e = null;
			}
		}
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}
}
