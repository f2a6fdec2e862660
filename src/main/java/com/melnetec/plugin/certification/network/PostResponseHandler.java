/*
 * Turns one HTTP reply body into exactly one callback. The JSON object goes to onJson, or a
 * Gson-built model goes to onModel, and every failure is routed to onFailure. onSuccess picks the
 * path from isReturnJson, then checks the respCode header only for BaseModel results unless
 * isIgnoreStatus is set. Every failure path closes the progress dialog, which works only when
 * context is a BaseActivity, and passes a BaseModel to callback.onFailure.
 */
package com.melnetec.plugin.certification.network;

import android.content.Context;
import android.widget.Toast;

import com.base.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melnetec.plugin.certification.activity.BaseActivity;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.CommonUtil;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a plain JSON reply (no decryption). Unless the status is ignored, a respCode other than
 * SUCCESS_CODE is toasted and reported through onFailure. On any failure the sending screen's
 * progress dialog is closed.
 */
public class PostResponseHandler {

	public static final String SUCCESS_CODE = "00";

	/**
	 * One Gson instance is shared by all handlers, which works because Gson keeps no per-call
	 * state.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Start time for the elapsed-time log, measured as now minus this value. A value of 0 or less
	 * turns the log off.
	 */
	private final long endMillis;
	private final boolean isIgnoreStatus;
	private final Class<?> model;
	private final ResponseCallback callback;
	private final boolean isReturnJson;
	private final Context context;

	PostResponseHandler(HttpUtil httpUtil, long endMillis,
			boolean needEncryptData, String rawKey, boolean isIgnoreStatus,
			Class<?> model, ResponseCallback callback, boolean isReturnJson,
			Context context) {
		this.endMillis = endMillis;
		this.isIgnoreStatus = isIgnoreStatus;
		this.model = model;
		this.callback = callback;
		this.isReturnJson = isReturnJson;
		this.context = context;
	}

	public void onSuccess(int statusCode, String body) {
		if (endMillis > 0)
			Logger.logVerbose("PostResponseHandler", "elapse time is: "
					+ (System.currentTimeMillis() - endMillis));
		Logger.logVerbose("PostResponseHandler", "response-->" + body);
		// JSON mode skips the respCode check entirely, so the callback gets the raw object even
		// when the reply reports an error.
		if (isReturnJson) {
			JSONObject json;
			try {
				json = new JSONObject(body);
			} catch (JSONException e) {
				onFailure(e);
				return;
			}
			callback.onJson(json);
			return;
		}
		Object result;
		try {
			// Gson returns null for an empty body rather than throwing, so the null check below is
			// what turns an empty reply into a failure.
			result = GSON.fromJson(body, model);
		} catch (JsonParseException e) {
			onFailure(e);
			return;
		}
		if (result == null) {
			onFailure(new JSONException("empty response"));
			return;
		}
		// Only BaseModel subclasses have a header to check, and any other model type goes straight
		// to onModel. For example, respCode "05" with an empty respMsg closes the dialog, shows no
		// toast and passes the parsed model to onFailure.
		if (!isIgnoreStatus && result instanceof BaseModel) {
			BaseModel baseModel = (BaseModel) result;
			if (!SUCCESS_CODE.equals(baseModel.getRespCode())) {
				closeProgressDialog();
				if (!CommonUtil.isEmpty(baseModel.getRespMsg()))
					UcfToast.makeText(context, baseModel.getRespMsg(),
							Toast.LENGTH_SHORT).show();
				callback.onFailure(baseModel);
				return;
			}
		}
		callback.onModel(result);
	}

	/**
	 * Also reached from onSuccess on parse errors. The callback receives a new BaseModel with only
	 * respMsg set, so its respCode is null and differs from any failure reported by the server.
	 */
	public void onFailure(Throwable error) {
		Logger.logVerbose("PostResponseHandler", "failure-->" + error);
		closeProgressDialog();
		BaseModel result = new BaseModel();
		result.respMsg = ResourceUtil.getString(context, "vp_request_failed");
		UcfToast.makeText(context, result.respMsg, Toast.LENGTH_SHORT).show();
		callback.onFailure(result);
	}

	private void closeProgressDialog() {
		if (context instanceof BaseActivity)
			((BaseActivity) context).closeProgressDialog();
	}
}
