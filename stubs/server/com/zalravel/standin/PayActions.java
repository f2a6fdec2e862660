// Stand-in for the app's backend server (in-app payment orders, the web pay page) and a plain
// stand-in for the payment gateway under /certpay/, which answers a pay request unpaid unless a
// test sets it to accept.
package com.zalravel.standin;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayActions {
	static final String MERCHANT_ID = "M10001";
	private static final String SIGN_SECRET = "stand-in-merchant-secret";

	static final class Order {
		String tradeNo, outOrderId, userId, recordId, amount, smsCode;
		boolean paid;
	}

	final StandInServer server;
	final HouseActions houses;
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/** The gateway answers a pay request unpaid unless a test sets this. */
	volatile boolean gatewayAccepts;

	PayActions(StandInServer server, HouseActions houses) {
		this.server = server;
		this.houses = houses;
		server.actions.put("melneTec/createOrder.do", this::createOrder);
		server.actions.put("melneTec/getSign.do", this::sign);
		server.actions.put("melneTec/payNotify.do", this::payNotify);
	}

	private StandInServer.Reply createOrder(Map<String, String> p) {
		HouseActions.Rent r = houses.rentOf(p.get("r_id"), p.get("u_id"), false);
		HouseActions.Record rec = r == null ? null : houses.record(r, p.get("p_id"));
		if (rec == null)
			return StandInServer.refuse("缴费记录不存在");
		if (!rec.payStatus.equals("0"))
			return StandInServer.refuse("该月房租已缴");
		Order o = new Order();
		o.outOrderId = "O" + server.nextId();
		o.tradeNo = "T" + LocalDate.now().toString().replace("-", "") + o.outOrderId.substring(1);
		o.userId = r.tenantId;
		o.recordId = rec.id;
		o.amount = String.format("%.2f", Double.parseDouble(rec.money));
		orders.put(o.outOrderId, o);
		return StandInServer.ok("成功").put("error", "").put("tradeNO", o.tradeNo).put("memberUserId", o.userId)
				.put("outOrderId", o.outOrderId).put("merchantId", MERCHANT_ID).put("amount", o.amount);
	}

	static String sign(String merchantId, String outOrderId, String userId) {
		return StandInServer.md5(merchantId + "&" + outOrderId + "&" + userId + "&" + SIGN_SECRET);
	}

	private StandInServer.Reply sign(Map<String, String> p) {
		Order o = orders.get(p.get("outOrderId"));
		if (o == null || !MERCHANT_ID.equals(p.get("merchantId")) || !o.userId.equals(p.get("userId")))
			return StandInServer.refuse("订单不存在");
		return StandInServer.ok("成功").put("error", "").put("sign", sign(MERCHANT_ID, o.outOrderId, o.userId).toLowerCase());
	}

	private StandInServer.Reply payNotify(Map<String, String> p) {
		Order o = orders.get(p.get("orderNo"));
		if (o == null)
			return StandInServer.refuse("订单不存在");
		if (!o.paid || !"0".equals(p.get("resultCode")))
			return StandInServer.ok("成功").put("error", "订单未支付");
		for (HouseActions.Rent r : houses.rents.values()) {
			HouseActions.Record rec = houses.record(r, o.recordId);
			if (rec != null && rec.payStatus.equals("0")) {
				rec.payStatus = "1";
				rec.realMoney = o.amount;
			}
		}
		return StandInServer.ok("成功").put("error", "");
	}

	String payPage(Map<String, String> p) {
		HouseActions.Rent r = houses.rentOf(p.get("r_id"), p.get("u_id"), false);
		HouseActions.Record rec = r == null ? null : houses.record(r, p.get("p_id"));
		String body = rec == null ? "<p>缴费记录不存在</p>"
				: "<p>房源编号：" + houses.houses.get(r.houseId).code + "</p><p>账期：" + rec.start + " 至 " + rec.end
						+ "</p><p>应缴金额：" + rec.money + "元</p><p>" + (rec.payStatus.equals("0") ? "待缴费" : "已缴费") + "</p>";
		return "<html><head><meta charset=\"utf-8\"><title>网页支付</title></head><body><h3>房租缴费</h3>" + body
				+ "</body></html>";
	}

	// ---- payment gateway (billing service stand-in) ----

	String gateway(String path, Map<String, String> p) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		Map<String, String> data = StandInServer.form(p.get("data"));
		Order o = orders.get(data.get("outOrderId"));
		boolean signed = o != null && sign(MERCHANT_ID, o.outOrderId, o.userId).equalsIgnoreCase(data.get("sign"));
		if (path.equals("/certpay/bank/standardQueryBankList")) {
			List<Map<String, String>> banks = new ArrayList<Map<String, String>>();
			for (String[] bank : BANKS) {
				Map<String, String> b = new LinkedHashMap<String, String>();
				b.put("bankName", bank[0]);
				b.put("bankCode", bank[1]);
				banks.add(b);
			}
			reply.put("respCode", "00");
			reply.put("respMsg", "成功");
			reply.put("bankList", banks);
		} else if (path.equals("/certpay/pay/againPay") && signed && !o.paid) {
			reply.put("respCode", "00");
			if (!gatewayAccepts) {
				reply.put("respMsg", "该银行卡暂不支持快捷支付，请使用网页支付");
				reply.put("status", "4001");
			} else {
				String phone = server.users.get(o.userId).telephone;
				o.smsCode = String.format("%06d", server.random.nextInt(1000000));
				String sms = "【快捷支付】您的支付验证码：" + o.smsCode + "，金额" + o.amount + "元。";
				server.lastSms.put(phone, sms);
				System.out.println("SMS to " + phone + ": " + sms);
				reply.put("respMsg", "验证码已发送");
				reply.put("status", "00");
				reply.put("reserveMobileNo", phone.substring(0, 3) + "****" + phone.substring(7));
				reply.put("payChannel", "QUICK");
			}
		} else if (path.equals("/certpay/pay/confirm") && signed && !o.paid) {
			if (o.smsCode != null && o.smsCode.equals(data.get("smsCode"))) {
				o.paid = true;
				reply.put("respCode", "00");
				reply.put("respMsg", "支付成功");
			} else {
				reply.put("respCode", "01");
				reply.put("respMsg", "验证码错误");
			}
		} else {
			reply.put("respCode", "01");
			reply.put("respMsg", "订单无效");
		}
		return new Gson().toJson(reply);
	}

	private static final String[][] BANKS = { { "中国工商银行", "ICBC" }, { "中国建设银行", "CCB" }, { "招商银行", "CMB" } };
}
