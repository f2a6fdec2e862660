/*
 * Reply header shared by every gateway model. PostResponseHandler compares getRespCode with
 * SUCCESS_CODE and, on a mismatch, shows getRespMsg if it is not empty.
 */
package com.melnetec.plugin.certification.model;

import java.io.Serializable;

/**
 * Header of every gateway reply; respCode "00" means success.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	public String respCode;
	public String respMsg;

	public String getRespCode() {
		return respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}
}
