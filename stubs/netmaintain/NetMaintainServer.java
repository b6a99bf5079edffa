/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The stand-in server: one per JVM, on 127.0.0.1:18239 (the port of R.string.serverpath).
 * Tests call {@code NetMaintainServer.start()} (idempotent) and {@code NetMaintainServer.reset()}
 * to get the seed state back; {@code main} starts it and blocks.
 * Each part's handler class is registered in {@link #registerAll()}, one line per part.
 */
public class NetMaintainServer {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18239;
	/** System property holding the stop action of the server listening in this JVM. */
	private static final String RUNNING = "netmaintain.running";

	private static NetMaintainServer instance;
	private static Store store;

	private final HttpServer http;
	/** Stops this server; kept in the system properties (RUNNING) while it listens. */
	private final Runnable stopper;
	private final Map<String, Route> exact = new LinkedHashMap<String, Route>();
	private final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();

	/** Every part's handler, one line each. */
	private void registerAll() {
		register(new StartHandler());
		register(new CommonHandler());
		register(new PowerHandler());
		register(new InfoHandler());
		register(new GdListHandler());
		register(new SupervisionHandler());
		register(new DangerHandler());
		register(new StationCheckHandler());
		register(new FaultHandler());
		register(new InspectHandler());
		register(new StationHandler());
		register(new SuigongHandler());
	}

	private NetMaintainServer() throws IOException {
		registerAll();
		http = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "netmaintain-stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		stopper = () -> http.stop(0);
	}

	/**
	 * Starts the server once per JVM (later calls return the running one). Robolectric loads this class once per
	 * sandbox (a test class with other settings, such as @GraphicsMode, gets another copy): a copy whose server
	 * is not the one listening stops that one and listens itself.
	 */
	public static synchronized NetMaintainServer start() {
		Object running = System.getProperties().get(RUNNING);
		if (instance != null && running != instance.stopper) {
			instance = null;
		}
		if (instance == null) {
			if (running instanceof Runnable) {
				((Runnable) running).run();
			}
			store();
			try {
				instance = new NetMaintainServer();
			} catch (IOException e) {
				throw new IllegalStateException("NetMaintain stand-in: cannot listen on " + HOST + ":" + PORT, e);
			}
			System.getProperties().put(RUNNING, instance.stopper);
		}
		return instance;
	}

	/** Stops the running server (a later start() starts a new one). */
	public static synchronized void stop() {
		if (instance != null) {
			System.getProperties().remove(RUNNING, instance.stopper);
			instance.http.stop(0);
			instance = null;
		}
	}

	/** The state (loaded from the seed on first use). */
	public static synchronized Store store() {
		if (store == null) {
			store = new Store();
		}
		return store;
	}

	/** Puts the state back to the seed file's. */
	public static synchronized void reset() {
		store().reset();
	}

	public static String baseUrl() {
		return "http://" + HOST + ":" + PORT;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("NetMaintain stand-in listening on " + baseUrl() + " (seed "
				+ Store.seedPath().toAbsolutePath() + ")");
		Thread.currentThread().join();
	}

	private void register(PartHandler handler) {
		addAll(exact, handler.exact, handler);
		addAll(prefixes, handler.prefixes, handler);
	}

	private static void addAll(Map<String, Route> into, Map<String, Route> from, PartHandler handler) {
		for (Map.Entry<String, Route> e : from.entrySet()) {
			if (into.containsKey(e.getKey())) {
				throw new IllegalStateException("NetMaintain stand-in: path " + e.getKey() + " registered twice ("
						+ handler.getClass().getSimpleName() + ")");
			}
			into.put(e.getKey(), e.getValue());
		}
	}

	/** The paths served (normalised; prefix routes end in "/"). */
	public List<String> paths() {
		List<String> l = new ArrayList<String>(exact.keySet());
		l.addAll(prefixes.keySet());
		return l;
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Request req = Request.of(ex);
			Route route = route(req);
			if (route == null) {
				reply = Reply.text(404, "no such path: " + req.path());
			} else {
				reply = Reply.of(route.answer(req));
			}
			if (Boolean.getBoolean("netmaintain.log")) {
				System.err.println("[netmaintain] " + req.method() + " " + ex.getRequestURI() + " -> " + reply.status);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.text(500, "stand-in error: " + e);
		}
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
		if (!head && reply.body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(reply.body);
			os.close();
		}
		ex.close();
	}

	private Route route(Request req) {
		String p = PartHandler.normalize(req.rawPath());
		Route r = exact.get(p);
		if (r != null) {
			return r;
		}
		String best = null;
		for (String prefix : prefixes.keySet()) {
			if ((p + "/").startsWith(prefix) && (best == null || prefix.length() > best.length())) {
				best = prefix;
			}
		}
		if (best == null) {
			return null;
		}
		String raw = req.rawPath().replaceAll("/{2,}", "/");
		req.setTail(raw.length() > best.length() ? raw.substring(best.length()) : "");
		return prefixes.get(best);
	}
}
