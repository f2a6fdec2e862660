// Stand-in for the app's backend server (the /fangzubao/api/core/*.do API, the region file, the
// app update, the web pay page) and, under /certpay/, a plain stand-in for the payment gateway.
// It keeps everything in memory and answers in the envelope that ResponseParser reads.
package com.zalravel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StandInServer {
	static final String API = "/fangzubao/api/core/";

	/** What an action answers: CODE < 0 refuses with msg. */
	static final class Reply {
		int code;
		String msg = "成功";
		final JsonObject fields = new JsonObject();
		final JsonArray datasets = new JsonArray();

		Reply put(String key, Object value) {
			fields.addProperty(key, value == null ? "" : value.toString());
			return this;
		}

		Reply list(String name, List<JsonObject> rows) {
			JsonObject ds = new JsonObject();
			ds.addProperty("NAME", name);
			JsonArray values = new JsonArray();
			for (JsonObject row : rows)
				values.add(row);
			ds.add("VALUE", values);
			datasets.add(ds);
			return this;
		}
	}

	static Reply ok(String msg) {
		Reply r = new Reply();
		r.msg = msg;
		return r;
	}

	static Reply refuse(String msg) {
		Reply r = new Reply();
		r.code = -1;
		r.msg = msg;
		return r;
	}

	static final class User {
		String id, telephone, password, name = "", email = "", address = "", idCard = "";
		String bankCardNo = "", bankType = "", creditCardNo = "", registerTime;
	}

	static final class Evaluation {
		String fromId, fromName, toName, toIdCard, type, roomId, content, createTime;
	}

	final Map<String, Function<Map<String, String>, Reply>> actions = new HashMap<String, Function<Map<String, String>, Reply>>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final HouseActions houses = new HouseActions(this);
	final PayActions payments = new PayActions(this, houses);
	/** Requests answered, by API path. */
	final Map<String, Integer> hits = new HashMap<String, Integer>();
	final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	final List<String[]> tips = new ArrayList<String[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> lastSms = new HashMap<String, String>();

	/** The version offered by version/lastest.do; the app's own by default. */
	volatile String latestVersion = "1.0";
	volatile String latestRemark = "";
	/** The bytes served as the update package. */
	volatile byte[] apk = "stand-in update package".getBytes(StandardCharsets.UTF_8);

	final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private int seq = 100;

	public StandInServer() {
		actions.put("action/login.do", this::login);
		actions.put("sms/send.do", this::sendSms);
		actions.put("action/register.do", this::register);
		actions.put("action/resetPassword.do", this::resetPassword);
		actions.put("action/changePassword.do", this::changePassword);
		actions.put("action/updateProfile.do", this::updateProfile);
		actions.put("action/bind_card.do", p -> bindCard(p, false, false));
		actions.put("action/bind_credit_card.do", p -> bindCard(p, true, true));
		actions.put("action/changeAccount.do", p -> bindCard(p, true, false));
		actions.put("bankList/getBankList.do", this::bankList);
		actions.put("customer_tips/add.do", this::addTip);
		actions.put("evaluation/add.do", this::addEvaluation);
		actions.put("evaluation/list.do", this::listEvaluations);
		actions.put("version/lastest.do", p -> ok("成功").put("version", latestVersion)
				.put("remark", latestRemark).put("url", p.get("@base") + "/download/app.apk"));
		actions.put("rule_message/about_us.do", p -> page("<h3>关于我们</h3><p>房租管理服务帮助房东登记房源、签约出租、收取房租，帮助租客查找房源、在线交租。</p>"));
		actions.put("rule_message/core_qrcode.do", p -> page("<h3>分享应用</h3><p>扫码下载：" + p.get("@base") + "/download/app.apk</p>"));
		actions.put("rule_message/statement.do", p -> page("<h3>免责声明</h3><p>房源信息由房东提供，请租客签约前核实。</p>"));
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new StandInServer().start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port);
	}

	/** Starts on 127.0.0.1; port 0 picks a free one. */
	public StandInServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/**
	 * A house of the landlord, rented by the tenant from today for a year, made through the same
	 * actions the app calls; returns the house id.
	 */
	public synchronized String addRentedHouse(String landlordId, String tenantId, String rent) {
		User landlord = users.get(landlordId);
		User tenant = users.get(tenantId);
		Map<String, String> p = new HashMap<String, String>();
		p.put("user_id", landlordId);
		p.put("province_id", "19");
		p.put("city_id", "1901");
		p.put("zone_id", "190101");
		p.put("address", "体育西路1号");
		p.put("area", "80");
		p.put("user_name", landlord.name);
		p.put("telephone", landlord.telephone);
		p.put("id_card_no", landlord.idCard);
		p.put("monthly_rent", rent);
		p.put("deposit", rent);
		String houseId = actions.get("room/add_create.do").apply(p).fields.get("ID").getAsString();
		p.put("id", houseId);
		p.put("ID", houseId);
		p.put("start_date", LocalDate.now().toString());
		p.put("end_date", LocalDate.now().plusYears(1).minusDays(1).toString());
		p.put("pay_day", "28");
		actions.get("room/add_publish.do").apply(p);
		actions.get("room/landlord_confirm.do").apply(p);
		p.put("user_id", tenantId);
		p.put("code", houses.houses.get(houseId).code);
		p.put("name", tenant.name);
		p.put("telephone", tenant.telephone);
		p.put("id_card_no", tenant.idCard);
		p.put("id", actions.get("room/agent_find.do").apply(p).fields.get("id").getAsString());
		actions.get("room/agent_confirm.do").apply(p);
		return houseId;
	}

	/** Offers a newer version (and its remark) through version/lastest.do. */
	public void offerVersion(String version, String remark) {
		latestVersion = version;
		latestRemark = remark;
	}

	/** An evaluation of one user by another, made through evaluation/add.do ("1": of a tenant, "2": of a landlord). */
	public synchronized void addEvaluation(String fromId, String toId, String type, String content) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("user_id", fromId);
		p.put("to_id", toId);
		p.put("type", type);
		p.put("content", content);
		actions.get("evaluation/add.do").apply(p);
	}

	/** Sets the gateway stand-in to accept pay requests (it refuses them by default). */
	public void acceptPayments(boolean accept) {
		payments.gatewayAccepts = accept;
	}

	/** How many times an API path was answered. */
	public synchronized int hits(String path) {
		return hits.getOrDefault(path, 0);
	}

	/** The last SMS sent to a phone, as the stand-in printed it. */
	public synchronized String lastSms(String telephone) {
		return lastSms.get(telephone);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = form(ex.getRequestURI().getRawQuery());
		p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
		p.put("@base", "http://" + ex.getRequestHeaders().getFirst("Host") + "/fangzubao");
		byte[] body;
		String type = "application/json; charset=UTF-8";
		synchronized (this) {
			String action = path.startsWith(API) ? path.substring(API.length()) : "";
			if (actions.containsKey(action)) {
				hits.merge(action, 1, Integer::sum);
				body = envelope(action, actions.get(action).apply(p));
			} else if (path.equals("/fangzubao/geography.json")) {
				body = envelope("geography", houses.regionFile());
			} else if (path.equals("/fangzubao/download/app.apk")) {
				body = apk;
				type = "application/vnd.android.package-archive";
			} else if (path.equals("/rent/wepay/demo/pay/index.do")) {
				body = payments.payPage(p).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else if (path.startsWith("/certpay/")) {
				body = payments.gateway(path, p).getBytes(StandardCharsets.UTF_8);
			} else {
				body = null;
			}
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}

	static Map<String, String> form(String raw) {
		Map<String, String> values = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return values;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return values;
	}

	static byte[] envelope(String path, Reply r) {
		JsonObject service = new JsonObject();
		service.addProperty("NAME", path);
		JsonObject ret = new JsonObject();
		ret.addProperty("CODE", String.valueOf(r.code));
		ret.addProperty("MSG", r.msg);
		ret.addProperty("EXP", "");
		JsonObject response = new JsonObject();
		response.add("DEFAULT", r.fields);
		if (r.datasets.size() > 0)
			response.add("DATASET", r.datasets);
		JsonObject all = new JsonObject();
		all.add("SERVICE", service);
		all.add("RETURN", ret);
		all.add("RESPONSE", response);
		return all.toString().getBytes(StandardCharsets.UTF_8);
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private Reply page(String html) {
		return ok("成功").put("CONTENT", html);
	}

	/** Pages newest first by page and page_size (both 1-based counts). */
	static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "10")));
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	// ---- accounts ----

	/** Registers a user directly, as a test's starting state; returns the user id. */
	public synchronized String addUser(String telephone, String password, String name, String idCard) {
		User u = new User();
		u.id = nextId();
		u.telephone = telephone;
		u.password = md5(password);
		u.name = name;
		u.idCard = idCard;
		u.registerTime = now();
		users.put(u.id, u);
		return u.id;
	}

	private User byPhone(String telephone) {
		for (User u : users.values())
			if (u.telephone.equals(telephone))
				return u;
		return null;
	}

	private Reply profile(Reply r, User u) {
		return r.put("id", u.id).put("name", u.name).put("telephone", u.telephone).put("email", u.email)
				.put("bank_card_no", u.bankCardNo).put("credit_card_no", u.creditCardNo)
				.put("address", u.address).put("type", "0").put("id_card_no", u.idCard);
	}

	private Reply login(Map<String, String> p) {
		User u = byPhone(p.get("username"));
		if (u == null || !u.password.equals(p.get("password")))
			return refuse("用户名或密码错误");
		return profile(ok("登录成功"), u);
	}

	private Reply sendSms(Map<String, String> p) {
		String phone = p.get("telephone");
		if (empty(phone) || !phone.matches("1\\d{10}"))
			return refuse("手机号码不正确");
		if (byPhone(phone) != null)
			return refuse("该手机号已注册");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		// No message leaves the process: the code is printed to standard output and kept in
		// lastSms, where tests read it through lastSms(telephone).
		String sms = "【房租管理】您的验证码：" + code + "，10分钟内有效，请勿泄露。";
		lastSms.put(phone, sms);
		System.out.println("SMS to " + phone + ": " + sms);
		return ok("验证码已发送");
	}

	private Reply register(Map<String, String> p) {
		String phone = p.get("telephone");
		if (byPhone(phone) != null)
			return refuse("该手机号已注册");
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(p.get("sms_code")))
			return refuse("验证码错误");
		if (empty(p.get("password")))
			return refuse("密码不能为空");
		smsCodes.remove(phone);
		User u = new User();
		u.id = nextId();
		u.telephone = phone;
		u.password = p.get("password");
		u.registerTime = now();
		users.put(u.id, u);
		return ok("注册成功").put("id", u.id).put("username", u.name).put("telephone", u.telephone)
				.put("register_time", u.registerTime);
	}

	private Reply resetPassword(Map<String, String> p) {
		String email = p.get("email");
		for (User u : users.values()) {
			if (!empty(email) && email.equalsIgnoreCase(u.email)) {
				String password = String.format("%06d", random.nextInt(1000000));
				u.password = md5(password);
				String mail = "您的新密码是：" + password + "，请登录后及时修改。";
				// The new password is only printed to standard output, and no mail is sent.
				System.out.println("Mail to " + u.email + ": " + mail);
				return ok("新密码已发送到您的邮箱");
			}
		}
		return refuse("该邮箱未绑定任何账号");
	}

	private Reply changePassword(Map<String, String> p) {
		User u = users.get(p.get("user_id"));
		if (u == null)
			return refuse("用户不存在");
		if (!u.password.equals(p.get("oldPwd")))
			return refuse("原密码错误");
		if (empty(p.get("newPwd")))
			return refuse("新密码不能为空");
		u.password = p.get("newPwd");
		return ok("密码修改成功");
	}

	private Reply updateProfile(Map<String, String> p) {
		User u = users.get(p.get("id"));
		if (u == null)
			return refuse("用户不存在");
		if (p.containsKey("name"))
			u.name = p.get("name");
		if (p.containsKey("email"))
			u.email = p.get("email");
		if (p.containsKey("address"))
			u.address = p.get("address");
		if (p.containsKey("id_card_no"))
			u.idCard = p.get("id_card_no");
		return ok("修改成功");
	}

	private Reply bindCard(Map<String, String> p, boolean checkPassword, boolean credit) {
		User u = users.get(p.get("id"));
		if (u == null)
			return refuse("用户不存在");
		if (checkPassword && !u.password.equals(p.get("password")))
			return refuse("登录密码错误");
		String card = p.get("card_no");
		if (empty(card) || !card.matches("\\d{16,19}"))
			return refuse("银行卡号不正确");
		if (empty(p.get("user_name")))
			return refuse("持卡人姓名不能为空");
		u.name = p.get("user_name");
		if (credit) {
			u.creditCardNo = card;
		} else {
			u.bankCardNo = card;
			u.bankType = p.getOrDefault("bank_type", "");
		}
		return ok("绑定成功");
	}

	private Reply bankList(Map<String, String> p) {
		String[][] banks = { { "中国工商银行", "ICBC" }, { "中国建设银行", "CCB" }, { "中国农业银行", "ABC" },
				{ "中国银行", "BOC" }, { "招商银行", "CMB" } };
		JsonArray result = new JsonArray();
		for (String[] bank : banks) {
			JsonObject o = new JsonObject();
			o.addProperty("key", bank[0]);
			o.addProperty("value", bank[1]);
			o.addProperty("note", "1");
			result.add(o);
		}
		Reply r = ok("成功");
		r.fields.add("RESULT", result);
		return r;
	}

	private Reply addTip(Map<String, String> p) {
		if (users.get(p.get("user_id")) == null)
			return refuse("请先登录");
		if (empty(p.get("content")))
			return refuse("内容不能为空");
		tips.add(new String[] { p.get("user_id"), p.get("content"), now() });
		return ok("感谢您的建议");
	}

	private Reply addEvaluation(Map<String, String> p) {
		User from = users.get(p.get("user_id"));
		User to = users.get(p.get("to_id"));
		if (from == null || to == null)
			return refuse("评价对象不存在");
		if (empty(p.get("content")))
			return refuse("评价内容不能为空");
		Evaluation e = new Evaluation();
		e.fromId = from.id;
		e.fromName = from.name;
		e.toName = to.name;
		e.toIdCard = to.idCard;
		e.type = p.get("type");
		e.roomId = p.get("room_id");
		e.content = p.get("content");
		e.createTime = now();
		evaluations.add(0, e);
		return ok("评价成功");
	}

	private Reply listEvaluations(Map<String, String> p) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Evaluation e : evaluations) {
			if (e.type.equals(p.get("type")) && e.toName.equals(p.get("name"))
					&& e.toIdCard.equalsIgnoreCase(p.getOrDefault("id_card_no", ""))) {
				JsonObject row = new JsonObject();
				row.addProperty("from_id", e.fromId);
				row.addProperty("name", e.fromName);
				row.addProperty("content", e.content);
				row.addProperty("create_time", e.createTime);
				rows.add(row);
			}
		}
		return ok("成功").list("list", page(rows, p));
	}
}
