/*
 * Builds and launches the app's screen intents, and offers static getters that read the same
 * extras back on the receiving side, so each extra key written by an open method is matched by a
 * getter here. Most screens get a "title" string resolved from resources before launch, and
 * launches that expect a reply also carry the request code under "_id". Nearly every launch sets
 * FLAG_ACTIVITY_CLEAR_TOP, so reopening a screen already in the task closes the screens above it
 * instead of stacking a duplicate; setResultCode and finishWithOk form the reply half of the
 * for-result launches.
 */
package com.app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldatec.house.AddCreateHouseAct;
import com.beldatec.house.AddPuplishHouseAct;
import com.beldatec.house.HouseInfoAct;
import com.beldatec.house.LandlordFindRoomAct;
import com.beldatec.house.TenantFindHouseAct;
import com.beldatec.main.EntLandlordAct;
import com.beldatec.main.EntTenantAct;
import com.beldatec.main.GuideAct;
import com.beldatec.main.PayAct;
import com.beldatec.record.HouseLandlordListAct;
import com.beldatec.record.HouseTenantListAct;
import com.beldatec.record.RecordLandlordListAct;
import com.beldatec.record.RecordTenantListAct;
import com.beldatec.user.BankCardAddAct;
import com.beldatec.user.BankCardChangeAct;
import com.beldatec.user.BankCardTypeListAct;
import com.beldatec.user.ChangeAddressAct;
import com.beldatec.user.ChangeEmailAct;
import com.beldatec.user.ChangePwdAct;
import com.beldatec.user.ContactUsAct;
import com.beldatec.user.EvaluateAddAct;
import com.beldatec.user.ForgetPwdAct;
import com.beldatec.user.LoginAct;
import com.beldatec.user.QueryEvaluateInputAct;
import com.beldatec.user.QueryEvaluateResultAct;
import com.beldatec.user.RegistAct;
import com.beldatec.user.ShowInfoAct;
import com.beldatec.user.UserCenterAct;
import com.beldatec.user.UserInfoAct;
import com.beldatec.user.UserSettingAct;
import com.zalravel.app.R;

public class Navigator {
    public static void openQueryResult(Context context,String user_name,String id_card_no){
        Intent intent=new Intent(context,QueryEvaluateResultAct.class);
        // setFlags replaces any earlier flags; with CLEAR_TOP, if a QueryEvaluateResultAct is
        // already in the task, the activities above it are finished before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The keys user_name and id_card_no are read back by getUserName and getIdCardNo, so
        // renaming one side breaks the other.
        intent.putExtra("user_name",user_name);
        intent.putExtra("id_card_no",id_card_no);
        context.startActivity(intent);
    }
    /**
     * Opens the payment page through ACTION_VIEW in whichever app handles http links; NEW_TASK
     * lets this start from a non-activity context.
     */
    public static void openPayUrl(Context context,String u_id,String r_id,String p_id){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // buildPayUrl returns null when any id is empty, and Uri.parse throws NullPointerException
        // on null, so callers must pass three non-empty ids.
        Uri content_url = Uri.parse(PayUrlBuilder.buildPayUrl(u_id,r_id,p_id));
        intent.setData(content_url);
        context.startActivity(intent);
    }

    public static void openUserSetting(Context context){
        Intent intent=new Intent(context,UserSettingAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.user_setting));
        context.startActivity(intent);
    }

    /**
     * The house id travels under house_id and the payment id under p_id, read back by getHouseId
     * and getPayId.
     */
    public static void openPay(Context context,String u_id,String house_id,String p_id){
        Intent intent=new Intent(context,PayAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("u_id",u_id);
        intent.putExtra("house_id",house_id);
        intent.putExtra("p_id",p_id);
        context.startActivity(intent);
    }

    /**
     * titleRes is a string resource id, turned into text here so ShowInfoAct receives a ready
     * title; an unknown id throws Resources.NotFoundException.
     */
    public static void openShowInfo(Context context,int titleRes) {
        Intent intent = new Intent(context, ShowInfoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(titleRes));
        context.startActivity(intent);
    }
     // 打开租客的评价页面
    public static void openEvaluate(Context context,String houseId,String toId,String userName,String telephone){
        // to_id, user_name and telephone are read back by getToId, getUserName and getTelephone;
        // the title is always the evaluate_tenant string.
        Intent intent=new Intent(context,EvaluateAddAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("house_id",houseId);
        intent.putExtra("to_id",toId);
        intent.putExtra("user_name",userName);
        intent.putExtra("telephone",telephone);
        intent.putExtra("title",context.getString(R.string.evaluate_tenant));
        context.startActivity(intent);
    }

    /**
     * The request code is sent twice: as "_id", so HouseInfoAct can learn it through getId, and to
     * startActivityForResult, so the reply reaches this activity's onActivityResult with the same
     * code.
     */
    public static void openHouseInfo(Activity activity,int requestCode,String houseId,String houseState) {
        Intent intent=new Intent(activity,HouseInfoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id",requestCode);
        intent.putExtra("house_id",houseId);
        intent.putExtra("house_state",houseState);
        intent.putExtra("title",activity.getString(R.string.house_info));
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens the same login screen as openLoginPage, but sets "_id" and expects a reply;
     * openLoginPage leaves "_id" out, so getId reads -1 there.
     */
    public static void openLoginForResult(Activity activity,int requestCode){
        Intent intent=new Intent(activity,LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id",requestCode);
        intent.putExtra("title", activity.getString(R.string.login));
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openLoginPage(Context context){
        Intent intent=new Intent(context,LoginAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.login));
        context.startActivity(intent);
    }

    public static void openRegister(Context context){
        Intent intent=new Intent(context,RegistAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.register));
        context.startActivity(intent);
    }

    public static void openForgetPwd(Context context){
        Intent intent=new Intent(context,ForgetPwdAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.forget_password));
        context.startActivity(intent);
    }

    public static void openChangePwd(Context context){
        Intent intent=new Intent(context,ChangePwdAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.change_pwd));
        context.startActivity(intent);
    }
    

    public static void openContactUs(Context context){
        Intent intent=new Intent(context,ContactUsAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.contact_us));
        context.startActivity(intent);
    }

    public static void openUserInfo(Context context){
        Intent intent=new Intent(context,UserInfoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.user_info));
        context.startActivity(intent);
    }

    public static void openUserCenter(Context context){
        Intent intent=new Intent(context,UserCenterAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.user_center));
        context.startActivity(intent);
    }

    public static void openChangeEmail(Context context){
        Intent intent=new Intent(context,ChangeEmailAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.change_email));
        context.startActivity(intent);
    }

    /**
     * Returns to an existing activityClass by starting it with only CLEAR_TOP, which finishes the
     * activities above it in the task. Under the standard launch mode, without
     * FLAG_ACTIVITY_SINGLE_TOP, the found instance is itself finished and recreated, so it loses
     * its state. If none exists, a new one is started on top.
     */
    public static void closeActivities(Context context,Class<? extends Activity> activityClass){
        Intent intent = new Intent(context, activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openChangeAddress(Context context){
        Intent intent=new Intent(context,ChangeAddressAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.shopping_addr));
        context.startActivity(intent);
    }

    /**
     * Stores the caller's class name under class_name, read back by getClassName, so GuideAct can
     * tell which screen opened it.
     */
    public static void openGuide(Context context){
        Intent intent=new Intent(context,GuideAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("class_name",context.getClass().getName());
        context.startActivity(intent);
    }

    /**
     * Unlike openBankCardTypes, no "_id" extra is added, so getId in BankCardAddAct returns -1;
     * the request code only reaches startActivityForResult.
     */
    public static void openAddBankCard(Activity activity,int requestCode){
        Intent intent=new Intent(activity,BankCardAddAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", activity.getString(R.string.add_tenant_bank_card));
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openChangeBankCard(Context context){
        Intent intent=new Intent(context,BankCardChangeAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.change_bank_card));
        context.startActivity(intent);
    }

    /**
     * Sends the request code both as "_id" and to startActivityForResult, as openHouseInfo does.
     */
    public static void openBankCardTypes(Activity activity,int requestCode){
        Intent intent=new Intent(activity,BankCardTypeListAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id", requestCode);
        intent.putExtra("title", activity.getString(R.string.bank_type_list));
        activity.startActivityForResult(intent,requestCode);
    }

    public static void openTenantHouses(Context context){
        Intent intent=new Intent(context,EntTenantAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.tenant_house));
        context.startActivity(intent);
    }

    public static void openLandlordHouses(Context context){
        Intent intent=new Intent(context,EntLandlordAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.landlord_house));
        context.startActivity(intent);
    }

    /**
     * Opens the landlord's list under the record_landlord_list title; openLandlordRecords reuses
     * that title for the records of one house.
     */
    public static void openLandlordRecordList(Context context){
        Intent intent=new Intent(context,HouseLandlordListAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.record_landlord_list));
        context.startActivity(intent);
    }

    public static void openTenantRecordList(Context context){
        Intent intent=new Intent(context,HouseTenantListAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", context.getString(R.string.record_tenant_list));
        context.startActivity(intent);
    }

    /**
     * No title is put, so getTitle on the receiving side returns null.
     */
    public static void openQueryInput(Context context){
        Intent intent=new Intent(context,QueryEvaluateInputAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Reuses the house_info title string for the room screen.
     */
    public static void openFindRoom(Context context,String houseId){
        Intent intent=new Intent(context,LandlordFindRoomAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("house_id",houseId);
        intent.putExtra("title", context.getString(R.string.house_info));
        context.startActivity(intent);
    }

    /**
     * Plain-start variant of openHouseInfo: no "_id" and no reply expected.
     */
    public static void openHouseInfoWithState(Context context,String houseId,String houseState){
        Intent intent=new Intent(context,HouseInfoAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("house_id",houseId);
        intent.putExtra("house_state",houseState);
        intent.putExtra("title", context.getString(R.string.house_info));
        context.startActivity(intent);
    }

    public static void openLandlordRecords(Context context,String houseId,String houseState){
        Intent intent=new Intent(context,RecordLandlordListAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("house_id",houseId);
        intent.putExtra("house_state",houseState);
        intent.putExtra("title", context.getString(R.string.record_landlord_list));
        context.startActivity(intent);
    }

    /**
     * Unlike openLandlordRecords, no house_state is passed, so getHouseState reads null in
     * RecordTenantListAct.
     */
    public static void openTenantRecords(Context context,String houseId){
        Intent intent=new Intent(context,RecordTenantListAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("house_id",houseId);
        intent.putExtra("title",context.getString(R.string.record_tenant_list));
        context.startActivity(intent);
    }

    public static void openTenantFindHouse(Activity activity,int requestCode){
        Intent intent=new Intent(activity,TenantFindHouseAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id",requestCode);
        intent.putExtra("title", activity.getString(R.string.add_tenant_house));
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Rent and deposit are passed as unparsed strings and read back with getMonthlyRent and
     * getCashPledge; the title is the signed_house string.
     */
    public static void openPublishHouse(Activity activity,int requestCode,String houseId,String monthlyRent,String cashPledge) {
        Intent intent=new Intent(activity,AddPuplishHouseAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id",requestCode);
        intent.putExtra("house_id",houseId);
        intent.putExtra("monthly_rent",monthlyRent);
        intent.putExtra("cash_pledge",cashPledge);
        intent.putExtra("title",activity.getString(R.string.signed_house));
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Carries only the request code and title; the reply arrives in onActivityResult under
     * requestCode.
     */
    public static void openAddHouse(Activity activity,int requestCode) {
        Intent intent=new Intent(activity,AddCreateHouseAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("_id",requestCode);
        intent.putExtra("title", activity.getString(R.string.add_house_info));
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * getStringExtra returns null when the key is absent, so every String getter here returns null
     * for a screen opened without that extra.
     */
    public static String getTitle(Intent intent){
        return intent.getStringExtra("title");
    }

    /**
     * Returns -1 when "_id" is missing, which marks a screen opened without a request code.
     */
    public static int getId(Intent intent){
        return intent.getIntExtra("_id",-1);
    }

    public static String getHouseId(Intent intent){
        return intent.getStringExtra("house_id");
    }

    public static String getHouseState(Intent intent){
        return intent.getStringExtra("house_state");
    }

    public static String getMonthlyRent(Intent intent){
        return intent.getStringExtra("monthly_rent");
    }

    public static String getCashPledge(Intent intent){
        return intent.getStringExtra("cash_pledge");
    }

    public static String getUrl(Intent intent){
        return intent.getStringExtra("url");
    }
    /**
     * Sends an implicit broadcast that carries only the action string and no extras; any receiver
     * registered for that action gets it.
     */
    public static void sendBroadcastAction(Context context,String action){
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Sets result code 100, not Activity.RESULT_OK (-1), so onActivityResult checks must compare
     * with 100; the activity still has to call finish() itself.
     */
    public static void finishWithOk(Activity activity){
        setResultCode(activity, 100);
    }
    /**
     * Attaches an empty Intent, so the caller's onActivityResult receives non-null data with no
     * extras.
     */
    public static void setResultCode(Activity activity,int resultCode){
        Intent intent = new Intent();
        activity.setResult(resultCode, intent);
    }

    public static String getClassName(Intent intent){
        return intent.getStringExtra("class_name");
    }

    public static String getToId(Intent intent){
        return intent.getStringExtra("to_id");
    }

    public static String getTelephone(Intent intent) {
        return intent.getStringExtra("telephone");
    }

    public static String getUserName(Intent intent) {
        return intent.getStringExtra("user_name");
    }
    public static String getIdCardNo(Intent intent) {
        return intent.getStringExtra("id_card_no");
    }
    /**
     * Reads the p_id extra that openPay puts.
     */
    public static String getPayId(Intent intent) {
        return intent.getStringExtra("p_id");
    }
}
