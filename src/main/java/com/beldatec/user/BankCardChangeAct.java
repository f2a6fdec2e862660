/*
 * Shows the stored card and lets the user replace it. The screen has a view state, with fields
 * disabled and the number masked, and an edit state, with fields enabled and the bank type and
 * password rows visible; the header button's text, change or save, records which state is active.
 * Saving validates the form, hashes the password and sends a landlord or tenant request, and
 * onNetResult routes both response types to handleChangeResult, which stores the new name and
 * number and finishes.
 */
package com.beldatec.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.EditTextUtil;
import com.base.util.InputUtil;
import com.base.util.LuhnUtil;
import com.base.util.Md5Util;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.LabeledItem;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

public class BankCardChangeAct extends BaseNetL2RActivity {
    private TextView changeButton;
    private TextView bankTypeView;
    private EditText cardNoInput;
    /**
     * Filled by onActivityResult under code 20; its value is sent only with the landlord change
     * request.
     */
    private LabeledItem selectedBank;

    private void showErrorAt(int fieldId, int messageId) {
        InputUtil.showKeyboard(this, new View[]{findViewById(fieldId)});
        findViewById(fieldId).requestFocus();
        showToast(messageId);
    }

    /**
     * A missing view is skipped rather than failing.
     */
    private void setFieldEnabled(int fieldId, boolean enabled) {
        EditText field = (EditText) findViewById(fieldId);
        if (field != null)
            field.setEnabled(enabled);
    }

    private void setFieldsEnabled(boolean enabled) {
        setFieldEnabled(R.id.edit_name, enabled);
        setFieldEnabled(R.id.edit_card_no, enabled);
        setFieldEnabled(R.id.edit_pwd, enabled);
    }

    /**
     * Leaves the field untouched when the value is empty, so a blank session name does not clear
     * what the layout holds.
     */
    private void setFieldText(int fieldId, String value) {
        EditText field = (EditText) findViewById(fieldId);
        if (StringUtils.isEmpty(value) || field == null)
            return;
        field.setText(value);
    }

    /**
     * Returns null when the view is missing, otherwise the trimmed text.
     */
    private String getFieldText(int fieldId) {
        EditText field = (EditText) findViewById(fieldId);
        if (field == null)
            return null;
        return field.getText().toString().trim();
    }

    /**
     * The button text is the state: while it reads change, a click switches to the edit state;
     * while it reads save, a click submits.
     */
    private void onChangeClicked() {
        String text = changeButton.getText().toString();
        if (getString(R.string.change).equals(text)) {
            changeButton.setText(R.string.save);

            findViewById(R.id.txt_bank_type).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_pwd).setVisibility(View.VISIBLE);

            setFieldsEnabled(true);

            // The cursor goes to the end of the name, and then the card field, which held the
            // masked number from loadData, is cleared so a full number must be typed.
            EditTextUtil.moveCursorToEnd(findViewById(R.id.edit_name));
            InputUtil.showKeyboard(this, new View[]{findViewById(R.id.edit_name)});

            ((EditText) findViewById(R.id.edit_card_no)).setText("");

        } else {
            submitChange();
        }
    }

    /**
     * Validation order is name, bank type, empty number, number shorter than 16, Luhn, empty
     * password, then password shorter than 6; the first failure focuses its field and stops. A
     * 5-character password such as abc12 fails the last check.
     */
    private void submitChange() {
        String name = getFieldText(R.id.edit_name);
        String cardNo = EditTextUtil.getTrimmedText(cardNoInput);
        String pwd = getFieldText(R.id.edit_pwd);
        String type = bankTypeView.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            showErrorAt(R.id.edit_name, R.string.msg_bank_card_user_name_empty);
            return;
        }

        if (StringUtils.isEmpty(type)) {
            showErrorAt(R.id.txt_bank_type, R.string.msg_bank_card_type_empty);
            return;
        }

        if (StringUtils.isEmpty(cardNo)) {
            showErrorAt(R.id.edit_card_no, R.string.msg_bank_card_no_empty);
            return;
        }

        if (cardNo.length() < 16) {
            showErrorAt(R.id.edit_card_no, R.string.msg_bank_card_no_error);
            return;
        }

        if (!LuhnUtil.isValid(cardNo)) {
            showErrorAt(R.id.edit_card_no, R.string.msg_bank_card_no_error);
            return;
        }

        if (StringUtils.isEmpty(pwd)) {
            showErrorAt(R.id.edit_pwd, R.string.hint_login_pwd);
            return;
        }

        if (pwd.length() < 6) {
            showErrorAt(R.id.edit_pwd, R.string.msg_password_validate);
            return;
        }

        String userId = UserSession.getUserId();
        // The password is sent as the upper-cased MD5 digest from Md5Util, never as typed.
        pwd = Md5Util.md5(pwd).toUpperCase();

        boolean isLandlord = UserSession.isLandlordMode();
        // Landlords send the change request with the chosen bank's value; tenants send the
        // credit-card binding request with the hashed password.
        if (isLandlord)
            ApiRequests.sendChangeAccount(this, apiRequest,
                    userId, pwd, name, cardNo, selectedBank.getValue());
        else
            ApiRequests.sendBindCreditCard(this, apiRequest,
                    userId, pwd, name, cardNo);
    }

    /**
     * Handles both changeAccount.do and bind_credit_card.do responses. On error only the server
     * message is shown and the edit state stays. On success the fields are read again, the name is
     * saved for both roles and the number under the bank or credit key by mode, then the screen
     * finishes.
     */
    private void handleChangeResult() {
        BaseResult resp = ResponseParser2.parseBaseResult(apiRequest.getResponse());
        if (resp.isError()) {
            showToast(resp.getMsg());
            return;
        }

        showToast(R.string.msg_change_success);
        InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));
        // Restoring the change text puts the button back in the view state.
        changeButton.setText(R.string.change);

        setFieldsEnabled(false);

        String cardNo = EditTextUtil.getTrimmedText(cardNoInput);
        String name = getFieldText(R.id.edit_name);

        UserInfoPrefs prefs = new UserInfoPrefs(this);
        prefs.setName(name);

        UserSession.setRealName(name);

        boolean isLandlord = UserSession.isLandlordMode();
        if (isLandlord) {
            prefs.setBankCardNo(cardNo);
            UserSession.setBankCardNo(cardNo);
        } else {
            prefs.setCreditCardNo(cardNo);
            UserSession.setCreditCardNo(cardNo);
        }

        finish();
    }

    @Override
    protected void init() {
        super.init();

        changeButton = (TextView) findViewById(R.id.txt_header_right);
        changeButton.setText(R.string.change);
        changeButton.setOnClickListener(this);

        bankTypeView = (TextView) findViewById(R.id.txt_bank_type);
        bankTypeView.setOnClickListener(this);

        cardNoInput = (EditText) findViewById(R.id.edit_card_no);
        EditTextUtil.addSpacingWatcher(cardNoInput);
    }

    @Override
    protected void loadData() {
        super.loadData();
        String name = UserSession.getRealName();
        // Tenants start from the credit card number; landlord mode replaces it with the bank card
        // number.
        String cardNo = UserSession.getCreditCardNo();
        TextView txtTitle = (TextView) findViewById(R.id.txt_header_title);

        boolean isLandlord = UserSession.isLandlordMode();
        if (isLandlord) {
            txtTitle.setText(R.string.bank_card_landlord);
            cardNo = UserSession.getBankCardNo();
        } else {
            txtTitle.setText(R.string.bank_card_tenant);
        }

        setFieldText(R.id.edit_name, name);
        // With no stored number the screen opens straight in the edit state, with save on the
        // button and focus on the card number when a name is known. With a stored number it shows
        // the masked number in disabled fields.
        if (StringUtils.isEmpty(cardNo)) {
            changeButton.setText(R.string.save);

            findViewById(R.id.txt_bank_type).setVisibility(View.VISIBLE);
            findViewById(R.id.lay_pwd).setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(name)) {
                findViewById(R.id.edit_card_no).requestFocus();
            } else {
                findViewById(R.id.edit_name).requestFocus();
            }

            InputUtil.showKeyboard(this, new View[]{findViewById(R.id.edit_name), findViewById(R.id.edit_card_no)});
        } else {
            // Display masked bank card no
            setFieldText(R.id.edit_card_no, StringUtils.maskCardNo(cardNo));
            setFieldsEnabled(false);
        }
    }

    @Override
    protected void onNetResult() {
        super.onNetResult();
        if (apiRequest.matches("action/changeAccount.do")
                || apiRequest.matches("action/bind_credit_card.do"))
            handleChangeResult();
    }

    @Override
    public void finish() {
        super.finish();
        InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20:
                // Both codes must be 20; any other result keeps the previous bank selection and
                // the shown type.
                if (resultCode == 20) {
                    selectedBank = new LabeledItem();
                    selectedBank.setKey(data.getStringExtra("bankName"));
                    selectedBank.setValue(data.getStringExtra("bankValue"));
                    selectedBank.setNote(data.getStringExtra("bankType"));

                    bankTypeView.setText(selectedBank.getKey());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_bank_type:
                // 20 is the request code here and the result code that onActivityResult waits for.
                Navigator.openBankCardTypes(this, 20);
                break;

            case R.id.txt_header_right:
                // The keyboard is hidden before either switching state or submitting.
                InputUtil.hideKeyboard(this, findViewById(R.id.edit_name));
                onChangeClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_card);
        init();
        loadData();
    }
}
