/*
 * Turns server response strings into the app's result objects. Each static method gives the text
 * to ResponseParser.parse and copies the common status into a fresh result through applyResponse.
 * Apart from parseBaseResult, it reads payload only when isSuccess then holds, taking either
 * top-level fields or the Row entries of a DataSet. A JSONException or JException is printed and
 * swallowed, and the result object is still returned, filled as far as parsing got. The methods
 * keep no state; each one builds and returns its own result object.
 */
package com.zalravel.net;

import com.base.util.StringUtils;
import com.ezcloud.framework.exp.JException;
import com.ezcloud.framework.vo.DataSet;
import com.ezcloud.framework.vo.Row;
import com.google.gson.Gson;
import com.zalravel.model.BaseResult;
import com.zalravel.model.CityItem;
import com.zalravel.model.ContractResult;
import com.zalravel.model.DataResult;
import com.zalravel.model.EvaluateItem;
import com.zalravel.model.HomeResult;
import com.zalravel.model.ItemListResult;
import com.zalravel.model.LabeledItem;
import com.zalravel.model.ListResult;
import com.zalravel.model.PayHistoryItem;
import com.zalravel.model.ProvinceItem;
import com.zalravel.model.ReceiptResult;
import com.zalravel.model.RecordListResult;
import com.zalravel.model.RentDetailResult;
import com.zalravel.model.ResponseVO;
import com.zalravel.model.RoomDetailResult;
import com.zalravel.model.RoomItem;
import com.zalravel.model.RoomListResult;
import com.zalravel.model.SingleValueResult;
import com.zalravel.model.TenantResult;
import com.zalravel.model.ZoneItem;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class ResponseParser2 {

    /**
     * Turns the "list" rows into EvaluateItem entries: from_id becomes the item id, the sender's
     * name its title, plus content and create time. This response uses lowercase keys, unlike the
     * uppercase keys of the room parsers.
     */
    public static RecordListResult parseMessages(String response) {
        RecordListResult result = new RecordListResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            // applyResponse runs before isSuccess is read, so a failed status returns here with no
            // items added.
            result.applyResponse(vo);

            if (!result.isSuccess()) {
                return result;
            }

            // The null default means a missing list gives a successful result with no items, the
            // same outcome as an empty list.
            DataSet messages = (DataSet) vo.get("list", null);
            if (messages == null) {
                return result;
            }

            for (int i = 0; i < messages.size(); i++) {
                // The index runs from 0 to size - 1, so a list of three messages yields three
                // items in server order.
                Row row = (Row) messages.get(i);

                String id = row.getString("from_id");
                String title = row.getString("name");
                String content = row.getString("content");
                String createtime = row.getString("create_time");

                EvaluateItem item = new EvaluateItem(id, title, content,
                        createtime);

                result.addItem(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Instead of returning early on failure, this parser skips the field reads when isSuccess is
     * false, which gives the same outcome.
     */
    public static ContractResult parseBindCardHtml(String response) {
        ContractResult bindCardResult = new ContractResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            bindCardResult.applyResponse(vo);

            if (bindCardResult.isSuccess()) {
                String agentId = vo.getString("id");
                String html = vo.getString("html");
                String bindCard = vo.getString("should_bind_card");

                // The id, html and should_bind_card values are stored together in one call, only
                // after all three reads have run.
                bindCardResult.setBindCardHtml(agentId, html, bindCard);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return bindCardResult;
    }

    public static ListResult parsePayHistory(String response) {
        ListResult payHistoryResult = new ListResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            payHistoryResult.applyResponse(vo);

            if (!payHistoryResult.isSuccess()) {
                return payHistoryResult;
            }

            // Pay history rows sit under the uppercase LIST key. A missing key gives a successful
            // result with no items.
            DataSet payHistory = (DataSet) vo.get("LIST", null);
            if (payHistory == null) {
                return payHistoryResult;
            }

            for (int i = 0; i < payHistory.size(); i++) {
                Row row = (Row) payHistory.get(i);

                String id = row.getString("ID");
                String startTime = row.getString("START_TIME");
                String endTime = row.getString("END_TIME");
                String payStatus = row.getString("PAY_STATUS");
                String statusName = row.getString("STATUS_NAME");
                String money = row.getString("MONEY");
                String realMoney = row.getString("REAL_MONEY");

                // All seven columns stay Strings, money and real money included. No amount is
                // parsed here.
                PayHistoryItem item = new PayHistoryItem(id, startTime,
                        endTime, payStatus, statusName, money, realMoney);

                payHistoryResult.addItem(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return payHistoryResult;
    }

    /**
     * Builds tenant-side room items from RENT_LIST. Unlike parseRoomList, it also reads ROOM_ID
     * and the current month's bill id from each row.
     */
    public static RoomListResult parseRentList(String response) {
        RoomListResult rentListResult = new RoomListResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            rentListResult.applyResponse(vo);

            if (!rentListResult.isSuccess()) {
                return rentListResult;
            }

            DataSet rentList = (DataSet) vo.get("RENT_LIST", null);
            if (rentList == null) {
                return rentListResult;
            }

            for (int i = 0; i < rentList.size(); i++) {
                Row row = (Row) rentList.get(i);

                String id = row.getString("ID");
                String code = row.getString("CODE");
                String roomId = row.getString("ROOM_ID");
                String cityName = row.getString("CITY_NAME");
                String zoneName = row.getString("ZONE_NAME");
                String address = row.getString("ADDRESS");

                String status = row.getString("STATUS");
                String statusName = row.getString("STATUS_NAME");

                String canDelete = row.getString("CAN_DELETE");
                String payStatus = row.getString("MONTH_PAY_STATUS");
                String payType = row.getString("PAY_TYPE");
                String dayNum = row.getString("DAY_NUM");

                // 本月账单ID
                String recordId = row.getString("CUR_MONTH_RECORD_ID");

                RoomItem item = new RoomItem(id, code, cityName, zoneName,
                        address, status, statusName, canDelete, payStatus,
                        payType, dayNum, recordId);

                // The room id is not among the constructor arguments, so it is set separately
                // before the item is added.
                item.setRoomId(roomId);
                rentListResult.addItem(item);
            }

            // The "" default turns a missing CREDIT_CARD_NO into an empty string.
            // StringUtils.isNotEmpty then skips setTitle instead of storing an empty value.
            String cardNo = vo.getString("CREDIT_CARD_NO", "");
            if (StringUtils.isNotEmpty(cardNo)) {
                rentListResult.setTitle(cardNo);
            }

            String cardType = vo.getString("CREDIT_CARD_TYPE", "");
            if (StringUtils.isNotEmpty(cardType)) {
                rentListResult.setTitle(cardType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return rentListResult;
    }

    /**
     * Reads scalar fields from the top level of the response rather than from a list. The sixteen
     * values go into one setBasicInfo call in the order they are read.
     */
    public static RentDetailResult parseRentDetail(String response) {
        RentDetailResult rentDetailResult = new RentDetailResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            rentDetailResult.applyResponse(vo);

            if (!rentDetailResult.isSuccess()) {
                return rentDetailResult;
            }

            // The rent record's id comes from ID, whereas parseRoomDetail reads its id from
            // ROOM_ID.
            String id = vo.getString("ID");
            String code = vo.getString("CODE");
            String cityName = vo.getString("CITY_NAME");
            String zoneName = vo.getString("ZONE_NAME");
            String address = vo.getString("ADDRESS");

            String statusName = vo.getString("STATUS_NAME");

            String startDate = vo.getString("START_DATE");
            String endDate = vo.getString("END_DATE");
            String payDay = vo.getString("PAY_DAY");

            String area = vo.getString("AREA");
            String money = vo.getString("MONEY");
            String deposit = vo.getString("DEPOSIT");
            String inviteCode = vo.getString("INVITE_CODE");

            String landlordName = vo.getString("LANDLORD_NAME");
            String landlordTelephone = vo.getString("LANDLORD_TELEPHONE");
            String landlordId = vo.getString("LANDLORD_ID");

            rentDetailResult.setBasicInfo(id, code, cityName, zoneName,
                    address, statusName, startDate, endDate, payDay, area,
                    money, deposit, inviteCode, landlordName, landlordTelephone, landlordId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return rentDetailResult;
    }
    
    /**
     * Landlord-side list from ROOM_LIST. Rows also carry CAN_STOP and DEPOSIT_STATUS, which the
     * rent list does not read, and use the thirteen-argument RoomItem constructor.
     */
    public static RoomListResult parseRoomList(String response) {
        RoomListResult roomListResult = new RoomListResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            roomListResult.applyResponse(vo);

            if (!roomListResult.isSuccess()) {
                return roomListResult;
            }

            DataSet roomList = (DataSet) vo.get("ROOM_LIST", null);
            if (roomList == null) {
                return roomListResult;
            }

            for (int i = 0; i < roomList.size(); i++) {
                Row row = (Row) roomList.get(i);

                String id = row.getString("ID");
                String code = row.getString("CODE");
                String cityName = row.getString("CITY_NAME");
                String zoneName = row.getString("ZONE_NAME");
                String address = row.getString("ADDRESS");

                String status = row.getString("STATUS");
                String statusName = row.getString("STATUS_NAME");

                String canDelete = row.getString("CAN_DELETE");
                String canStop = row.getString("CAN_STOP");

                String payStatus = row.getString("MONTH_PAY_STATUS");
                String depositStatus = row.getString("DEPOSIT_STATUS");
                String payType = row.getString("PAY_TYPE");
                String dayNum = row.getString("DAY_NUM");

                RoomItem item = new RoomItem(id, code, cityName, zoneName,
                        address, status, statusName, canDelete, canStop,
                        payStatus, depositStatus, payType, dayNum);

                roomListResult.addItem(item);
            }

            // The card comes from the BANK_CARD_NO and BANK_CARD_TYPE keys here, where
            // parseRentList reads the CREDIT_CARD_ keys. Empty values are skipped the same way.
            String cardNo = vo.getString("BANK_CARD_NO", "");
            if (StringUtils.isNotEmpty(cardNo)) {
                roomListResult.setTitle(cardNo);
            }

            String cardType = vo.getString("BANK_CARD_TYPE", "");
            if (StringUtils.isNotEmpty(cardType)) {
                roomListResult.setTitle(cardType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return roomListResult;
    }

    /**
     * Fills a RentDetailResult through setDetails with 23 values. It adds the meter values,
     * property, remark and the renter's contact to the fields parseRentDetail reads.
     */
    public static RentDetailResult parseRoomDetail(String response) {
        RentDetailResult roomDetailResult = new RentDetailResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            roomDetailResult.applyResponse(vo);

            if (!roomDetailResult.isSuccess()) {
                return roomDetailResult;
            }

            String id = vo.getString("ROOM_ID");
            String code = vo.getString("CODE");
            String cityName = vo.getString("CITY_NAME");
            String zoneName = vo.getString("ZONE_NAME");
            String address = vo.getString("ADDRESS");

            String statusName = vo.getString("STATUS_NAME");
            String startDate = vo.getString("START_DATE");
            String endDate = vo.getString("END_DATE");

            String payDay = vo.getString("PAY_DAY");

            String area = vo.getString("AREA");
            String money = vo.getString("MONEY");
            String deposit = vo.getString("DEPOSIT");

            String canStop = vo.getString("CAN_STOP");
            String canDelete = vo.getString("CAN_DELETE");
            String inviteCode = vo.getString("INVITE_CODE");

            // Electricity is read before water here but passed after it in setDetails. The named
            // locals keep each value in its right slot, so reordering these reads is harmless.
            String electricityNum = vo.getString("ELECTRICITY_NUM");
            String waterNum = vo.getString("WATER_NUM");
            String gasNum = vo.getString("GAS_NUM");
            String property = vo.getString("PROPERTY");

            String remark = vo.getString("REMARK");
            String rentName = vo.getString("RENT_NAME");
            String rentTelephone = vo.getString("RENT_TELEPHONE");
            String rentId = vo.getString("RENT_ID");

            roomDetailResult.setDetails(id, code, cityName, zoneName, address,
                    statusName, startDate, endDate, payDay, area, money,
                    deposit, canStop, canDelete, inviteCode, electricityNum,
                    waterNum, gasNum, property, remark, rentName, rentTelephone, rentId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return roomDetailResult;
    }

    /**
     * Reads the single uppercase HTML field into the contract result.
     */
    public static ContractResult parseHtml(String response) {
        ContractResult contractResult = new ContractResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            contractResult.applyResponse(vo);

            if (!contractResult.isSuccess()) {
                return contractResult;
            }

            String html = vo.getString("HTML");

            contractResult.setHtml(html);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return contractResult;
    }

    /**
     * Stores the rent id, code and bind flag from the top level. The flag is kept as the raw
     * string, not turned into a boolean.
     */
    public static ContractResult parseBindCardInfo(String response) {
        ContractResult bindCardInfoResult = new ContractResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            bindCardInfoResult.applyResponse(vo);

            if (!bindCardInfoResult.isSuccess()) {
                return bindCardInfoResult;
            }

            String rentId = vo.getString("ID");
            String code = vo.getString("CODE");

            String bindCard = vo.getString("Should_Bind_Card");

            bindCardInfoResult.setBindCardInfo(rentId, code, bindCard);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return bindCardInfoResult;
    }

    /**
     * UPDATE and GEOGRAPHY_PATH stay Strings and are set together. Acting on them is left to
     * whoever reads the DataResult.
     */
    public static DataResult parseUpdateInfo(String response) {
        DataResult dataResult = new DataResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            dataResult.applyResponse(vo);

            if (!dataResult.isSuccess()) {
                return dataResult;
            }

            String update = vo.getString("UPDATE");
            String geographyPath = vo.getString("GEOGRAPHY_PATH");

            dataResult.setValues(update, geographyPath);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return dataResult;
    }

    /**
     * Reads three flat lists in order: provinces, cities, zones. Cities point at provinces through
     * provinceid, and zones at cities through cityid; these links are stored as given and not
     * checked against each other.
     */
    public static HomeResult parseRegionData(String response) {
        HomeResult regionData = new HomeResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            regionData.applyResponse(vo);

            if (!regionData.isSuccess()) {
                return regionData;
            }

            // The version is stored before any list is read, so it is kept even if a
            // later step throws.
            String version = vo.getString("version");
            regionData.setVersion(version);

            DataSet provinces = (DataSet) vo.get("province_list");
            DataSet cities = (DataSet) vo.get("city_list");
            DataSet zones = (DataSet) vo.get("zone_list");

            // Each province row gives only an id and a name. Two rows produce two ProvinceItem
            // entries in server order.
            for (int i = 0; i < provinces.size(); i++) {
                Row row = (Row) provinces.get(i);

                String id = row.getString("id");
                String name = row.getString("name");

                ProvinceItem item = new ProvinceItem(id, name);

                regionData.addProvince(item);
            }

            // Each CityItem keeps its provinceid, so cities can later be grouped under their
            // province.
            for (int i = 0; i < cities.size(); i++) {
                Row row = (Row) cities.get(i);

                String id = row.getString("id");
                String name = row.getString("name");
                String provinceId = row.getString("provinceid");

                CityItem item = new CityItem(id, name, provinceId);

                regionData.addCity(item);
            }

            // Each ZoneItem keeps its cityid in the same way as the cities keep their province.
            for (int i = 0; i < zones.size(); i++) {
                Row row = (Row) zones.get(i);

                String id = row.getString("id");
                String name = row.getString("name");
                String cityId = row.getString("cityid");

                ZoneItem item = new ZoneItem(id, name, cityId);

                regionData.addZone(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return regionData;
    }

    /**
     * Reads nine profile fields from lowercase keys and passes them to setDetails in the order
     * read. Both the bank card and the credit card number are kept.
     */
    public static TenantResult parseProfile(String response) {
        TenantResult tenantResult = new TenantResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            tenantResult.applyResponse(vo);

            if (!tenantResult.isSuccess()) {
                return tenantResult;
            }

            String id = vo.getString("id");
            String name = vo.getString("name");
            String telephone = vo.getString("telephone");
            String email = vo.getString("email");

            String bankCardNo = vo.getString("bank_card_no");
            String creditCardNo = vo.getString("credit_card_no");

            String address = vo.getString("address");

            String type = vo.getString("type");
            String idCardNo = vo.getString("id_card_no");

            tenantResult.setDetails(id, name, telephone, email, bankCardNo,
                    creditCardNo, address, type, idCardNo);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return tenantResult;
    }

    /**
     * register_time is kept as the raw string. No date parsing happens here.
     */
    public static TenantResult parseUserSummary(String response) {
        TenantResult summaryResult = new TenantResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            summaryResult.applyResponse(vo);

            if (!summaryResult.isSuccess()) {
                return summaryResult;
            }

            String id = vo.getString("id");
            String userName = vo.getString("username");
            String telephone = vo.getString("telephone");
            String registerTs = vo.getString("register_time");

            summaryResult.setBasicInfo(id, userName, telephone,
                    registerTs);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return summaryResult;
    }

    /**
     * Keeps the single CONTENT field as the result's value.
     */
    public static SingleValueResult parseAboutContent(String response) {
        SingleValueResult aboutResult = new SingleValueResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            aboutResult.applyResponse(vo);

            if (!aboutResult.isSuccess()) {
                return aboutResult;
            }

            String content = vo.getString("CONTENT");

            aboutResult.setValue(content);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return aboutResult;
    }

    /**
     * Reads url, version and remark from lowercase keys into the result. No comparison with the
     * installed version is done here.
     */
    public static ReceiptResult parseVersionInfo(String response) {
        ReceiptResult versionInfoResult = new ReceiptResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            versionInfoResult.applyResponse(vo);

            if (!versionInfoResult.isSuccess()) {
                return versionInfoResult;
            }

            String url = vo.getString("url");
            String version = vo.getString("version");
            String remark = vo.getString("remark");

            versionInfoResult.setValues(url, version, remark);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return versionInfoResult;
    }

    /**
     * Applies only the common status and has no success check, since there is no payload to read.
     * It suits replies that carry nothing else.
     */
    public static BaseResult parseBaseResult(String response) {
        BaseResult baseResult = new BaseResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            baseResult.applyResponse(vo);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return baseResult;
    }

    /**
     * Reads the order fields, then turns amount into a float. For example, "12.50" becomes 12.5f,
     * and an amount that StringUtils.isEmpty reports as empty becomes 0.
     */
    public static RoomDetailResult parseOrderResult(String response) {
        RoomDetailResult orderResult = new RoomDetailResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            orderResult.applyResponse(vo);

            if (!orderResult.isSuccess()) {
                return orderResult;
            }

            String error = vo.getString("error");
            String tradeNo = vo.getString("tradeNO");
            String userId = vo.getString("memberUserId");
            String orderId = vo.getString("outOrderId");

            String merchantId = vo.getString("merchantId");

            float money;
            // getString("amount") is called twice, once for the emptiness test and once for
            // parsing; both calls read the same key.
            if (StringUtils.isEmpty(vo.getString("amount"))) {
                money = 0;
            } else {
                money = Float.parseFloat(vo.getString("amount"));
            }

            orderResult
                    .setDetails(error, tradeNo, userId, orderId, money, merchantId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return orderResult;
    }

    /**
     * The error code and signature are stored together through setCodeAndExtra.
     */
    public static RoomDetailResult parseSignResult(String response) {
        RoomDetailResult signResult = new RoomDetailResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            signResult.applyResponse(vo);

            if (!signResult.isSuccess()) {
                return signResult;
            }

            String error = vo.getString("error");
            String sign = vo.getString("sign");

            signResult.setCodeAndExtra(error, sign);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return signResult;
    }

    /**
     * Reads only the error field on success. A failed status returns before the field is read.
     */
    public static RoomDetailResult parseErrorResult(String response) {
        RoomDetailResult errorResult = new RoomDetailResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            errorResult.applyResponse(vo);

            if (!errorResult.isSuccess()) {
                return errorResult;
            }

            String error = vo.getString("error");

            errorResult.setCode(error);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return errorResult;
    }

    /**
     * RESULT is turned back into JSON text with toString and handed to Gson together with the
     * LabeledItemListToken type. That makes Gson build LabeledItem objects rather than untyped
     * maps.
     */
    public static ItemListResult parseResultList(String response) {
        ItemListResult resultList = new ItemListResult();

        try {
            ResponseVO vo = ResponseParser.parse(response);
            resultList.applyResponse(vo);

            if (!resultList.isSuccess()) {
                return resultList;
            }

            // A subclass instance is created because TypeToken reads the generic type from the
            // subclass declaration.
            Type listType = new LabeledItemListToken().getType();

            List<LabeledItem> list = new Gson().fromJson(vo.get("RESULT")
                    .toString(), listType);

            // Items are copied into the result one by one in list order. An empty JSON array adds
            // none.
            for (int i = 0; i < list.size(); i++) {
                resultList.addItem(list.get(i));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JException e) {
            e.printStackTrace();
        }

        return resultList;
    }
}
