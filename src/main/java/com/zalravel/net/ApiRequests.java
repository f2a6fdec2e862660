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
     * Sends an empty body; the endpoint needs no parameters.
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
        // Every request goes through this one path. It wraps the listener and endpoint path in a
        // new ApiRequest, attaches the body, and hands it to the shared RequestManager instance.
        // The reply reaches the caller only through l.
        ApiRequest tr1 = new ApiRequest(l, url);
        tr1.setBody(body);

        RequestManager.getInstance().add(tr1);
    }

    public static void sendRentRoomDetail(RequestListener l, ApiRequest tag,
                                          String idParam) {
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "rent/room_detail.do");
    }

    /**
     * The page size is fixed at 10. sendRentRoomListPaged calls the same endpoint with a page size
     * chosen by the caller.
     */
    public static void sendRentRoomList(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "rent/room_list.do");
    }

    public static void sendRentRoomListPaged(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "rent/room_list.do");
    }

    public static void sendStopRoom(RequestListener l, ApiRequest tag,
                                    String idParam, String lastDayParam) {
        RequestVO vo = RequestFactory.idDateParams(idParam, lastDayParam);

        send(l, tag, vo, "room/stop.do");
    }

    /**
     * The page size is fixed at 10; sendPayHistoryPaged is the same call with a page size chosen
     * by the caller.
     */
    public static void sendPayHistory(RequestListener l, ApiRequest tag,
                                      String telephoneParam, String codeParam, int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.roomPageParams(telephoneParam, codeParam,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/pay_history.do");
    }

    public static void sendPayHistoryPaged(RequestListener l, ApiRequest tag,
                                           String telephoneParam, String codeParam, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.roomPageParams(telephoneParam, codeParam,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/pay_history.do");
    }

    public static void sendAddCustomerTips(RequestListener l, ApiRequest tag,
                                           String telephoneParam, String titleParam, String contentParam) {
        RequestVO vo = RequestFactory.titleContentParams(telephoneParam,
                titleParam, contentParam);

        send(l, tag, vo, "customer_tips/add.do");
    }

    /**
     * The page size is fixed at 10, and this method has no variant that takes a page size.
     */
    public static void sendEvaluationList(RequestListener l, ApiRequest tag,
                                          String telephoneParam, String codeParam, String idParam,
                                          int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.searchParams(telephoneParam, codeParam,
                idParam, currentPage, pageSize);

        send(l, tag, vo, "evaluation/list.do");
    }

    /**
     * Card and ip are passed through bankCardParams. sendBindCreditCard uses bankBindParams
     * instead.
     */
    public static void sendBindCard(RequestListener l, ApiRequest tag,
                                    String telephoneParam, String codeParam, String cardParam,
                                    String ipParam) {
        RequestVO vo = RequestFactory.bankCardParams(telephoneParam, codeParam,
                cardParam, ipParam);

        send(l, tag, vo, "action/bind_card.do");
    }

    public static void sendAddEvaluation(RequestListener l, ApiRequest tag,
                                         String telephoneParam, String codeParam, String topicParam,
                                         String contentParam, String starParam) {
        RequestVO vo = RequestFactory.messageParams(telephoneParam, codeParam,
                topicParam, contentParam, starParam);

        send(l, tag, vo, "evaluation/add.do");
    }

    public static void sendAgentConfirm(RequestListener l, ApiRequest tag,
                                        String phoneParam, String codeParam, String typeParam,
                                        String realNameParam, String cityIdParam,
                                        String myRecordIdParam) {
        RequestVO vo = RequestFactory.tenantParams(phoneParam, codeParam,
                typeParam, realNameParam, cityIdParam, myRecordIdParam);

        send(l, tag, vo, "room/agent_confirm.do");
    }

    /**
     * Same parameter list as sendAddPublishRoom. The two differ only in the factory method and the
     * endpoint.
     */
    public static void sendAddCreateRoom(RequestListener l, ApiRequest tag,
                                         String recordIdParam, String birthdayParam,
                                         String address2Param, String cardIdParam, String cardImg1Param,
                                         String cardImg2Param, String nationParam, String provinceIdParam,
                                         String cityIdParam, String zoneIdParam, String address1Param,
                                         String lastDayParam) {
        RequestVO vo = RequestFactory.tenantRecordParams(recordIdParam,
                birthdayParam, address2Param, cardIdParam, cardImg1Param,
                cardImg2Param, nationParam, provinceIdParam, cityIdParam,
                zoneIdParam, address1Param, lastDayParam);

        send(l, tag, vo, "room/add_create.do");
    }

    public static void sendStatement(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        send(l, tag, vo, "rule_message/statement.do");
    }

    /**
     * The code is sent through idParams, so it travels in the id slot. sendLandlordConfirm and
     * sendLandlordFind do the same.
     */
    public static void sendRoomDetail(RequestListener l, ApiRequest tag,
                                      String codeParam) {
        RequestVO vo = RequestFactory.idParams(codeParam);

        send(l, tag, vo, "room/detail.do");
    }

    /**
     * The page size is fixed at 10; sendRoomListPaged takes the size from the caller.
     */
    public static void sendRoomList(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "room/list.do");
    }

    public static void sendRoomListPaged(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "room/list.do");
    }

    public static void sendPayNotify(RequestListener l, ApiRequest tag,
                                     String orderIdParam, String numberParam) {
        RequestVO vo = RequestFactory.orderResultParams(orderIdParam,
                numberParam);

        send(l, tag, vo, "melneTec/payNotify.do");
    }

    /**
     * The page size is fixed at 10; sendChargeHistoryPaged takes the size from the caller.
     */
    public static void sendChargeHistory(RequestListener l, ApiRequest tag,
                                         String telephoneParam, String codeParam, int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.roomPageParams(telephoneParam, codeParam,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/charge_history.do");
    }

    public static void sendChargeHistoryPaged(RequestListener l, ApiRequest tag,
                                              String telephoneParam, String codeParam, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.roomPageParams(telephoneParam, codeParam,
                currentPage, pageSize);

        send(l, tag, vo, "renterpay/charge_history.do");
    }

    /**
     * The push id goes with the credentials in one body.
     */
    public static void sendLogin(RequestListener l, ApiRequest tag,
                                 String telephoneParam, String passwordParam, String pushId) {
        RequestVO vo = RequestFactory.loginParams(telephoneParam,
                passwordParam, pushId);

        send(l, tag, vo, "action/login.do");
    }

    public static void sendBindCreditCard(RequestListener l, ApiRequest tag,
                                          String telephoneParam, String codeParam, String cardParam,
                                          String ipParam) {
        // bankBindParams is shared with sendChangeAccount. A credit card has no bank type, so the
        // last slot is null.
        RequestVO vo = RequestFactory.bankBindParams(telephoneParam, codeParam,
                cardParam, ipParam, null);

        send(l, tag, vo, "action/bind_credit_card.do");
    }

    public static void sendPayRent(RequestListener l, ApiRequest tag,
                                   String telephoneParam, String codeParam, String monthParam,
                                   String copyParam, String ipParam) {
        RequestVO vo = RequestFactory.payParams(telephoneParam, codeParam,
                monthParam, copyParam, ipParam);

        send(l, tag, vo, "renterpay/pay_rent.do");
    }

    /**
     * Same parameters as sendAddCreateRoom, but built by contractParams and sent to a different
     * endpoint.
     */
    public static void sendAddPublishRoom(RequestListener l, ApiRequest tag,
                                          String recordIdParam, String birthdayParam,
                                          String address2Param, String cardIdParam, String cardImg1Param,
                                          String cardImg2Param, String nationParam, String provinceIdParam,
                                          String cityIdParam, String zoneIdParam, String address1Param,
                                          String lastDayParam) {
        RequestVO vo = RequestFactory.contractParams(recordIdParam,
                birthdayParam, address2Param, cardIdParam, cardImg1Param,
                cardImg2Param, nationParam, provinceIdParam, cityIdParam,
                zoneIdParam, address1Param, lastDayParam);

        send(l, tag, vo, "room/add_publish.do");
    }

    public static void sendCoreQrcode(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        send(l, tag, vo, "rule_message/core_qrcode.do");
    }

    public static void sendDeleteRent(RequestListener l, ApiRequest tag,
                                      String idParam) {
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "rent/delete.do");
    }

    /**
     * The page size is fixed at 10; sendUsingRoomListPaged takes the size from the caller.
     */
    public static void sendUsingRoomList(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage) {
        int pageSize = 10;
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "room/using_list.do");
    }

    public static void sendUsingRoomListPaged(RequestListener l, ApiRequest tag, String telephoneParam, int currentPage, int pageSize) {
        RequestVO vo = RequestFactory.pageParams(telephoneParam, currentPage, pageSize);

        send(l, tag, vo, "room/using_list.do");
    }

    public static void sendChangePassword(RequestListener l, ApiRequest tag,
                                          String telephoneParam, String passwordParam, String codeParam) {
        RequestVO vo = RequestFactory.changePasswordParams(telephoneParam,
                passwordParam, codeParam);

        send(l, tag, vo, "action/changePassword.do");
    }

    public static void sendChangeAccount(RequestListener l, ApiRequest tag,
                                         String telephoneParam, String codeParam, String ipParam,
                                         String cityParam, String bankParam) {
        // Same slots as sendBindCreditCard: password, holder's name, card number, then bank type.
        RequestVO vo = RequestFactory.bankBindParams(telephoneParam, codeParam,
                ipParam, cityParam, bankParam);

        send(l, tag, vo, "action/changeAccount.do");
    }

    public static void sendLatestVersion(RequestListener l, ApiRequest tag) {
        // Uses commonParams rather than the empty RequestVO that the other parameterless requests
        // send.
        RequestVO vo = RequestFactory.commonParams();

        send(l, tag, vo, "version/lastest.do");
    }

    public static void sendLandlordConfirm(RequestListener l, ApiRequest tag,
                                           String codeParam) {
        RequestVO vo = RequestFactory.idParams(codeParam);

        send(l, tag, vo, "room/landlord_confirm.do");
    }

    /**
     * The amount is sent as the caller's string, unconverted. sendGetSign does the same through
     * payOrderParams.
     */
    public static void sendCreateOrder(RequestListener l, ApiRequest tag,
                                       String phoneParam, String codeParam, String amountParam) {
        RequestVO vo = RequestFactory.roomBindParams(phoneParam, codeParam,
                amountParam);

        send(l, tag, vo, "melneTec/createOrder.do");
    }

    public static void sendAgentFind(RequestListener l, ApiRequest tag,
                                     String telephoneParam, String codeParam, String typeParam,
                                     String realNameParam, String cityIdParam) {
        RequestVO vo = RequestFactory.tenantInviteParams(telephoneParam,
                codeParam, typeParam, realNameParam, cityIdParam);

        send(l, tag, vo, "room/agent_find.do");
    }

    public static void sendBankList(RequestListener l, ApiRequest tag) {
        RequestVO vo = new RequestVO();

        send(l, tag, vo, "bankList/getBankList.do");
    }

    public static void sendLandlordFind(RequestListener l, ApiRequest tag,
                                        String codeParam) {
        RequestVO vo = RequestFactory.idParams(codeParam);

        send(l, tag, vo, "room/landlord_find.do");
    }

    public static void sendGetSign(RequestListener l, ApiRequest tag,
                                   String telephoneParam, String codeParam, String amountParam) {
        RequestVO vo = RequestFactory.payOrderParams(telephoneParam, codeParam,
                amountParam);

        send(l, tag, vo, "melneTec/getSign.do");
    }

    public static void sendRegister(RequestListener l, ApiRequest tag,
                                    String telephoneParam, String passwordParam, String customerParam,
                                    String clientParam, String codeParam) {
        RequestVO vo = RequestFactory.registerParams(telephoneParam,
                passwordParam, customerParam, clientParam, codeParam);

        send(l, tag, vo, "action/register.do");
    }

    public static void sendDeleteRoom(RequestListener l, ApiRequest tag,
                                      String idParam) {
        RequestVO vo = RequestFactory.idParams(idParam);

        send(l, tag, vo, "room/delete.do");
    }

    public static void sendUpdateProfile(RequestListener l, ApiRequest tag,
                                         String telephoneParam, String nameParam, String emailParam,
                                         String passwordParam, String userIdParam) {
        // null fills the fourth slot of userInfoParams, and the password goes fifth.
        RequestVO vo = RequestFactory.userInfoParams(telephoneParam, nameParam,
                emailParam, null, passwordParam, userIdParam);

        send(l, tag, vo, "action/updateProfile.do");
    }

    public static void sendCheckZoneVersion(RequestListener l, ApiRequest tag,
                                            String versionParam) {
        RequestVO vo = RequestFactory.versionParams(versionParam);

        send(l, tag, vo, "zone/checkVersion.do");
    }

    public static void sendSmsCode(RequestListener l, ApiRequest tag,
                                   String telephoneParam) {
        // The usage value is hard-coded, so every code requested through this method carries the
        // same one.
        String usage = "1";
        RequestVO vo = RequestFactory.telephoneTypeParams(telephoneParam, usage);

        send(l, tag, vo, "sms/send.do");
    }

    public static void sendResetPassword(RequestListener l, ApiRequest tag,
                                         String telephoneParam) {
        // The telephone number is the value passed to emailParams.
        RequestVO vo = RequestFactory.emailParams(telephoneParam);

        send(l, tag, vo, "action/resetPassword.do");
    }

}
