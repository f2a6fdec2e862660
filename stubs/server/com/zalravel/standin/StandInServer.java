// Stand-in for the app's backend server (the /fangzubao/api/core/*.do API, the region file, the
// app update, the web pay page) and, under /certpay/, a plain stand-in for the payment gateway.
// It keeps everything in memory and answers in the envelope that ResponseParser reads.
package com.zalravel.standin;

import com.google.gson.Gson;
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
	static final String REGION_VERSION = "1";
	static final String MERCHANT_ID = "M10001";
	private static final String SIGN_SECRET = "stand-in-merchant-secret";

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

	static final class House {
		String id, code, landlordId, provinceId, cityId, zoneId, address, area;
		String ownerName, ownerPhone, ownerIdCard, rent, deposit;
		String status = "0", startDate = "", endDate = "", payDay = "", water = "", electricity = "";
		String gas = "", property = "", inviteCode = "", remark = "";
		boolean published;
	}

	static final class Rent {
		String id, houseId, tenantId, name, telephone, idCard;
		String present = "0", presentName, presentPhone, presentAddress;
		boolean active, ended;
		final List<Record> records = new ArrayList<Record>();
	}

	static final class Record {
		String id;
		LocalDate start, end;
		String money, payStatus = "0", realMoney = "0";
	}

	static final class Evaluation {
		String fromId, fromName, toName, toIdCard, type, roomId, content, createTime;
	}

	static final class Order {
		String tradeNo, outOrderId, userId, recordId, amount, smsCode;
		boolean paid;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, House> houses = new LinkedHashMap<String, House>();
	final Map<String, Rent> rents = new LinkedHashMap<String, Rent>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final List<Evaluation> evaluations = new ArrayList<Evaluation>();
	final List<String[]> tips = new ArrayList<String[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> lastSms = new HashMap<String, String>();
	final Map<String, String> lastMail = new HashMap<String, String>();

	/** The version offered by version/lastest.do; the app's own by default. */
	volatile String latestVersion = "1.0";
	volatile String latestRemark = "";
	/** The bytes served as the update package. */
	volatile byte[] apk = "stand-in update package".getBytes(StandardCharsets.UTF_8);
	/** The gateway answers a pay request unpaid unless a test sets this. */
	volatile boolean gatewayAccepts;

	private final Map<String, Function<Map<String, String>, Reply>> actions = new HashMap<String, Function<Map<String, String>, Reply>>();
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new Gson();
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
		actions.put("zone/checkVersion.do", p -> REGION_VERSION.equals(p.get("version"))
				? ok("已是最新").put("UPDATE", "0").put("GEOGRAPHY_PATH", "")
				: ok("有新数据").put("UPDATE", "1").put("GEOGRAPHY_PATH", p.get("@base") + "/geography.json"));
		actions.put("room/list.do", p -> landlordHouses(p, false));
		actions.put("room/using_list.do", p -> landlordHouses(p, true));
		actions.put("room/delete.do", this::deleteHouse);
		actions.put("room/add_create.do", this::createHouse);
		actions.put("room/add_publish.do", this::publishHouse);
		actions.put("room/landlord_find.do", this::landlordFind);
		actions.put("room/landlord_confirm.do", this::landlordConfirm);
		actions.put("room/detail.do", this::houseDetail);
		actions.put("room/stop.do", this::stopHouse);
		actions.put("room/agent_find.do", this::agentFind);
		actions.put("room/agent_confirm.do", this::agentConfirm);
		actions.put("rent/room_list.do", this::tenantRents);
		actions.put("rent/delete.do", this::deleteRent);
		actions.put("rent/room_detail.do", this::rentDetail);
		actions.put("renterpay/charge_history.do", p -> records(p, true));
		actions.put("renterpay/pay_history.do", p -> records(p, false));
		actions.put("renterpay/pay_rent.do", this::payOffline);
		actions.put("melneTec/createOrder.do", this::createOrder);
		actions.put("melneTec/getSign.do", this::sign);
		actions.put("melneTec/payNotify.do", this::payNotify);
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
			if (path.startsWith(API) && actions.containsKey(path.substring(API.length()))) {
				body = envelope(path.substring(API.length()), actions.get(path.substring(API.length())).apply(p));
			} else if (path.equals("/fangzubao/geography.json")) {
				body = regionFile();
			} else if (path.equals("/fangzubao/download/app.apk")) {
				body = apk;
				type = "application/vnd.android.package-archive";
			} else if (path.equals("/rent/wepay/demo/pay/index.do")) {
				body = payPage(p).getBytes(StandardCharsets.UTF_8);
				type = "text/html; charset=UTF-8";
			} else if (path.startsWith("/certpay/")) {
				body = gson.toJson(gateway(path, p)).getBytes(StandardCharsets.UTF_8);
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

	private byte[] envelope(String path, Reply r) {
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

	private String nextId() {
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

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private Reply page(String html) {
		return ok("成功").put("CONTENT", html);
	}

	/** Pages newest first by page and page_size (both 1-based counts). */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("page_size", "10")));
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	// ---- accounts ----

	public synchronized User addUser(String telephone, String password) {
		User u = new User();
		u.id = nextId();
		u.telephone = telephone;
		u.password = md5(password);
		u.registerTime = now();
		users.put(u.id, u);
		return u;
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
				lastMail.put(u.email, mail);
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

	// ---- houses ----

	private static String statusName(String status) {
		switch (status) {
		case "0":
			return "待出租";
		case "1":
			return "签约中";
		case "2":
			return "已出租";
		default:
			return "已停止委托";
		}
	}

	private static boolean deletable(House h) {
		return h.status.equals("0") || h.status.equals("3");
	}

	private Rent activeRent(House h) {
		for (Rent r : rents.values())
			if (r.houseId.equals(h.id) && r.active && !r.ended)
				return r;
		return null;
	}

	private static Record currentRecord(Rent r) {
		LocalDate today = LocalDate.now();
		for (Record rec : r.records)
			if (!today.isBefore(rec.start) && !today.isAfter(rec.end))
				return rec;
		return null;
	}

	/** Days from today to this month's pay day; negative once it has passed. */
	private static String dayNum(House h) {
		if (empty(h.payDay))
			return "";
		LocalDate today = LocalDate.now();
		return String.valueOf(Integer.parseInt(h.payDay.trim()) - today.getDayOfMonth());
	}

	private JsonObject houseRow(House h, Rent r) {
		JsonObject row = new JsonObject();
		Record cur = r == null ? null : currentRecord(r);
		row.addProperty("ID", h.id);
		row.addProperty("CODE", h.code);
		row.addProperty("CITY_NAME", regionName(h.cityId));
		row.addProperty("ZONE_NAME", regionName(h.zoneId));
		row.addProperty("ADDRESS", h.address);
		row.addProperty("STATUS", h.status);
		row.addProperty("STATUS_NAME", statusName(h.status));
		row.addProperty("CAN_DELETE", deletable(h) ? "1" : "0");
		row.addProperty("CAN_STOP", h.status.equals("1") || h.status.equals("2") ? "1" : "0");
		row.addProperty("MONTH_PAY_STATUS", cur != null && !cur.payStatus.equals("0") ? "1" : "0");
		row.addProperty("DEPOSIT_STATUS", "0");
		row.addProperty("PAY_TYPE", "1");
		row.addProperty("DAY_NUM", cur == null ? "" : dayNum(h));
		return row;
	}

	private Reply landlordHouses(Map<String, String> p, boolean inUse) {
		User u = users.get(p.get("user_id"));
		if (u == null)
			return refuse("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<House> all = new ArrayList<House>(houses.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			House h = all.get(i);
			if (h.landlordId.equals(u.id) && (!inUse || h.status.equals("2")))
				rows.add(houseRow(h, activeRent(h)));
		}
		return ok("成功").put("BANK_CARD_NO", u.bankCardNo).put("BANK_CARD_TYPE", u.bankType)
				.list("ROOM_LIST", page(rows, p));
	}

	private House ownHouse(Map<String, String> p, String key) {
		return houses.get(p.get(key));
	}

	private Reply deleteHouse(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return refuse("房源不存在");
		if (!deletable(h))
			return refuse("出租中的房源不能删除");
		houses.remove(h.id);
		return ok("删除成功");
	}

	private Reply createHouse(Map<String, String> p) {
		User u = users.get(p.get("user_id"));
		if (u == null)
			return refuse("请先登录");
		String[] required = { "province_id", "city_id", "zone_id", "address", "area", "user_name", "telephone",
				"id_card_no", "monthly_rent", "deposit" };
		for (String key : required)
			if (empty(p.get(key)))
				return refuse("房源信息不完整");
		House h = empty(p.get("id")) ? null : houses.get(p.get("id"));
		if (h == null) {
			h = new House();
			h.id = nextId();
			h.code = "FZ" + (100000 + Integer.parseInt(h.id));
			h.landlordId = u.id;
			houses.put(h.id, h);
		}
		h.provinceId = p.get("province_id");
		h.cityId = p.get("city_id");
		h.zoneId = p.get("zone_id");
		h.address = p.get("address");
		h.area = p.get("area");
		h.ownerName = p.get("user_name");
		h.ownerPhone = p.get("telephone");
		h.ownerIdCard = p.get("id_card_no");
		h.rent = p.get("monthly_rent");
		h.deposit = p.get("deposit");
		if (empty(u.name))
			u.name = h.ownerName;
		if (empty(u.idCard))
			u.idCard = h.ownerIdCard;
		return ok("保存成功").put("ID", h.id).put("CODE", h.code).put("Should_Bind_Card", empty(u.bankCardNo) ? "1" : "0");
	}

	private Reply publishHouse(Map<String, String> p) {
		House h = ownHouse(p, "id");
		if (h == null)
			return refuse("房源不存在");
		if (!h.status.equals("0"))
			return refuse("该房源已签约");
		LocalDate start, end;
		try {
			start = LocalDate.parse(p.get("start_date"));
			end = LocalDate.parse(p.get("end_date"));
		} catch (RuntimeException e) {
			return refuse("租期不正确");
		}
		if (end.isBefore(start))
			return refuse("租期不正确");
		h.rent = p.getOrDefault("monthly_rent", h.rent);
		h.deposit = p.getOrDefault("deposit", h.deposit);
		h.startDate = start.toString();
		h.endDate = end.toString();
		h.payDay = p.getOrDefault("pay_day", "1");
		h.water = p.getOrDefault("water_num", "");
		h.electricity = p.getOrDefault("electricity_num", "");
		h.gas = p.getOrDefault("gas_num", "");
		h.property = p.getOrDefault("property", "");
		h.inviteCode = p.getOrDefault("invite_code", "");
		h.remark = p.getOrDefault("remark", "");
		h.published = true;
		User u = users.get(h.landlordId);
		return ok("发布成功").put("ID", h.id).put("CODE", h.code).put("Should_Bind_Card", empty(u.bankCardNo) ? "1" : "0");
	}

	private String houseHtml(House h) {
		User landlord = users.get(h.landlordId);
		return "<p>房源编号：<b>" + h.code + "</b></p><p>地址：" + regionName(h.cityId) + regionName(h.zoneId) + h.address
				+ "</p><p>面积：" + h.area + "平方米</p><p>月租金：" + h.rent + "元，押金：" + h.deposit + "元</p><p>租期："
				+ h.startDate + " 至 " + h.endDate + "，每月" + h.payDay + "日交租</p><p>房东：" + landlord.name + " "
				+ landlord.telephone + "</p>";
	}

	private Reply landlordFind(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return refuse("房源不存在");
		if (!h.published)
			return refuse("请先填写签约信息");
		return ok("成功").put("HTML", houseHtml(h) + "<p>请将房源编号告知租客，租客输入编号后即可确认签约。</p>");
	}

	private Reply landlordConfirm(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return refuse("房源不存在");
		if (!h.published || !h.status.equals("0"))
			return refuse("该房源不能确认签约");
		h.status = "1";
		return ok("确认成功");
	}

	private Reply houseDetail(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return refuse("房源不存在");
		Rent r = activeRent(h);
		return ok("成功").put("ROOM_ID", h.id).put("CODE", h.code).put("CITY_NAME", regionName(h.cityId))
				.put("ZONE_NAME", regionName(h.zoneId)).put("ADDRESS", h.address).put("STATUS_NAME", statusName(h.status))
				.put("START_DATE", h.startDate).put("END_DATE", h.endDate).put("PAY_DAY", h.payDay).put("AREA", h.area)
				.put("MONEY", h.rent).put("DEPOSIT", h.deposit)
				.put("CAN_STOP", h.status.equals("1") || h.status.equals("2") ? "1" : "0")
				.put("CAN_DELETE", deletable(h) ? "1" : "0").put("INVITE_CODE", h.inviteCode)
				.put("ELECTRICITY_NUM", h.electricity).put("WATER_NUM", h.water).put("GAS_NUM", h.gas)
				.put("PROPERTY", h.property).put("REMARK", h.remark).put("RENT_NAME", r == null ? "" : r.name)
				.put("RENT_TELEPHONE", r == null ? "" : r.telephone).put("RENT_ID", r == null ? "" : r.tenantId);
	}

	private Reply stopHouse(Map<String, String> p) {
		House h = ownHouse(p, "id");
		if (h == null)
			return refuse("房源不存在");
		if (!h.status.equals("1") && !h.status.equals("2"))
			return refuse("该房源不在委托中");
		Rent r = activeRent(h);
		if (r != null) {
			r.ended = true;
			if (!empty(p.get("date")))
				h.endDate = p.get("date");
		}
		h.status = "3";
		return ok("已停止委托");
	}

	// ---- tenants ----

	private Reply agentFind(Map<String, String> p) {
		User u = users.get(p.get("user_id"));
		if (u == null)
			return refuse("请先登录");
		House h = null;
		for (House each : houses.values())
			if (each.code.equalsIgnoreCase(p.getOrDefault("code", "").trim()))
				h = each;
		if (h == null)
			return refuse("房源编号不存在");
		if (!h.status.equals("1"))
			return refuse("该房源暂不能签约");
		Rent r = new Rent();
		r.id = nextId();
		r.houseId = h.id;
		r.tenantId = u.id;
		r.name = p.get("name");
		r.telephone = p.get("telephone");
		r.idCard = p.get("id_card_no");
		rents.put(r.id, r);
		return ok("成功").put("id", r.id).put("html", houseHtml(h))
				.put("should_bind_card", empty(u.creditCardNo) ? "1" : "0");
	}

	private Reply agentConfirm(Map<String, String> p) {
		Rent r = rents.get(p.get("id"));
		if (r == null || r.active || !r.tenantId.equals(p.get("user_id")))
			return refuse("签约信息不存在");
		House h = houses.get(r.houseId);
		if (h == null || !h.status.equals("1"))
			return refuse("该房源暂不能签约");
		r.present = p.getOrDefault("present", "0");
		r.presentName = p.get("name");
		r.presentPhone = p.get("telephone");
		r.presentAddress = p.get("address");
		r.active = true;
		LocalDate start = LocalDate.parse(h.startDate);
		LocalDate end = LocalDate.parse(h.endDate);
		for (int i = 0; !start.plusMonths(i).isAfter(end); i++) {
			Record rec = new Record();
			rec.id = nextId();
			rec.start = start.plusMonths(i);
			rec.end = start.plusMonths(i + 1).minusDays(1);
			rec.money = h.rent;
			r.records.add(rec);
		}
		h.status = "2";
		User u = users.get(r.tenantId);
		if (empty(u.name))
			u.name = r.name;
		if (empty(u.idCard))
			u.idCard = r.idCard;
		if ("1".equals(r.present) && !empty(r.presentAddress))
			u.address = r.presentAddress;
		return ok("签约成功");
	}

	private Reply tenantRents(Map<String, String> p) {
		User u = users.get(p.get("user_id"));
		if (u == null)
			return refuse("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<Rent> all = new ArrayList<Rent>(rents.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			Rent r = all.get(i);
			House h = houses.get(r.houseId);
			if (!r.tenantId.equals(u.id) || !r.active || h == null)
				continue;
			JsonObject row = houseRow(h, r.ended ? null : r);
			Record cur = r.ended ? null : currentRecord(r);
			row.addProperty("ID", r.id);
			row.addProperty("ROOM_ID", h.id);
			row.addProperty("CAN_DELETE", r.ended ? "1" : "0");
			row.addProperty("CUR_MONTH_RECORD_ID", cur == null ? "" : cur.id);
			rows.add(row);
		}
		return ok("成功").put("CREDIT_CARD_NO", u.creditCardNo).put("CREDIT_CARD_TYPE", "")
				.list("RENT_LIST", page(rows, p));
	}

	private Reply deleteRent(Map<String, String> p) {
		Rent r = rents.get(p.get("ID"));
		if (r == null)
			return refuse("租约不存在");
		if (!r.ended)
			return refuse("租约未结束，不能删除");
		rents.remove(r.id);
		return ok("删除成功");
	}

	private Reply rentDetail(Map<String, String> p) {
		Rent r = rents.get(p.get("ID"));
		House h = r == null ? null : houses.get(r.houseId);
		if (h == null)
			return refuse("租约不存在");
		User landlord = users.get(h.landlordId);
		return ok("成功").put("ID", r.id).put("CODE", h.code).put("CITY_NAME", regionName(h.cityId))
				.put("ZONE_NAME", regionName(h.zoneId)).put("ADDRESS", h.address).put("STATUS_NAME", statusName(h.status))
				.put("START_DATE", h.startDate).put("END_DATE", h.endDate).put("PAY_DAY", h.payDay).put("AREA", h.area)
				.put("MONEY", h.rent).put("DEPOSIT", h.deposit).put("INVITE_CODE", h.inviteCode)
				.put("LANDLORD_NAME", landlord.name).put("LANDLORD_TELEPHONE", landlord.telephone)
				.put("LANDLORD_ID", landlord.id);
	}

	// ---- rent records ----

	private Rent rentOf(String houseId, String userId, boolean landlord) {
		House h = houses.get(houseId);
		if (h == null || landlord && !h.landlordId.equals(userId))
			return null;
		Rent found = null;
		for (Rent r : rents.values())
			if (r.houseId.equals(houseId) && r.active && (landlord || r.tenantId.equals(userId)))
				found = r;
		return found;
	}

	private Reply records(Map<String, String> p, boolean landlord) {
		Rent r = rentOf(p.get("room_id"), p.get("user_id"), landlord);
		if (r == null)
			return refuse("没有租约记录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Record rec : r.records) {
			JsonObject row = new JsonObject();
			row.addProperty("ID", rec.id);
			row.addProperty("START_TIME", rec.start.toString());
			row.addProperty("END_TIME", rec.end.toString());
			row.addProperty("PAY_STATUS", rec.payStatus);
			row.addProperty("STATUS_NAME", rec.payStatus.equals("1") ? "已缴费" : rec.payStatus.equals("2") ? "线下已付" : "待缴费");
			row.addProperty("MONEY", rec.money);
			row.addProperty("REAL_MONEY", rec.realMoney);
			rows.add(row);
		}
		return ok("成功").list("LIST", page(rows, p));
	}

	private Record record(Rent r, String id) {
		for (Record rec : r.records)
			if (rec.id.equals(id))
				return rec;
		return null;
	}

	private Reply payOffline(Map<String, String> p) {
		Rent r = rentOf(p.get("room_id"), p.get("user_id"), true);
		Record rec = r == null ? null : record(r, p.get("record_id"));
		if (rec == null)
			return refuse("缴费记录不存在");
		if (!rec.payStatus.equals("0"))
			return refuse("该月房租已收");
		rec.payStatus = "2".equals(p.get("pay_type")) ? "2" : "1";
		rec.realMoney = empty(p.get("money")) ? rec.money : p.get("money");
		return ok("线下收款已登记");
	}

	// ---- in-app payment ----

	private Reply createOrder(Map<String, String> p) {
		Rent r = rentOf(p.get("r_id"), p.get("u_id"), false);
		Record rec = r == null ? null : record(r, p.get("p_id"));
		if (rec == null)
			return refuse("缴费记录不存在");
		if (!rec.payStatus.equals("0"))
			return refuse("该月房租已缴");
		Order o = new Order();
		o.outOrderId = "O" + nextId();
		o.tradeNo = "T" + LocalDate.now().toString().replace("-", "") + o.outOrderId.substring(1);
		o.userId = r.tenantId;
		o.recordId = rec.id;
		o.amount = String.format("%.2f", Double.parseDouble(rec.money));
		orders.put(o.outOrderId, o);
		return ok("成功").put("error", "").put("tradeNO", o.tradeNo).put("memberUserId", o.userId)
				.put("outOrderId", o.outOrderId).put("merchantId", MERCHANT_ID).put("amount", o.amount);
	}

	static String sign(String merchantId, String outOrderId, String userId) {
		return md5(merchantId + "&" + outOrderId + "&" + userId + "&" + SIGN_SECRET);
	}

	private Reply sign(Map<String, String> p) {
		Order o = orders.get(p.get("outOrderId"));
		if (o == null || !MERCHANT_ID.equals(p.get("merchantId")) || !o.userId.equals(p.get("userId")))
			return refuse("订单不存在");
		return ok("成功").put("error", "").put("sign", sign(MERCHANT_ID, o.outOrderId, o.userId).toLowerCase());
	}

	private Reply payNotify(Map<String, String> p) {
		Order o = orders.get(p.get("orderNo"));
		if (o == null)
			return refuse("订单不存在");
		if (!o.paid || !"0".equals(p.get("resultCode")))
			return ok("成功").put("error", "订单未支付");
		for (Rent r : rents.values()) {
			Record rec = record(r, o.recordId);
			if (rec != null && rec.payStatus.equals("0")) {
				rec.payStatus = "1";
				rec.realMoney = o.amount;
			}
		}
		return ok("成功").put("error", "");
	}

	private String payPage(Map<String, String> p) {
		Rent r = rentOf(p.get("r_id"), p.get("u_id"), false);
		Record rec = r == null ? null : record(r, p.get("p_id"));
		String body = rec == null ? "<p>缴费记录不存在</p>"
				: "<p>房源编号：" + houses.get(r.houseId).code + "</p><p>账期：" + rec.start + " 至 " + rec.end
						+ "</p><p>应缴金额：" + rec.money + "元</p><p>" + (rec.payStatus.equals("0") ? "待缴费" : "已缴费") + "</p>";
		return "<html><head><meta charset=\"utf-8\"><title>网页支付</title></head><body><h3>房租缴费</h3>" + body
				+ "</body></html>";
	}

	// ---- payment gateway (billing service stand-in) ----

	private Map<String, Object> gateway(String path, Map<String, String> p) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		Map<String, String> data = form(p.get("data"));
		if (path.equals("/certpay/bank/standardQueryBankList")) {
			List<Map<String, String>> banks = new ArrayList<Map<String, String>>();
			for (JsonElementHolder b : BANKS)
				banks.add(b.map());
			reply.put("respCode", "00");
			reply.put("respMsg", "成功");
			reply.put("bankList", banks);
			return reply;
		}
		reply.put("respCode", "01");
		reply.put("respMsg", "未知的请求");
		return reply;
	}

	static final class JsonElementHolder {
		final String name, code;

		JsonElementHolder(String name, String code) {
			this.name = name;
			this.code = code;
		}

		Map<String, String> map() {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("bankName", name);
			m.put("bankCode", code);
			return m;
		}
	}

	static final JsonElementHolder[] BANKS = { new JsonElementHolder("中国工商银行", "ICBC"),
			new JsonElementHolder("中国建设银行", "CCB"), new JsonElementHolder("招商银行", "CMB") };

	// ---- regions ----

	private static final String[][] PROVINCES = { { "11", "北京市" }, { "19", "广东省" }, { "31", "上海市" } };
	private static final String[][] CITIES = { { "1101", "北京市", "11" }, { "1901", "广州市", "19" },
			{ "1902", "深圳市", "19" }, { "3101", "上海市", "31" } };
	private static final String[][] ZONES = { { "110101", "东城区", "1101" }, { "110105", "朝阳区", "1101" },
			{ "190101", "天河区", "1901" }, { "190102", "越秀区", "1901" }, { "190201", "南山区", "1902" },
			{ "190202", "福田区", "1902" }, { "310101", "黄浦区", "3101" }, { "310115", "浦东新区", "3101" } };

	static String regionName(String id) {
		for (String[][] table : new String[][][] { PROVINCES, CITIES, ZONES })
			for (String[] row : table)
				if (row[0].equals(id))
					return row[1];
		return "";
	}

	private byte[] regionFile() {
		Reply r = ok("成功").put("version", REGION_VERSION);
		r.list("province_list", regionRows(PROVINCES, null));
		r.list("city_list", regionRows(CITIES, "provinceid"));
		r.list("zone_list", regionRows(ZONES, "cityid"));
		return envelope("geography", r);
	}

	private static List<JsonObject> regionRows(String[][] table, String parentKey) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (String[] row : table) {
			JsonObject o = new JsonObject();
			o.addProperty("id", row[0]);
			o.addProperty("name", row[1]);
			if (parentKey != null)
				o.addProperty(parentKey, row[2]);
			rows.add(o);
		}
		return rows;
	}
}
