/*
 * Stand-in for the app's back-end server (NetMaintain), not the real one: it answers the app's
 * HTTP calls on 127.0.0.1 from its own state, for tests and for the program's start.
 */
package netmaintain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The start part's paths: version check and update download (WelcomeActivity,
 * DownLoadUpdateFileActivity), login (LoginActivity), loginSso, server time, state upload and the
 * to-do totals (MainActivity), the photo upload (UploadImageActivity).
 * <p>
 * State used: setting "app" {version, updateLength, serverTimeOffsetSeconds, desKey}; collections "users"
 * {userid, username, password, empName, isCanNewFd, isCanNewYh}, "workorders" and "contacts"
 * {id, userId, status: "closed" when done, anything else counts as open}; state and location uploads are
 * stored in "stateUploads" {id, userId, state, logintype, restype or longitude, latitude, time}.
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

	/**
	 * param: DES text, as DesUtil.encryptDES gives it with the key app.desKey, of {userId, state, logintype,
	 * restype} (StateUploadService) or {userId, longitude, latitude} (UploadLocationService): what it reads is
	 * stored with the time; {"result":"true"}, or "false" when it can't be read or names no known user.
	 */
	private Object recordLogin(Request req) {
		JsonElement e;
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(store().setting("app", "desKey").getBytes(StandardCharsets.UTF_8))));
			String raw = req.paramRaw() == null ? "" : req.paramRaw();
			e = Request.parseLenient(new String(c.doFinal(Base64.getDecoder().decode(raw)), StandardCharsets.UTF_8));
		} catch (GeneralSecurityException | IllegalArgumentException x) {
			e = null;
		}
		String userId = e != null && e.isJsonObject() ? Store.str(e.getAsJsonObject(), "userId") : null;
		boolean read = userId != null && !userId.isEmpty() && store().first("users", "userid", userId) != null;
		if (read) {
			JsonObject r = e.getAsJsonObject().deepCopy();
			r.addProperty("time", now(System.currentTimeMillis()));
			store().add("stateUploads", r);
		}
		JsonObject o = new JsonObject();
		o.addProperty("result", String.valueOf(read));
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
