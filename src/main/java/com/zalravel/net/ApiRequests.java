/*
 * Builds the app's server requests and queues them. Each public method packs its arguments into a
 * RequestVO and passes it, with a relative endpoint path, to the private send. Most methods use a
 * RequestFactory helper for the body. send wraps the listener and path in a new ApiRequest,
 * attaches the body and adds the request to the RequestManager instance from getInstance. The
 * listener passed in is the one given to that ApiRequest. List calls come in pairs: the short form
 * fixes the page size at 10, and the Paged form takes it from the caller. The class has no fields,
 * so calls share nothing but the RequestManager.
 */
package com.zalravel.net;

import com.base.request.ApiRequest;
import com.base.request.RequestListener;
import com.base.request.RequestManager;
import com.zalravel.model.RequestVO;

/**
 * <b>function:</b> 向服务器要求数据
 */

public class ApiRequests {

    /**
     * The body is a bare new RequestVO, so nothing beyond the listener and tag goes into it.
     * sendStatement, sendCoreQrcode and sendBankList are built the same way and differ only in the
     * path.
     */
    public static void sendAboutUs(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        send(l, tag, vo, "rule_message/about_us.do");
    }

    /**
     * 统一的发送方法
     */
    private static void send(RequestListener l, ApiRequest tag,
                             RequestVO body, String url) {
        // Only the relative path given by the caller, such as rent/room_list.do, goes into
        // ApiRequest; this class joins no host to it.
        ApiRequest request = new ApiRequest(l, url);
        request.setBody(body);

        // The body is set before the request is added, so it is already in place when the manager
        // receives the request.
        RequestManager.getInstance().add(request);
    }

    /**
     * The rent id goes through idParams, the same builder used by sendDeleteRent, sendDeleteRoom
     * and the room lookups. Only the endpoint path tells these calls apart.
     */
    public static void sendRentRoomDetail(RequestListener l, ApiRequest tag,
                                          String idParam) {
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "rent/room_detail.do");
    }

    public static void sendRentRoomList(RequestListener l, ApiRequest tag, String userId, int currentPage) {
        // Fixed page size: sendRentRoomList(l, tag, "u1", 2) builds the same body as
        // sendRentRoomListPaged(l, tag, "u1", 2, 10).
        int pageSize = 10;
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "rent/room_list.do");
    }

    /**
     * Same endpoint as sendRentRoomList, but the caller picks the page size. Neither currentPage
     * nor pageSize is checked here, so zero or negative values are passed on to pageParams as
     * given.
     */
    public static void sendRentRoomListPaged(RequestListener l, ApiRequest tag, String userId, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "rent/room_list.do");
    }

    public static void sendStopRoom(RequestListener l, ApiRequest tag,
                                    String idParam, String lastDayParam) {
        // idDateParams receives the room id and the last day as plain strings. No date format is
        // checked in this method, so the caller has to supply the form the endpoint expects.
        RequestVO vo = RequestFactory.idDateParams(idParam, lastDayParam);

        send(l, tag, vo, "room/stop.do");
    }

    public static void sendPayHistory(RequestListener l, ApiRequest tag,
                                      String userId, String roomId, int currentPage) {
        // roomPageParams pairs the user and room ids with the paging fields, here with the page
        // size fixed at 10.
        int pageSize = 10;
        RequestVO vo = RequestFactory.roomPageParams(userId, roomId,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/pay_history.do");
    }

    /**
     * Paged form of sendPayHistory for screens that need a page size other than 10. The body is
     * built with the same roomPageParams.
     */
    public static void sendPayHistoryPaged(RequestListener l, ApiRequest tag,
                                           String userId, String roomId, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.roomPageParams(userId, roomId,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/pay_history.do");
    }

    public static void sendAddCustomerTips(RequestListener l, ApiRequest tag,
                                           String userId, String titleParam, String contentParam) {
        // The user id travels with the tip's title and content. Empty or null text is not rejected
        // here.
        RequestVO vo = RequestFactory.titleContentParams(userId,
                titleParam, contentParam);

        send(l, tag, vo, "customer_tips/add.do");
    }

    public static void sendEvaluationList(RequestListener l, ApiRequest tag,
                                          String type, String idCardNo, String queryName,
                                          int currentPage) {
        // searchParams takes the type, id card number and query name as filters along with the
        // paging values. There is no Paged form, so this list always asks for pages of 10.
        int pageSize = 10;
        RequestVO vo = RequestFactory.searchParams(type, idCardNo,
                queryName, currentPage, pageSize);

        send(l, tag, vo, "evaluation/list.do");
    }

    /**
     * The card is passed through bankCardParams. sendBindCreditCard uses bankBindParams
     * instead.
     */
    public static void sendBindCard(RequestListener l, ApiRequest tag,
                                    String userId, String userName, String cardNo,
                                    String bankType) {
        RequestVO vo = RequestFactory.bankCardParams(userId, userName,
                cardNo, bankType);

        send(l, tag, vo, "action/bind_card.do");
    }

    public static void sendAddEvaluation(RequestListener l, ApiRequest tag,
                                         String userId, String toId, String type,
                                         String roomId, String content) {
        // Arguments go to messageParams by position: user, target, type, room, content. Since all
        // five are Strings, the compiler will not flag a swapped pair such as userId and toId.
        RequestVO vo = RequestFactory.messageParams(userId, toId,
                type, roomId, content);

        send(l, tag, vo, "evaluation/add.do");
    }

    public static void sendAgentConfirm(RequestListener l, ApiRequest tag,
                                        String userId, String agentId, String present,
                                        String name, String telephone,
                                        String address) {
        // The six tenant values are passed on in this order, unchanged by this method, including
        // any nulls.
        RequestVO vo = RequestFactory.tenantParams(userId, agentId,
                present, name, telephone, address);

        send(l, tag, vo, "room/agent_confirm.do");
    }

    public static void sendAddCreateRoom(RequestListener l, ApiRequest tag,
                                         String id, String userId,
                                         String provinceId, String cityId, String zoneId,
                                         String address, String area, String name,
                                         String telephone, String idCardNo, String monthlyRent,
                                         String deposit) {
        // The twelve room-creation fields go to tenantRecordParams by position. Because every one
        // is a String, a swapped pair such as monthlyRent and deposit would compile and be sent as
        // swapped.
        RequestVO vo = RequestFactory.tenantRecordParams(id,
                userId, provinceId, cityId, zoneId,
                address, area, name, telephone,
                idCardNo, monthlyRent, deposit);

        send(l, tag, vo, "room/add_create.do");
    }

    public static void sendStatement(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        // Empty body, as in sendAboutUs. Only the path selects what the server returns.
        send(l, tag, vo, "rule_message/statement.do");
    }

    /**
     * The house id is sent through idParams, so it travels in the id slot. sendLandlordConfirm and
     * sendLandlordFind do the same.
     */
    public static void sendRoomDetail(RequestListener l, ApiRequest tag,
                                      String houseId) {
        RequestVO vo = RequestFactory.idParams(houseId);

        send(l, tag, vo, "room/detail.do");
    }

    public static void sendRoomList(RequestListener l, ApiRequest tag, String userId, int currentPage) {
        // Fixed page size of 10. sendRoomListPaged with pageSize 10 produces the same body.
        int pageSize = 10;
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "room/list.do");
    }

    /**
     * Same path as sendRoomList, with the caller's page size passed through unchecked.
     */
    public static void sendRoomListPaged(RequestListener l, ApiRequest tag, String userId, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "room/list.do");
    }

    public static void sendPayNotify(RequestListener l, ApiRequest tag,
                                     String orderNo, String resultCode) {
        // The order number and result code are forwarded as received. No check of the code is made
        // here.
        RequestVO vo = RequestFactory.orderResultParams(orderNo,
                resultCode);

        send(l, tag, vo, "melneTec/payNotify.do");
    }

    public static void sendChargeHistory(RequestListener l, ApiRequest tag,
                                         String userId, String roomId, int currentPage) {
        int pageSize = 10;
        // Charge history uses the same roomPageParams body as pay history, so the two lists page
        // in the same way and differ only by path.
        RequestVO vo = RequestFactory.roomPageParams(userId, roomId,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/charge_history.do");
    }

    public static void sendChargeHistoryPaged(RequestListener l, ApiRequest tag,
                                              String userId, String roomId, int currentPage, int pageSize) {
        // Paged form of sendChargeHistory.
        RequestVO vo = RequestFactory.roomPageParams(userId, roomId,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/charge_history.do");
    }

    /**
     * The version goes with the credentials in one body.
     */
    public static void sendLogin(RequestListener l, ApiRequest tag,
                                 String userName, String password, String version) {
        RequestVO vo = RequestFactory.loginParams(userName,
                password, version);

        send(l, tag, vo, "action/login.do");
    }

    public static void sendBindCreditCard(RequestListener l, ApiRequest tag,
                                          String userId, String password, String userName,
                                          String cardNo) {
        // bankBindParams is shared with sendChangeAccount. A credit card has no bank type, so the
        // last slot is null.
        RequestVO vo = RequestFactory.bankBindParams(userId, password,
                userName, cardNo, null);

        send(l, tag, vo, "action/bind_credit_card.do");
    }

    public static void sendPayRent(RequestListener l, ApiRequest tag,
                                   String userId, String roomId, String payMoney,
                                   String payType, String recordId) {
        // payMoney stays a String and is not parsed or formatted here. The recordId names the bill
        // being paid, the same id sendCreateOrder takes.
        RequestVO vo = RequestFactory.payParams(userId, roomId,
                payMoney, payType, recordId);

        send(l, tag, vo, "renterpay/pay_rent.do");
    }

    public static void sendAddPublishRoom(RequestListener l, ApiRequest tag,
                                          String id, String monthlyRent,
                                          String deposit, String startDate, String endDate,
                                          String payDay, String waterNum, String electricityNum,
                                          String gasNum, String property, String inviteCode,
                                          String remark) {
        // contractParams receives the twelve values by position. The dates and meter counts are
        // Strings, so their format is the caller's concern.
        RequestVO vo = RequestFactory.contractParams(id,
                monthlyRent, deposit, startDate, endDate,
                payDay, waterNum, electricityNum, gasNum,
                property, inviteCode, remark);

        send(l, tag, vo, "room/add_publish.do");
    }

    public static void sendCoreQrcode(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        // Empty body, like the other parameterless informational calls.
        send(l, tag, vo, "rule_message/core_qrcode.do");
    }

    public static void sendDeleteRent(RequestListener l, ApiRequest tag,
                                      String idParam) {
        // Same idParams body as sendDeleteRoom. The path decides whether a rent or a room record
        // is targeted.
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "rent/delete.do");
    }

    public static void sendUsingRoomList(RequestListener l, ApiRequest tag, String userId, int currentPage) {
        int pageSize = 10;
        // Fixed page size of 10 for the list of rooms in use.
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "room/using_list.do");
    }

    public static void sendUsingRoomListPaged(RequestListener l, ApiRequest tag, String userId, int currentPage, int pageSize) {
        // Paged form of sendUsingRoomList.
        RequestVO vo = RequestFactory.pageParams(userId, currentPage, pageSize);

        send(l, tag, vo, "room/using_list.do");
    }

    public static void sendChangePassword(RequestListener l, ApiRequest tag,
                                          String userId, String oldPassword, String newPassword) {
        // The old and new passwords are sent as given. No comparison or strength check is made in
        // this method.
        RequestVO vo = RequestFactory.changePasswordParams(userId,
                oldPassword, newPassword);

        send(l, tag, vo, "action/changePassword.do");
    }

    public static void sendChangeAccount(RequestListener l, ApiRequest tag,
                                         String userId, String password, String userName,
                                         String cardNo, String bankType) {
        // Same slots as sendBindCreditCard: password, holder's name, card number, then bank type.
        RequestVO vo = RequestFactory.bankBindParams(userId, password,
                userName, cardNo, bankType);

        send(l, tag, vo, "action/changeAccount.do");
    }

    public static void sendLatestVersion(RequestListener l, ApiRequest tag) {
        // Unlike sendAboutUs, sendStatement, sendCoreQrcode and sendBankList, which send a bare
        // new RequestVO, this call builds its body with commonParams.
        RequestVO vo = RequestFactory.commonParams();

        send(l, tag, vo, "version/lastest.do");
    }

    public static void sendLandlordConfirm(RequestListener l, ApiRequest tag,
                                           String houseId) {
        RequestVO vo = RequestFactory.idParams(houseId);

        send(l, tag, vo, "room/landlord_confirm.do");
    }

    public static void sendCreateOrder(RequestListener l, ApiRequest tag,
                                       String userId, String roomId, String recordId) {
        // roomBindParams ties the user, room and bill record into one body for order creation.
        RequestVO vo = RequestFactory.roomBindParams(userId, roomId,
                recordId);

        send(l, tag, vo, "melneTec/createOrder.do");
    }

    public static void sendAgentFind(RequestListener l, ApiRequest tag,
                                     String userId, String code, String name,
                                     String telephone, String idCardNo) {
        // tenantInviteParams carries the invite code together with the tenant's name, phone and id
        // card number.
        RequestVO vo = RequestFactory.tenantInviteParams(userId,
                code, name, telephone, idCardNo);

        send(l, tag, vo, "room/agent_find.do");
    }

    public static void sendBankList(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        send(l, tag, vo, "bankList/getBankList.do");
    }

    public static void sendLandlordFind(RequestListener l, ApiRequest tag,
                                        String houseId) {
        RequestVO vo = RequestFactory.idParams(houseId);

        send(l, tag, vo, "room/landlord_find.do");
    }

    public static void sendGetSign(RequestListener l, ApiRequest tag,
                                   String merchantId, String outOrderId, String userId) {
        // The merchant id, outside order id and user id go to payOrderParams in that order.
        RequestVO vo = RequestFactory.payOrderParams(merchantId, outOrderId,
                userId);

        send(l, tag, vo, "melneTec/getSign.do");
    }

    public static void sendRegister(RequestListener l, ApiRequest tag,
                                    String telephone, String password, String smsCode,
                                    String version, String deviceCode) {
        // Registration sends the app version and device code along with the phone, password and
        // SMS code.
        RequestVO vo = RequestFactory.registerParams(telephone,
                password, smsCode, version, deviceCode);

        send(l, tag, vo, "action/register.do");
    }

    public static void sendDeleteRoom(RequestListener l, ApiRequest tag,
                                      String idParam) {
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "room/delete.do");
    }

    public static void sendUpdateProfile(RequestListener l, ApiRequest tag,
                                         String userId, String name, String email,
                                         String address, String idCardNo) {
        // null fills the fourth slot of userInfoParams, and the address goes fifth.
        RequestVO vo = RequestFactory.userInfoParams(userId, name,
                email, null, address, idCardNo);

        send(l, tag, vo, "action/updateProfile.do");
    }

    public static void sendCheckZoneVersion(RequestListener l, ApiRequest tag,
                                            String versionParam) {
        // Only the caller's version string is sent. The server reply carries whatever update data
        // parseUpdateInfo reads.
        RequestVO vo = RequestFactory.versionParams(versionParam);

        send(l, tag, vo, "zone/checkVersion.do");
    }

    public static void sendSmsCode(RequestListener l, ApiRequest tag,
                                   String telephoneParam) {
        // Every request from this method uses the same fixed type value, passed in the second slot
        // of telephoneTypeParams.
        String usage = "1";
        RequestVO vo = RequestFactory.telephoneTypeParams(telephoneParam, usage);

        send(l, tag, vo, "sms/send.do");
    }

    public static void sendResetPassword(RequestListener l, ApiRequest tag,
                                         String email) {
        // emailParams carries only the email address; no user id is sent.
        RequestVO vo = RequestFactory.emailParams(email);

        send(l, tag, vo, "action/resetPassword.do");
    }

}
