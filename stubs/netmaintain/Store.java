/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's state, seeded from seed.json (default "stubs/netmaintain/seed.json" relative to the
 * working directory; system property {@code netmaintain.seed} overrides it).
 * <p>
 * seed.json is one JSON object: each member holding an array of objects is a named collection
 * ("users", "workorders", "contacts" ...); any other member is a setting (for example "app").
 * A part adds its data by adding a member to seed.json; new collections need no code.
 * <p>
 * Records are live JsonObjects: change them through update(...) (or under synchronized (store)).
 * Records get an "id" (string) on add() when they have none; ids are numeric strings.
 */
public class Store {
	public static final String SEED_PROPERTY = "netmaintain.seed";
	public static final String DEFAULT_SEED = "stubs/netmaintain/seed.json";

	private final Map<String, List<JsonObject>> collections = new LinkedHashMap<String, List<JsonObject>>();
	private final Map<String, JsonElement> settings = new LinkedHashMap<String, JsonElement>();

	public Store() {
		reset();
	}

	public static Path seedPath() {
		return Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
	}

	/** Drops all state and reloads it from the seed file. */
	public synchronized void reset() {
		collections.clear();
		settings.clear();
		Path seed = seedPath();
		JsonObject root;
		try {
			root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("NetMaintain stand-in: cannot read seed " + seed.toAbsolutePath()
					+ " (run from /work/main or set -D" + SEED_PROPERTY + ")", e);
		}
		for (Map.Entry<String, JsonElement> m : root.entrySet()) {
			if (m.getValue().isJsonArray()) {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonElement e : m.getValue().getAsJsonArray()) {
					if (e.isJsonObject()) {
						list.add(e.getAsJsonObject());
					}
				}
				collections.put(m.getKey(), list);
			} else {
				settings.put(m.getKey(), m.getValue());
			}
		}
	}

	/** A setting (non-array member of seed.json) as an object, or an empty object. */
	public synchronized JsonObject setting(String name) {
		JsonElement e = settings.get(name);
		if (e == null || !e.isJsonObject()) {
			JsonObject o = new JsonObject();
			settings.put(name, o);
			return o;
		}
		return e.getAsJsonObject();
	}

	/** A key of a setting object as a string, or null. */
	public synchronized String setting(String name, String key) {
		return str(setting(name), key);
	}

	public synchronized void setSetting(String name, String key, String value) {
		setting(name).addProperty(key, value);
	}

	/** The live list of a collection (created empty when missing). */
	public synchronized List<JsonObject> collection(String name) {
		List<JsonObject> list = collections.get(name);
		if (list == null) {
			list = new ArrayList<JsonObject>();
			collections.put(name, list);
		}
		return list;
	}

	/** A copy of a collection's records in order. */
	public synchronized List<JsonObject> all(String name) {
		return new ArrayList<JsonObject>(collection(name));
	}

	/** Records matching the predicate, in order. */
	public synchronized List<JsonObject> find(String name, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : collection(name)) {
			if (test.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	/**
	 * Records whose fields equal the given values: where("workorders", "userId", "1001", "status", "open").
	 * A null or empty value in the pairs does not filter (so optional request filters can be passed as is).
	 */
	public synchronized List<JsonObject> where(String name, String... fieldValuePairs) {
		return find(name, matching(fieldValuePairs));
	}

	/** The first record whose fields equal the given values, or null. */
	public synchronized JsonObject first(String name, String... fieldValuePairs) {
		List<JsonObject> l = where(name, fieldValuePairs);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The record with this "id", or null. */
	public synchronized JsonObject byId(String name, String id) {
		if (id == null) {
			return null;
		}
		return first(name, "id", id);
	}

	/** Adds a record (giving it the next "id" when it has none) and returns it. */
	public synchronized JsonObject add(String name, JsonObject record) {
		if (!record.has("id") || record.get("id").isJsonNull()) {
			record.addProperty("id", nextId(name));
		}
		collection(name).add(record);
		return record;
	}

	/** Copies the changes' members into the record with this "id"; returns it, or null when none. */
	public synchronized JsonObject update(String name, String id, JsonObject changes) {
		JsonObject o = byId(name, id);
		if (o != null) {
			merge(o, changes);
		}
		return o;
	}

	/** Copies the changes' members into every record matching the pairs; returns how many. */
	public synchronized int updateWhere(String name, JsonObject changes, String... fieldValuePairs) {
		List<JsonObject> l = where(name, fieldValuePairs);
		for (JsonObject o : l) {
			merge(o, changes);
		}
		return l.size();
	}

	/** Removes the record with this "id"; true when one was removed. */
	public synchronized boolean remove(String name, String id) {
		JsonObject o = byId(name, id);
		return o != null && collection(name).remove(o);
	}

	/** One more than the largest numeric "id" in the collection (1 when none). */
	public synchronized String nextId(String name) {
		long max = 0;
		for (JsonObject o : collection(name)) {
			try {
				max = Math.max(max, Long.parseLong(str(o, "id")));
			} catch (RuntimeException e) {
				// non-numeric ids do not count
			}
		}
		return String.valueOf(max + 1);
	}

	/**
	 * One page of a list: pageNo counts from 1, pageSize &lt;= 0 means all. Out of range gives an
	 * empty list.
	 */
	public static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
		if (pageSize <= 0) {
			return new ArrayList<T>(list);
		}
		int from = (Math.max(pageNo, 1) - 1) * pageSize;
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + pageSize)));
	}

	/** page(...) with the numbers as the app sends them (text; missing or bad: page 1, all rows). */
	public static <T> List<T> page(List<T> list, String pageNo, String pageSize) {
		return page(list, toInt(pageNo, 1), toInt(pageSize, 0));
	}

	/** Number of pages for a list size (at least 1 when pageSize &gt; 0 and there are rows). */
	public static int pageCount(int total, int pageSize) {
		return pageSize <= 0 ? (total > 0 ? 1 : 0) : (total + pageSize - 1) / pageSize;
	}

	public static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	/** A member as a string (numbers and booleans as their text), or null when missing or JSON null. */
	public static String str(JsonObject o, String key) {
		if (o == null) {
			return null;
		}
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return null;
		}
		if (e.isJsonPrimitive()) {
			return e.getAsString();
		}
		return e.toString();
	}

	/** A predicate for equal string fields (pairs of field, value; null/empty values do not filter). */
	public static Predicate<JsonObject> matching(final String... fieldValuePairs) {
		return new Predicate<JsonObject>() {
			@Override
			public boolean test(JsonObject o) {
				for (int i = 0; i + 1 < fieldValuePairs.length; i += 2) {
					String want = fieldValuePairs[i + 1];
					if (want == null || want.isEmpty()) {
						continue;
					}
					if (!want.equals(str(o, fieldValuePairs[i]))) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/** A JsonArray of the records (deep copies, so an answer can be changed freely). */
	public static JsonArray toArray(List<JsonObject> records) {
		JsonArray a = new JsonArray();
		for (JsonObject o : records) {
			a.add(o.deepCopy());
		}
		return a;
	}

	/** A record built from pairs: obj("id", "1", "name", "x"). */
	public static JsonObject obj(String... keyValuePairs) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			if (keyValuePairs[i + 1] == null) {
				o.add(keyValuePairs[i], com.google.gson.JsonNull.INSTANCE);
			} else {
				o.add(keyValuePairs[i], new JsonPrimitive(keyValuePairs[i + 1]));
			}
		}
		return o;
	}

	private static void merge(JsonObject target, JsonObject changes) {
		for (Map.Entry<String, JsonElement> m : changes.entrySet()) {
			target.add(m.getKey(), m.getValue() == null ? null : m.getValue().deepCopy());
		}
	}
}
