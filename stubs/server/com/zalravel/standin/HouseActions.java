// Stand-in for the app's backend server: houses, leases, monthly rent records and the region file.
package com.zalravel.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HouseActions {
	static final String REGION_VERSION = "1";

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

	final StandInServer server;
	final Map<String, House> houses = new LinkedHashMap<String, House>();
	final Map<String, Rent> rents = new LinkedHashMap<String, Rent>();

	HouseActions(StandInServer server) {
		this.server = server;
		server.actions.put("zone/checkVersion.do", p -> REGION_VERSION.equals(p.get("version"))
				? StandInServer.ok("已是最新").put("UPDATE", "0").put("GEOGRAPHY_PATH", "")
				: StandInServer.ok("有新数据").put("UPDATE", "1").put("GEOGRAPHY_PATH", p.get("@base") + "/geography.json"));
		server.actions.put("room/list.do", p -> landlordHouses(p, false));
		server.actions.put("room/using_list.do", p -> landlordHouses(p, true));
		server.actions.put("room/delete.do", this::deleteHouse);
		server.actions.put("room/add_create.do", this::createHouse);
		server.actions.put("room/add_publish.do", this::publishHouse);
		server.actions.put("room/landlord_find.do", this::landlordFind);
		server.actions.put("room/landlord_confirm.do", this::landlordConfirm);
		server.actions.put("room/detail.do", this::houseDetail);
		server.actions.put("room/stop.do", this::stopHouse);
		server.actions.put("room/agent_find.do", this::agentFind);
		server.actions.put("room/agent_confirm.do", this::agentConfirm);
		server.actions.put("rent/room_list.do", this::tenantRents);
		server.actions.put("rent/delete.do", this::deleteRent);
		server.actions.put("rent/room_detail.do", this::rentDetail);
		server.actions.put("renterpay/charge_history.do", p -> records(p, true));
		server.actions.put("renterpay/pay_history.do", p -> records(p, false));
		server.actions.put("renterpay/pay_rent.do", this::payOffline);
	}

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
		if (StandInServer.empty(h.payDay))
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

	private StandInServer.Reply landlordHouses(Map<String, String> p, boolean inUse) {
		StandInServer.User u = server.users.get(p.get("user_id"));
		if (u == null)
			return StandInServer.refuse("请先登录");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<House> all = new ArrayList<House>(houses.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			House h = all.get(i);
			if (h.landlordId.equals(u.id) && (!inUse || h.status.equals("2")))
				rows.add(houseRow(h, activeRent(h)));
		}
		return StandInServer.ok("成功").put("BANK_CARD_NO", u.bankCardNo).put("BANK_CARD_TYPE", u.bankType)
				.list("ROOM_LIST", StandInServer.page(rows, p));
	}

	private House ownHouse(Map<String, String> p, String key) {
		return houses.get(p.get(key));
	}

	private StandInServer.Reply deleteHouse(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		if (!deletable(h))
			return StandInServer.refuse("出租中的房源不能删除");
		houses.remove(h.id);
		return StandInServer.ok("删除成功");
	}

	private StandInServer.Reply createHouse(Map<String, String> p) {
		StandInServer.User u = server.users.get(p.get("user_id"));
		if (u == null)
			return StandInServer.refuse("请先登录");
		String[] required = { "province_id", "city_id", "zone_id", "address", "area", "user_name", "telephone",
				"id_card_no", "monthly_rent", "deposit" };
		for (String key : required)
			if (StandInServer.empty(p.get(key)))
				return StandInServer.refuse("房源信息不完整");
		House h = StandInServer.empty(p.get("id")) ? null : houses.get(p.get("id"));
		if (h == null) {
			h = new House();
			h.id = server.nextId();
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
		if (StandInServer.empty(u.name))
			u.name = h.ownerName;
		if (StandInServer.empty(u.idCard))
			u.idCard = h.ownerIdCard;
		return StandInServer.ok("保存成功").put("ID", h.id).put("CODE", h.code).put("Should_Bind_Card", StandInServer.empty(u.bankCardNo) ? "1" : "0");
	}

	private StandInServer.Reply publishHouse(Map<String, String> p) {
		House h = ownHouse(p, "id");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		if (!h.status.equals("0"))
			return StandInServer.refuse("该房源已签约");
		LocalDate start, end;
		try {
			start = LocalDate.parse(p.get("start_date"));
			end = LocalDate.parse(p.get("end_date"));
		} catch (RuntimeException e) {
			return StandInServer.refuse("租期不正确");
		}
		if (end.isBefore(start))
			return StandInServer.refuse("租期不正确");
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
		StandInServer.User u = server.users.get(h.landlordId);
		return StandInServer.ok("发布成功").put("ID", h.id).put("CODE", h.code).put("Should_Bind_Card", StandInServer.empty(u.bankCardNo) ? "1" : "0");
	}

	private String houseHtml(House h) {
		StandInServer.User landlord = server.users.get(h.landlordId);
		return "<p>房源编号：<b>" + h.code + "</b></p><p>地址：" + regionName(h.cityId) + regionName(h.zoneId) + h.address
				+ "</p><p>面积：" + h.area + "平方米</p><p>月租金：" + h.rent + "元，押金：" + h.deposit + "元</p><p>租期："
				+ h.startDate + " 至 " + h.endDate + "，每月" + h.payDay + "日交租</p><p>房东：" + landlord.name + " "
				+ landlord.telephone + "</p>";
	}

	private StandInServer.Reply landlordFind(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		if (!h.published)
			return StandInServer.refuse("请先填写签约信息");
		return StandInServer.ok("成功").put("HTML", houseHtml(h) + "<p>请将房源编号告知租客，租客输入编号后即可确认签约。</p>");
	}

	private StandInServer.Reply landlordConfirm(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		if (!h.published || !h.status.equals("0"))
			return StandInServer.refuse("该房源不能确认签约");
		h.status = "1";
		return StandInServer.ok("确认成功");
	}

	private StandInServer.Reply houseDetail(Map<String, String> p) {
		House h = ownHouse(p, "ID");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		Rent r = activeRent(h);
		return StandInServer.ok("成功").put("ROOM_ID", h.id).put("CODE", h.code).put("CITY_NAME", regionName(h.cityId))
				.put("ZONE_NAME", regionName(h.zoneId)).put("ADDRESS", h.address).put("STATUS_NAME", statusName(h.status))
				.put("START_DATE", h.startDate).put("END_DATE", h.endDate).put("PAY_DAY", h.payDay).put("AREA", h.area)
				.put("MONEY", h.rent).put("DEPOSIT", h.deposit)
				.put("CAN_STOP", h.status.equals("1") || h.status.equals("2") ? "1" : "0")
				.put("CAN_DELETE", deletable(h) ? "1" : "0").put("INVITE_CODE", h.inviteCode)
				.put("ELECTRICITY_NUM", h.electricity).put("WATER_NUM", h.water).put("GAS_NUM", h.gas)
				.put("PROPERTY", h.property).put("REMARK", h.remark).put("RENT_NAME", r == null ? "" : r.name)
				.put("RENT_TELEPHONE", r == null ? "" : r.telephone).put("RENT_ID", r == null ? "" : r.tenantId);
	}

	private StandInServer.Reply stopHouse(Map<String, String> p) {
		House h = ownHouse(p, "id");
		if (h == null)
			return StandInServer.refuse("房源不存在");
		if (!h.status.equals("1") && !h.status.equals("2"))
			return StandInServer.refuse("该房源不在委托中");
		Rent r = activeRent(h);
		if (r != null) {
			r.ended = true;
			if (!StandInServer.empty(p.get("date")))
				h.endDate = p.get("date");
		}
		h.status = "3";
		return StandInServer.ok("已停止委托");
	}

	// ---- tenants ----

	private StandInServer.Reply agentFind(Map<String, String> p) {
		StandInServer.User u = server.users.get(p.get("user_id"));
		if (u == null)
			return StandInServer.refuse("请先登录");
		House h = null;
		for (House each : houses.values())
			if (each.code.equalsIgnoreCase(p.getOrDefault("code", "").trim()))
				h = each;
		if (h == null)
			return StandInServer.refuse("房源编号不存在");
		if (!h.status.equals("1"))
			return StandInServer.refuse("该房源暂不能签约");
		Rent r = new Rent();
		r.id = server.nextId();
		r.houseId = h.id;
		r.tenantId = u.id;
		r.name = p.get("name");
		r.telephone = p.get("telephone");
		r.idCard = p.get("id_card_no");
		rents.put(r.id, r);
		return StandInServer.ok("成功").put("id", r.id).put("html", houseHtml(h))
				.put("should_bind_card", StandInServer.empty(u.creditCardNo) ? "1" : "0");
	}

	private StandInServer.Reply agentConfirm(Map<String, String> p) {
		Rent r = rents.get(p.get("id"));
		if (r == null || r.active || !r.tenantId.equals(p.get("user_id")))
			return StandInServer.refuse("签约信息不存在");
		House h = houses.get(r.houseId);
		if (h == null || !h.status.equals("1"))
			return StandInServer.refuse("该房源暂不能签约");
		r.present = p.getOrDefault("present", "0");
		r.presentName = p.get("name");
		r.presentPhone = p.get("telephone");
		r.presentAddress = p.get("address");
		r.active = true;
		LocalDate start = LocalDate.parse(h.startDate);
		LocalDate end = LocalDate.parse(h.endDate);
		for (int i = 0; !start.plusMonths(i).isAfter(end); i++) {
			Record rec = new Record();
			rec.id = server.nextId();
			rec.start = start.plusMonths(i);
			rec.end = start.plusMonths(i + 1).minusDays(1);
			rec.money = h.rent;
			r.records.add(rec);
		}
		h.status = "2";
		StandInServer.User u = server.users.get(r.tenantId);
		if (StandInServer.empty(u.name))
			u.name = r.name;
		if (StandInServer.empty(u.idCard))
			u.idCard = r.idCard;
		if ("1".equals(r.present) && !StandInServer.empty(r.presentAddress))
			u.address = r.presentAddress;
		return StandInServer.ok("签约成功");
	}

	private StandInServer.Reply tenantRents(Map<String, String> p) {
		StandInServer.User u = server.users.get(p.get("user_id"));
		if (u == null)
			return StandInServer.refuse("请先登录");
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
		return StandInServer.ok("成功").put("CREDIT_CARD_NO", u.creditCardNo).put("CREDIT_CARD_TYPE", "")
				.list("RENT_LIST", StandInServer.page(rows, p));
	}

	private StandInServer.Reply deleteRent(Map<String, String> p) {
		Rent r = rents.get(p.get("ID"));
		if (r == null)
			return StandInServer.refuse("租约不存在");
		if (!r.ended)
			return StandInServer.refuse("租约未结束，不能删除");
		rents.remove(r.id);
		return StandInServer.ok("删除成功");
	}

	private StandInServer.Reply rentDetail(Map<String, String> p) {
		Rent r = rents.get(p.get("ID"));
		House h = r == null ? null : houses.get(r.houseId);
		if (h == null)
			return StandInServer.refuse("租约不存在");
		StandInServer.User landlord = server.users.get(h.landlordId);
		return StandInServer.ok("成功").put("ID", r.id).put("CODE", h.code).put("CITY_NAME", regionName(h.cityId))
				.put("ZONE_NAME", regionName(h.zoneId)).put("ADDRESS", h.address).put("STATUS_NAME", statusName(h.status))
				.put("START_DATE", h.startDate).put("END_DATE", h.endDate).put("PAY_DAY", h.payDay).put("AREA", h.area)
				.put("MONEY", h.rent).put("DEPOSIT", h.deposit).put("INVITE_CODE", h.inviteCode)
				.put("LANDLORD_NAME", landlord.name).put("LANDLORD_TELEPHONE", landlord.telephone)
				.put("LANDLORD_ID", landlord.id);
	}

	// ---- rent records ----

	Rent rentOf(String houseId, String userId, boolean landlord) {
		House h = houses.get(houseId);
		if (h == null || landlord && !h.landlordId.equals(userId))
			return null;
		Rent found = null;
		for (Rent r : rents.values())
			if (r.houseId.equals(houseId) && r.active && (landlord || r.tenantId.equals(userId)))
				found = r;
		return found;
	}

	private StandInServer.Reply records(Map<String, String> p, boolean landlord) {
		Rent r = rentOf(p.get("room_id"), p.get("user_id"), landlord);
		if (r == null)
			return StandInServer.refuse("没有租约记录");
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
		return StandInServer.ok("成功").list("LIST", StandInServer.page(rows, p));
	}

	Record record(Rent r, String id) {
		for (Record rec : r.records)
			if (rec.id.equals(id))
				return rec;
		return null;
	}

	private StandInServer.Reply payOffline(Map<String, String> p) {
		Rent r = rentOf(p.get("room_id"), p.get("user_id"), true);
		Record rec = r == null ? null : record(r, p.get("record_id"));
		if (rec == null)
			return StandInServer.refuse("缴费记录不存在");
		if (!rec.payStatus.equals("0"))
			return StandInServer.refuse("该月房租已收");
		rec.payStatus = "2".equals(p.get("pay_type")) ? "2" : "1";
		rec.realMoney = StandInServer.empty(p.get("money")) ? rec.money : p.get("money");
		return StandInServer.ok("线下收款已登记");
	}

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

	StandInServer.Reply regionFile() {
		StandInServer.Reply r = StandInServer.ok("成功").put("version", REGION_VERSION);
		r.list("province_list", regionRows(PROVINCES, null));
		r.list("city_list", regionRows(CITIES, "provinceid"));
		r.list("zone_list", regionRows(ZONES, "cityid"));
		return r;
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
