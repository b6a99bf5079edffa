/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import java.nio.charset.StandardCharsets;

/** An answer with an explicit status and content type (a Route may also return a plain String or byte[]). */
public class Reply {
	public final int status;
	public final String contentType;
	public final byte[] body;

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body == null ? new byte[0] : body;
	}

	public static Reply text(int status, String text) {
		return new Reply(status, contentTypeOf(text), text == null ? null : text.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(byte[] body, String contentType) {
		return new Reply(200, contentType, body);
	}

	static String contentTypeOf(String text) {
		String t = text == null ? "" : text.trim();
		if (t.startsWith("{") || t.startsWith("[")) {
			return "application/json;charset=UTF-8";
		}
		return "text/plain;charset=UTF-8";
	}

	/** Turns whatever a Route returned into a Reply. */
	static Reply of(Object result) {
		if (result instanceof Reply) {
			return (Reply) result;
		}
		if (result instanceof byte[]) {
			return bytes((byte[]) result, "application/octet-stream");
		}
		return text(200, result == null ? "" : result.toString());
	}
}
