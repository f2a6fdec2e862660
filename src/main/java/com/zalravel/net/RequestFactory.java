/*
 * Builds the parameter sets sent with requests. Each method makes a new RequestVO, puts a fixed
 * group of named keys into it and returns it. Key names are the wire names and often differ from
 * the Java parameter names. Their casing also varies between snake case, camel case and upper
 * case. A JException from set is printed and swallowed, so the caller still gets the object,
 * holding whatever keys were set before the failure. No method keeps shared state, so the methods
 * can be called in any order.
 */
package com.zalravel.net;

import com.ezcloud.framework.exp.JException;
import com.zalravel.model.RequestVO;

public class RequestFactory {
    /**
     * Both values are fixed strings. device is "2", the same value registerParams adds.
     */
    public static RequestVO commonParams() {
        RequestVO params = new RequestVO();
        try {
            params.set("app", "1");
            params.set("device", "2");
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Carries only a version key, with the caller's string passed to set as given.
     */
    public static RequestVO versionParams(String newVersion) {
        RequestVO params = new RequestVO();
        try {
            params.set("version", newVersion);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * page and page_size are passed as ints, while most other builders pass strings.
     */
    public static RequestVO pageParams(String userId, int page, int pageSize) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            params.set("page", page);
            params.set("page_size", pageSize);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Pairs an id with a date string; this method neither checks nor reformats either one.
     */
    public static RequestVO idDateParams(String id, String date) {
        RequestVO params = new RequestVO();
        try {
            params.set("id", id);
            params.set("date", date);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same keys as pageParams, with room_id added between user_id and page.
     */
    public static RequestVO roomPageParams(String userId, String roomId, int page, int pageSize) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            params.set("room_id", roomId);
            params.set("page", page);
            params.set("page_size", pageSize);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends a title and content under the given user_id.
     */
    public static RequestVO titleContentParams(String userId, String title, String content) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            params.set("title", title);
            params.set("content", content);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Search filters plus paging. type, id_card_no and name are passed to set as given, and page
     * and page_size go in as ints.
     */
    public static RequestVO searchParams(String type, String idCardNo, String queryName, int page, int pageSize) {
        RequestVO params = new RequestVO();
        try {
            params.set("type", type);
            params.set("id_card_no", idCardNo);
            params.set("name", queryName);
            params.set("page", page);
            params.set("page_size", pageSize);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends the card details under id. bankBindParams sends the same user_name, card_no and
     * bank_type keys and adds password.
     */
    public static RequestVO bankCardParams(String id, String userName, String cardNo, String bankType) {
        RequestVO params = new RequestVO();
        try {
            params.set("id", id);
            params.set("user_name", userName);
            params.set("card_no", cardNo);
            params.set("bank_type", bankType);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO messageParams(String from, String to, String type, String roomId, String content) {
        RequestVO params = new RequestVO();
        try {
            // The sender goes under user_id and the receiver under to_id.
            params.set("user_id", from);
            params.set("to_id", to);
            params.set("type", type);
            params.set("room_id", roomId);
            params.set("content", content);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO tenantParams(String userId, String agentId, String present, String name, String telephone, String address) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            // The agentId argument is sent under the plain id key, while userId goes under
            // user_id.
            params.set("id", agentId);
            params.set("present", present);
            params.set("name", name);
            params.set("telephone", telephone);
            params.set("address", address);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Twelve keys. The record id goes under id, and the person's name goes under user_name rather
     * than name.
     */
    public static RequestVO tenantRecordParams(String id, String userId, String pId, String cId, String zId, String address, String area, String name, String telephone, String idCardNo, String monthlyRent, String deposit) {
        RequestVO params = new RequestVO();
        try {
            params.set("id", id);
            params.set("user_id", userId);
            // pId, cId and zId map, in that order, to province_id, city_id and zone_id.
            params.set("province_id", pId);
            params.set("city_id", cId);
            params.set("zone_id", zId);
            params.set("address", address);
            params.set("area", area);
            params.set("user_name", name);
            params.set("telephone", telephone);
            params.set("id_card_no", idCardNo);
            params.set("monthly_rent", monthlyRent);
            params.set("deposit", deposit);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO idParams(String id) {
        RequestVO params = new RequestVO();
        try {
            // The key is the upper-case ID, unlike the lower-case id that the other builders use.
            params.set("ID", id);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends a telephone and a type string and no other keys.
     */
    public static RequestVO telephoneTypeParams(String telephone, String type) {
        RequestVO params = new RequestVO();
        try {
            params.set("telephone", telephone);
            params.set("type", type);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Login credentials and client version. The password goes in as the string given.
     */
    public static RequestVO loginParams(String userName, String password, String version) {
        RequestVO params = new RequestVO();
        try {
            params.set("username", userName);
            params.set("password", password);
            params.set("version", version);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO payParams(String userId, String roomId, String payMoney, String payType, String recordId) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            params.set("room_id", roomId);
            // payMoney is sent under money, and recordId under record_id.
            params.set("money", payMoney);
            params.set("pay_type", payType);
            params.set("record_id", recordId);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * name and userName go under two separate keys, name and username.
     */
    public static RequestVO userInfoParams(String id, String name, String email, String userName, String address, String idCardNo) {
        RequestVO params = new RequestVO();
        try {
            params.set("id", id);
            params.set("name", name);
            params.set("email", email);
            params.set("username", userName);
            params.set("address", address);
            params.set("id_card_no", idCardNo);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Twelve contract terms keyed by id. Dates, pay day and meter readings are all passed as
     * strings, and this method checks none of their formats.
     */
    public static RequestVO contractParams(String id, String monthlyRent, String deposit, String startDate, String endDate, String payDay, String waterNum, String electricityNum, String gasNum, String property, String inviteCodes, String remark) {
        RequestVO params = new RequestVO();
        try {
            params.set("id", id);
            params.set("monthly_rent", monthlyRent);
            params.set("deposit", deposit);
            params.set("start_date", startDate);
            params.set("end_date", endDate);
            params.set("pay_day", payDay);
            params.set("water_num", waterNum);
            params.set("electricity_num", electricityNum);
            params.set("gas_num", gasNum);
            params.set("property", property);
            // The inviteCodes argument goes in as one string under the singular key invite_code.
            params.set("invite_code", inviteCodes);
            params.set("remark", remark);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends a single email key and does no format check.
     */
    public static RequestVO emailParams(String email) {
        RequestVO params = new RequestVO();
        try {
            params.set("email", email);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO orderResultParams(String orderNo, String resultCode) {
        RequestVO params = new RequestVO();
        try {
            // The keys here are camel case, orderNo and resultCode, not the snake case most
            // builders use.
            params.set("orderNo", orderNo);
            params.set("resultCode", resultCode);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO changePasswordParams(String userId, String oldPassword, String newPassword) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            // The passwords go under the camel-case keys oldPwd and newPwd, while the user key
            // stays user_id.
            params.set("oldPwd", oldPassword);
            params.set("newPwd", newPassword);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO bankBindParams(String userId, String password, String userName, String cardNo, String bankType) {
        RequestVO params = new RequestVO();
        try {
            // The userId argument is sent under id, not user_id.
            params.set("id", userId);
            params.set("password", password);
            params.set("user_name", userName);
            params.set("card_no", cardNo);
            params.set("bank_type", bankType);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO roomBindParams(String userId, String roomId, String recordId) {
        RequestVO params = new RequestVO();
        try {
            // Uses short keys: the user goes under u_id, the room under r_id and recordId under
            // p_id.
            params.set("u_id", userId);
            params.set("r_id", roomId);
            params.set("p_id", recordId);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends an invite code with the invitee's name, telephone and id card number, all under the
     * given user_id.
     */
    public static RequestVO tenantInviteParams(String userId, String code, String name, String telephone, String idCardNo) {
        RequestVO params = new RequestVO();
        try {
            params.set("user_id", userId);
            params.set("code", code);
            params.set("name", name);
            params.set("telephone", telephone);
            params.set("id_card_no", idCardNo);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO payOrderParams(String merchantId, String outOrderId, String userId) {
        RequestVO params = new RequestVO();
        try {
            // All three keys are camel case, and the user goes under userId rather than user_id.
            params.set("merchantId", merchantId);
            params.set("outOrderId", outOrderId);
            params.set("userId", userId);
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static RequestVO registerParams(String telephone, String password, String smsCode, String version, String deviceCode) {
        RequestVO params = new RequestVO();
        try {
            params.set("telephone", telephone);
            params.set("password", password);
            params.set("sms_code", smsCode);
            params.set("version", version);
            params.set("device_code", deviceCode);
            // device is fixed to "2" here, as in commonParams, so the caller cannot choose it.
            params.set("device", "2");
        } catch (JException e) {
            e.printStackTrace();
        }
        return params;
    }
}
