/*
 * Gson fills these public String fields by JSON name when this class is the model handed to
 * PostResponseHandler, and the header comes from BaseModel.
 */
package com.melnetec.plugin.certification.model;

/**
 * Reply of the pay call; the stored instance also carries the order identity on to
 * CaptchaActivity.
 */
public class PayGateModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String status;
	public String reserveMobileNo;
	public String payChannel;

	public String merchantId;
	public String outOrderId;
	public String userId;
	public String sign;

	public String getStatus() {
		return status;
	}
}
