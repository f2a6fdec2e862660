package com.zalravel.model;

/**
 * A user's profile. The string userId is a separate field from BaseResult's private int status
 * code.
 */
public final class TenantResult extends BaseResult {
    private String email;
    private String bankCardNo;
    private String userId;
    private String address;
    private String idCardNo;
    private String name;
    private String creditCardNo;
    private String registerTime;
    private String type;
    private String telephone;

    public String getUserId() {
        return this.userId;
    }

    /**
     * Sets only these four fields. Email, bank card, credit card, address, type and ID card number
     * keep their earlier values.
     */
    public void setBasicInfo(String userId, String name, String telephone, String registerTime) {
        this.userId = userId;
        this.name = name;
        this.telephone = telephone;
        this.registerTime = registerTime;
    }

    /**
     * Sets every field except registerTime, which keeps its earlier value.
     */
    public void setDetails(String userId, String name, String telephone, String email, String bankCardNo, String creditCardNo, String address, String type, String idCardNo) {
        this.userId = userId;
        this.name = name;
        this.telephone = telephone;
        this.email = email;
        this.bankCardNo = bankCardNo;
        this.creditCardNo = creditCardNo;
        this.address = address;
        this.type = type;
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return this.name;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getEmail() {
        return this.email;
    }

    public String getBankCardNo() {
        return this.bankCardNo;
    }

    public String getCreditCardNo() {
        return this.creditCardNo;
    }

    public String getAddress() {
        return this.address;
    }

    public String getIdCardNo() {
        return this.idCardNo;
    }
}
