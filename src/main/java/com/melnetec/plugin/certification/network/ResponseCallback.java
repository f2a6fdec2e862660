package com.melnetec.plugin.certification.network;

import com.melnetec.plugin.certification.model.BaseModel;

import org.json.JSONObject;

/**
 * 请求相应回调类
 *
 */
public abstract class ResponseCallback {


	/**
	 * Receives the response model.
	 * 
	 * @param result
	 *            Model
	 */
	public abstract void onModel(Object result);

	/**
	 * json相应
	 * 
	 * @param json
	 */
	public void onJson(JSONObject json) {
	}

	/**
	 * Called when the request fails.
	 * 
	 * @param result
	 *            Model
	 */
	public abstract void onFailure(BaseModel result);

}
