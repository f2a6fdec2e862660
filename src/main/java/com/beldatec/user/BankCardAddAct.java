/*
 * Form for binding a card. The user enters a name and card number and picks a card type from the
 * bank list screen, which comes back through onActivityResult under code 19. submitBindCard
 * validates in a fixed order, then sends a bank card binding with the selected bank value in
 * landlord mode, or a credit card binding with the stored login password otherwise. onNetResult
 * routes the bind_card.do and bind_credit_card.do responses to handlers that show the server
 * message on error, or store name and number in UserInfoPrefs and UserSession and finish.
 */
package com.beldatec.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.LoginPrefs;
import com.calveto.UserInfoPrefs;
import com.base.activity.BaseNetL2RActivity;
import com.base.util.EditTextUtil;
import com.base.util.InputUtil;
import com.base.util.LuhnUtil;
import com.base.util.StringUtils;
import com.zalravel.app.R;
import com.zalravel.model.BaseResult;
import com.zalravel.model.LabeledItem;
import com.zalravel.net.ApiRequests;
import com.zalravel.net.ResponseParser2;

public class BankCardAddAct extends BaseNetL2RActivity {
    private EditText nameInput;
    private EditText cardNoInput;
    private TextView cardTypeView;
    /**
     * Set only in onActivityResult when the type list returns; it holds the display name as key,
     * the value sent with a landlord binding, and the type as note.
     */
    private LabeledItem selectedBank;

    /**
     * Moves focus and the keyboard to the failing field and shows the message there.
     */
    private void showErrorAt(int fieldId, int messageId) {
        InputUtil.showKeyboard(this, new View[]{findViewById(fieldId)});
        findViewById(fieldId).requestFocus();
        showToast(messageId);
    }

    /**
     * Checks run in the order name, card type, empty number, length, Luhn, and the first failure
     * stops submission. A 15-character number fails the length check before Luhn runs, and a
     * 16-character one with a wrong check digit fails Luhn with the same message.
     */
    private void submitBindCard() {
        String name = nameInput.getText().toString().trim();
        String cardNo = EditTextUtil.getTrimmedText(cardNoInput);
        // The type is judged by the text shown in cardTypeView, which onActivityResult fills with
        // the selected bank name.
        String type = cardTypeView.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            showErrorAt(R.id.edit_user_name, R.string.msg_bank_card_user_name_empty);
            return;
        }

        if (StringUtils.isEmpty(type)) {
            showErrorAt(R.id.txt_card_type, R.string.msg_bank_card_type_empty);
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

        String userId = UserSession.getUserId();
        boolean isLandlord = UserSession.isLandlordMode();
        if (isLandlord) {
            // Landlord binding bank card
            ApiRequests.sendBindCard(this, apiRequest,
                    userId, name, cardNo, selectedBank.getValue());
        } else {
            // Tenant binding credit card
            String password = new LoginPrefs(this).getPassword();
            ApiRequests.sendBindCreditCard(this, apiRequest,
                    userId, password, name, cardNo);
        }
    }

    /**
     * Name and number are read from the fields again when the response arrives, not kept from
     * submission, and the number is stored as the bank card number before Navigator.finishWithOk
     * and finish are called.
     */
    private void handleBindCardResult() {
        BaseResult resp = ResponseParser2.parseBaseResult(apiRequest.getResponse());
        if (resp.isError()) {
            showToast(resp.getMsg());
            return;
        }

        String name, cardNo;

        cardNo = EditTextUtil.getTrimmedText(cardNoInput);

        // Save the card no and name
        name = nameInput.getText().toString().trim();
        UserInfoPrefs prefs = new UserInfoPrefs(this);
        prefs.setBankCardNo(cardNo);
        prefs.setName(name);

        // Update session
        UserSession.setRealName(name);
        UserSession.setBankCardNo(cardNo);

        Navigator.finishWithOk(this);
        finish();
    }

    /**
     * Same flow as handleBindCardResult, but the number is stored as the credit card number in
     * both prefs and session.
     */
    private void handleBindCreditCardResult() {
        BaseResult resp = ResponseParser2.parseBaseResult(apiRequest.getResponse());
        if (resp.isError()) {
            showToast(resp.getMsg());
            return;
        }

        String name, cardNo;

        cardNo = EditTextUtil.getTrimmedText(cardNoInput);

        // Save the card no and name
        name = nameInput.getText().toString().trim();
        UserInfoPrefs prefs = new UserInfoPrefs(this);
        prefs.setCreditCardNo(cardNo);
        prefs.setName(name);

        // Update session
        UserSession.setRealName(name);
        UserSession.setCreditCardNo(cardNo);

        Navigator.finishWithOk(this);
        finish();
    }

    @Override
    protected void init() {
        super.init();

        nameInput = (EditText) findViewById(R.id.edit_user_name);
        cardNoInput = (EditText) findViewById(R.id.edit_card_no);

        cardTypeView = (TextView) findViewById(R.id.txt_card_type);
        cardTypeView.setOnClickListener(this);

        EditTextUtil.addSpacingWatcher(cardNoInput);

        findViewById(R.id.btn_next_step).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        boolean isLandlord = UserSession.isLandlordMode();

        TextView txtTitle = (TextView) findViewById(R.id.txt_header_title);
        // Only landlord mode replaces the title; tenants keep the title set in the layout.
        if (isLandlord) {
            txtTitle.setText(R.string.add_landlord_bank_card);
        }

        String name = UserSession.getRealName();
        // A known real name is prefilled and focus moves on to the card number; with no name,
        // focus starts on the name.
        if (StringUtils.isNotEmpty(name)) {
            nameInput.setText(name);
            cardNoInput.requestFocus();
        } else {
            nameInput.requestFocus();
        }
    }

    @Override
    protected void onNetResult() {
        super.onNetResult();
        if (apiRequest.matches("action/bind_card.do"))
            handleBindCardResult();
        if (apiRequest.matches("action/bind_credit_card.do"))
            handleBindCreditCardResult();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones after a successful bind, also hides the keyboard
        // anchored on the next button.
        InputUtil.hideKeyboard(this, findViewById(R.id.btn_next_step));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 19:
                // The list screen's result code must also equal 19; any other code, such as the
                // canceled result from a back press, leaves the previous selection and the shown
                // type unchanged.
                if (resultCode == 19) {
                    selectedBank = new LabeledItem();
                    selectedBank.setKey(data.getStringExtra("bankName"));
                    selectedBank.setValue(data.getStringExtra("bankValue"));
                    selectedBank.setNote(data.getStringExtra("bankType"));

                    cardTypeView.setText(selectedBank.getKey());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_card_type:
                // 19 is both the request code here and the result code that onActivityResult
                // expects.
                Navigator.openBankCardTypes(this, 19);
                break;

            case R.id.btn_next_step:
                InputUtil.hideKeyboard(this, findViewById(R.id.btn_next_step));
                submitBindCard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_bank_card);

        init();
        loadData();
    }
}
