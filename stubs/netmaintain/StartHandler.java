/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start part's paths: version check and update download (WelcomeActivity,
 * DownLoadUpdateFileActivity), login (LoginActivity), loginSso, server time, state upload and the
 * to-do totals (MainActivity), the photo upload (UploadImageActivity).
 * <p>
 * State used: setting "app" {version, updateLength, serverTimeOffsetSeconds}; collections "users"
 * {userid, username, password, empName, isCanNewFd, isCanNewYh}, "workorders" and "contacts"
 * {id, userId, status: "closed" when done, anything else counts as open}; state uploads are stored in
 * "stateUploads" {id, param, time}.
 */
public class StartHandler extends PartHandler {
	/** R.string.checkversionurl's path. */
	public static final String CHECK_VERSION = "/NetMaintain/controller/checkVersion/";
	/** R.string.downloadurl's path. */
	public static final String DOWNLOAD = "/NetMaintain/controller/downloadApk/";

	public StartHandler() {
		on(CHECK_VERSION, this::checkVersion);
		on(DOWNLOAD, this::download);
		on("/NetMaintain/controller/login/", this::login);
		on("/NetMaintain/controller/loginSso/", this::loginSso);
		on("/NetMaintain/GdCommonController/getServerTime/", this::serverTime);
		on("/gdatainf/recordLogin.do?", this::recordLogin);
		on("/NetMaintain/GdMobileController/getMyTaskTotal/", this::myTaskTotal);
		on("/NetMaintain/controller/uploadImage/", this::uploadImage);
	}

	/**
	 * Multipart field "id" (the cell's id) and file "image" (HTTPConnectionManager.uploadimage): stored in
	 * "uploadedImages" {id, bid, filename, size}; {"result":"success"}, or {"result":"failure"} when
	 * either is missing or empty.
	 */
	private Object uploadImage(Request req) {
		String bid = req.field("id");
		Request.Part image = req.file("image");
		JsonObject o = new JsonObject();
		if (bid == null || bid.isEmpty() || image == null || image.bytes.length == 0) {
			o.addProperty("result", "failure");
			return json(o);
		}
		store().add("uploadedImages", Store.obj("bid", bid, "filename", image.filename, "size",
				String.valueOf(image.bytes.length)));
		o.addProperty("result", "success");
		return json(o);
	}

	/** {"ver": current app version, "len": size of the update file} (common.VersionInfo). */
	private Object checkVersion(Request req) {
		JsonObject o = new JsonObject();
		o.addProperty("ver", store().setting("app", "version"));
		o.addProperty("len", String.valueOf(updateFile().length));
		return json(o);
	}

	/** The update file: bytes of the length that the version check announces. */
	private Object download(Request req) {
		return Reply.bytes(updateFile(), "application/vnd.android.package-archive");
	}

	private byte[] updateFile() {
		int len = Math.max(0, Store.toInt(store().setting("app", "updateLength"), 0));
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++) {
			b[i] = (byte) (i % 251);
		}
		return b;
	}

	/** param {"username","password"}: the user's rights on success, {"login":"failure"} otherwise. */
	private Object login(Request req) {
		String username = req.param("username");
		String password = req.param("password");
		JsonObject user = null;
		if (username != null && !username.isEmpty() && password != null) {
			user = store().first("users", "username", username);
			if (user != null && !password.equals(Store.str(user, "password"))) {
				user = null;
			}
		}
		return loginAnswer(user);
	}

	/** param {username:'..'} from the single-sign-on account: the same answer without a password. */
	private Object loginSso(Request req) {
		String username = req.param("username");
		JsonObject user = username == null || username.isEmpty() ? null : store().first("users", "username", username);
		return loginAnswer(user);
	}

	private String loginAnswer(JsonObject user) {
		JsonObject o = new JsonObject();
		if (user == null) {
			o.addProperty("login", "failure");
		} else {
			o.addProperty("login", "success");
			o.addProperty("userid", Store.str(user, "userid"));
			o.addProperty("empName", Store.str(user, "empName"));
			o.addProperty("isCanNewFd", Store.str(user, "isCanNewFd"));
			o.addProperty("isCanNewYh", Store.str(user, "isCanNewYh"));
		}
		return json(o);
	}

	/** The server's clock "yyyy-MM-dd HH:mm:ss" (app.serverTimeOffsetSeconds moves it). */
	private Object serverTime(Request req) {
		long offset = Store.toInt(store().setting("app", "serverTimeOffsetSeconds"), 0) * 1000L;
		return now(System.currentTimeMillis() + offset);
	}

	/** Stores the (DES-encrypted) param as uploaded, with the time; {"result":"true"}. */
	private Object recordLogin(Request req) {
		String raw = req.paramRaw();
		JsonObject o = new JsonObject();
		if (raw == null || raw.isEmpty()) {
			o.addProperty("result", "false");
			return json(o);
		}
		store().add("stateUploads", Store.obj("param", raw, "time", now(System.currentTimeMillis())));
		o.addProperty("result", "true");
		return json(o);
	}

	/** param {userId:'..'}: that user's open work orders and pending contact letters. */
	private Object myTaskTotal(Request req) {
		String userId = req.param("userId");
		JsonObject o = new JsonObject();
		o.addProperty("gdNum", openCount("workorders", userId));
		o.addProperty("busNum", openCount("contacts", userId));
		return json(o);
	}

	private int openCount(String collection, String userId) {
		if (userId == null || userId.isEmpty()) {
			return 0;
		}
		int n = 0;
		for (JsonObject r : store().where(collection, "userId", userId)) {
			if (!"closed".equals(Store.str(r, "status"))) {
				n++;
			}
		}
		return n;
	}

	private static String now(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
