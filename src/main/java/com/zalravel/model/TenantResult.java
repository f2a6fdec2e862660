package com.zalravel.model;

/**
 * This string code is a separate field from BaseResult's private int status code.
 */
public final class TenantResult extends BaseResult {
    private String address;
    private String area;
    private String code;
    private String contact;
    private String deposit;
    private String name;
    private String owner;
    private String remark;
    private String status;
    private String type;

    public String getCode() {
        return this.code;
    }

    /**
     * Sets only these four fields. Address, area, owner, contact, status and deposit keep their
     * earlier values.
     */
    public void setBasicInfo(String code, String name, String type, String remark) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.remark = remark;
    }

    /**
     * Sets every field except remark, which keeps its earlier value.
     */
    public void setDetails(String code, String name, String type, String address, String area, String owner, String contact, String status, String deposit) {
        this.code = code;
        this.name = name;
        this.type = type;
        this.address = address;
        this.area = area;
        this.owner = owner;
        this.contact = contact;
        this.status = status;
        this.deposit = deposit;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getAddress() {
        return this.address;
    }

    public String getArea() {
        return this.area;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getContact() {
        return this.contact;
    }

    public String getDeposit() {
        return this.deposit;
    }
}
