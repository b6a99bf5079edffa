/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request as the handlers see it: method, path, query and form fields (UTF-8 decoded; query
 * fields first, then x-www-form-urlencoded or multipart body fields), the app's {@code param} field
 * parsed leniently as JSON, and multipart uploads.
 */
public class Request {

	/** One multipart/form-data part. */
	public static class Part {
		public final String name;
		/** null for a plain field. */
		public final String filename;
		public final String contentType;
		public final byte[] bytes;

		Part(String name, String filename, String contentType, byte[] bytes) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public String text() {
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}

	private final String method;
	private final String path;
	private final String rawPath;
	private final String rawQuery;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final byte[] body;
	private final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
	private final List<Part> parts = new ArrayList<Part>();
	private String tail = "";
	private JsonObject param;

	/** Builds a request directly (method, raw path with optional "?query", content type, body). */
	public Request(String method, String pathAndQuery, String contentType, byte[] body) {
		this.method = method == null ? "GET" : method.toUpperCase(Locale.ROOT);
		String p = pathAndQuery == null ? "/" : pathAndQuery;
		int q = p.indexOf('?');
		this.rawQuery = q >= 0 ? p.substring(q + 1) : null;
		this.rawPath = q >= 0 ? p.substring(0, q) : p;
		this.path = decodePath(rawPath);
		this.body = body == null ? new byte[0] : body;
		if (contentType != null) {
			headers.put("content-type", contentType);
		}
		parseFields(contentType);
	}

	static Request of(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getRawPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = readAll(ex.getRequestBody());
		Request r = new Request(ex.getRequestMethod(), raw + (query != null ? "?" + query : ""),
				ex.getRequestHeaders().getFirst("Content-Type"), body);
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			if (!h.getValue().isEmpty()) {
				r.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
			}
		}
		return r;
	}

	public String method() {
		return method;
	}

	/** The decoded path as requested (not normalised). */
	public String path() {
		return path;
	}

	String rawPath() {
		return rawPath;
	}

	/** For onPrefix routes: the decoded rest of the path below the registered prefix ("" otherwise). */
	public String tail() {
		return tail;
	}

	void setTail(String rawTail) {
		this.tail = decode(rawTail);
	}

	/** The raw query string (after "?"), or null. */
	public String query() {
		return rawQuery;
	}

	public String header(String name) {
		return headers.get(name.toLowerCase(Locale.ROOT));
	}

	public byte[] body() {
		return body;
	}

	public String bodyText() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** First value of a query/form/multipart text field, or null. */
	public String field(String name) {
		List<String> v = fields.get(name);
		return v == null || v.isEmpty() ? null : v.get(0);
	}

	public List<String> fields(String name) {
		List<String> v = fields.get(name);
		return v == null ? Collections.<String>emptyList() : Collections.unmodifiableList(v);
	}

	public Map<String, List<String>> fields() {
		return Collections.unmodifiableMap(fields);
	}

	/** All multipart parts (fields and files) in order. */
	public List<Part> parts() {
		return Collections.unmodifiableList(parts);
	}

	/** Uploaded files (multipart parts with a filename). */
	public List<Part> files() {
		List<Part> out = new ArrayList<Part>();
		for (Part p : parts) {
			if (p.filename != null) {
				out.add(p);
			}
		}
		return out;
	}

	/** The uploaded file of that field name, or null. */
	public Part file(String name) {
		for (Part p : parts) {
			if (p.filename != null && p.name.equals(name)) {
				return p;
			}
		}
		return null;
	}

	/** The raw text of the app's {@code param} field, or null. */
	public String paramRaw() {
		return field("param");
	}

	/**
	 * The app's {@code param} field parsed leniently as a JSON object ({userId:'1'} style allowed).
	 * Missing or not an object: an empty object, so handlers refuse by the missing keys.
	 */
	public JsonObject param() {
		if (param == null) {
			JsonElement e = parseLenient(paramRaw());
			param = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		}
		return param;
	}

	/** A key of param() as a string, or null when missing or JSON null. */
	public String param(String key) {
		return Store.str(param(), key);
	}

	/** Any text parsed as lenient JSON (single quotes, unquoted keys); null when empty or malformed. */
	public static JsonElement parseLenient(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			JsonReader reader = new JsonReader(new StringReader(text));
			reader.setLenient(true);
			return JsonParser.parseReader(reader);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void parseFields(String contentType) {
		if (rawQuery != null) {
			parseUrlEncoded(rawQuery);
		}
		String ct = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
		if (ct.startsWith("multipart/")) {
			parseMultipart(contentType);
		} else if (body.length > 0 && (ct.isEmpty() || ct.startsWith("application/x-www-form-urlencoded"))) {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parseUrlEncoded(String s) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq >= 0 ? pair.substring(0, eq) : pair);
			String v = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
			addField(k, v);
		}
	}

	private void addField(String k, String v) {
		List<String> list = fields.get(k);
		if (list == null) {
			list = new ArrayList<String>();
			fields.put(k, list);
		}
		list.add(v);
	}

	private void parseMultipart(String contentType) {
		String boundary = null;
		for (String piece : contentType.split(";")) {
			String t = piece.trim();
			if (t.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
				boundary = unquote(t.substring("boundary=".length()));
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start = skipLineEnd(start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			readPart(start, Math.max(start, end));
			pos = next;
		}
	}

	private void readPart(int start, int end) {
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
		int dataStart = headerEnd + 4;
		if (headerEnd < 0 || headerEnd > end) {
			headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
			dataStart = headerEnd + 2;
			if (headerEnd < 0 || headerEnd > end) {
				return;
			}
		}
		String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
		String name = null, filename = null, type = null;
		for (String line : head.split("\r?\n")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String hn = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
			String hv = line.substring(colon + 1).trim();
			if (hn.equals("content-type")) {
				type = hv;
			} else if (hn.equals("content-disposition")) {
				for (String attr : hv.split(";")) {
					String a = attr.trim();
					int eq = a.indexOf('=');
					if (eq < 0) {
						continue;
					}
					String an = a.substring(0, eq).trim().toLowerCase(Locale.ROOT);
					String av = unquote(a.substring(eq + 1).trim());
					if (an.equals("name")) {
						name = av;
					} else if (an.equals("filename")) {
						filename = av;
					}
				}
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		Part p = new Part(name, filename, type, data);
		parts.add(p);
		if (filename == null) {
			addField(name, p.text());
		}
	}

	private int skipLineEnd(int i) {
		if (i < body.length && body[i] == '\r') {
			i++;
		}
		if (i < body.length && body[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String unquote(String s) {
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
			return s.substring(1, s.length() - 1);
		}
		return s;
	}

	/** URL-decodes as UTF-8 ('+' is a space); text that is not valid percent-encoding is kept as is. */
	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String decodePath(String raw) {
		return decode(raw.replace("+", "%2B"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
