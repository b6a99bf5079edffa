/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

/**
 * One served path: computes the answer from the request (and the store).
 * The result may be a String (sent as UTF-8 text), a byte[] (sent as binary) or a {@link Reply}
 * (explicit status and content type). null is sent as an empty 200 answer.
 */
@FunctionalInterface
public interface Route {
	Object answer(Request req) throws Exception;
}
