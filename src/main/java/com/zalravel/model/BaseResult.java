/*
 * Base of the result classes. applyResponse copies the code, message and exception text from a
 * ResponseVO. A code of zero or above counts as success, and a negative code counts as an error.
 */
package com.zalravel.model;

public class BaseResult {
    private int code;
    private String exp;
    private String msg;

    public void applyResponse(ResponseVO respVo) {
        this.code = respVo.iCode;
        this.msg = respVo.sMsg;
        this.exp = respVo.sExp;
    }

    public boolean isSuccess() {
        return this.code >= 0;
    }

    public boolean isError() {
        return this.code < 0;
    }

    public String getMsg() {
        return this.msg;
    }
}
