/*
 * Sends form posts for the plugin through one static HttpClient. post and postOnline follow the
 * same steps: check connectivity, split the URL at "?" into endpoint and query, and, when
 * encryption is requested, append common parameters and encrypt the query with a fresh random
 * session key. The derived key is then RSA-encrypted into "tm". Every request carries "ver", "tm"
 * and "data", and the session key is passed to the response handler. The two methods differ only
 * in which handler class receives the response.
 */
package com.melnetec.plugin.certification.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.base.util.Logger;
import com.melnetec.plugin.certification.http.HttpClient;
import com.melnetec.plugin.certification.http.RequestParams;
import com.melnetec.plugin.certification.utils.CommonUtil;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.utils.RsaUtil;
import com.melnetec.plugin.certification.utils.SecurityUtil;
import com.melnetec.plugin.certification.views.UcfToast;

import java.security.SecureRandom;

public class HttpUtil {

	/**
	 * Lazily created on the first getInstance call and reused afterwards.
	 */
	private static HttpUtil instance;

	/**
	 * One shared generator for every session key.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	private HttpUtil() {

	}

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * Static, so it is shared by all callers; cancel acts on this same client.
	 */
	public static HttpClient httpClient = new HttpClient();

	/**
	 * Calls setKey before encrypt on the SecurityUtil singleton, the same instance that
	 * buildSignedParams keys.
	 */
	final String encryptWithKey(String key, String data) {
		final SecurityUtil security = SecurityUtil.getInstance();
		security.setKey(key);
		return security.encrypt(data);
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		Context c = context.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			UcfToast.makeText(context,
					context.getString(ResourceUtil.getStringId(context, "vp_no_connection")),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				UcfToast.makeText(context,
						context.getString(ResourceUtil.getStringId(context, "vp_no_connection")),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	/**
	 * Turns 16 random bytes into 32 lowercase hex characters. b & 0xff maps a negative byte such
	 * as -1 to 255, printed as "ff", so every byte gives exactly two digits.
	 */
	private static String newSessionKey() {
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Returns the random key, the derived security key and the encrypted data.
	 */
	private String[] buildSignedParams(String postData) {
		final SecurityUtil security = SecurityUtil.getInstance();

		// The fresh key is set on the SecurityUtil singleton and read back as securityKey, which
		// is what gets RSA-encrypted. The raw hex key is returned separately for the response
		// handler.
		String key = newSessionKey();
		security.setKey(key);

		final String securityKey = security.getKey();

		// getBytes uses the platform default charset, which is UTF-8 on Android.
		String encoded = security.encryptBytes(postData
				.getBytes());

		return new String[] { key, securityKey, encoded };
	}

	/**
	 * 网络请求
	 * 
	 * @return true请求成功，反之false
	 */
	public boolean post(Context context, String url, boolean needEncryptData,
			ResponseCallback handler, Class<?> model, boolean isReturnJson,
			boolean isIgnoreStatus) {
		Logger.logVerbose("HttpUtil", "-------------post--------------------");
		// This is the only false return, and BaseActivity relies on it to close its dialog.
		if (!isNetworkAvailable(context))
			return false;
		String data = "";
		String key = "";
		String tm = "";
		String str = "";
		String requestUrl = "";
		Logger.logVerbose("HttpUtil", "url->" + url);
		int indexOf = url.indexOf("?");
		if (indexOf > -1) {
			requestUrl = url.substring(0, indexOf);
			str = url.substring(indexOf + 1, url.length());
		}
		long begin = System.currentTimeMillis();
		// Encryption runs only for a non-empty query with needEncryptData; otherwise str is sent
		// as plain "data" and tm stays empty.
		if (!"".equals(str) && needEncryptData) {
			Logger.logVerbose("HttpUtil", "src data->" + str);
			// Common parameters are appended before encryption, so they travel inside the
			// encrypted data.
			str = str + "&" + CommonUtil.getCommonParams(context);
			String[] strs = buildSignedParams(str);
			if (strs.length > 1) {
				key = strs[0];
				str = strs[2];
				Logger.logVerbose("HttpUtil", "encode data->" + str);
				try {
					// If RSA encryption throws, tm is sent empty while data is still the encrypted
					// query.
					byte[] encryptstr = RsaUtil.encryptByPublicKey(strs[1]
							.getBytes(),
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
					// Encoded without "=" padding.
					tm = new String(Base64.encode(
							encryptstr, Base64.NO_PADDING));
				} catch (Exception e2) {
					e2.printStackTrace();
					tm = "";
				}
			}
		}
		long end = System.currentTimeMillis();
		Logger.logVerbose("post elapse", "aes elapse time is: " + (end - begin));
		RequestParams requestParams = new RequestParams();
		requestParams.put("ver", "1.0");
		requestParams.put("tm", tm);
		requestParams.put("data", str);
		data = str;
		Logger.logVerbose("HttpUtil", "data-->" + data);
		Logger.logVerbose("HttpUtil", "ver-->1.0");
		Logger.logVerbose("HttpUtil", "tm-->" + tm);
		// end and the session key go to PostResponseHandler along with the caller's flags and
		// callback.
		httpClient.post(context, requestUrl, requestParams,
				new PostResponseHandler(this, end, needEncryptData, key,
						isIgnoreStatus, model, handler, isReturnJson, context));
		Logger.logVerbose("HttpUtil", "-------------post end --------------------");
		// true means only that the request was handed to the client, not that the server accepted
		// it.
		return true;
	}

	public void cancel() {
		HttpUtil.httpClient.cancelRequests(true);
	}

	public boolean postOnline(Context context, String url,
			boolean needEncryptData, ResponseCallback handler, Class<?> model,
			boolean isReturnJson, boolean isIgnoreStatus) {
		Logger.logVerbose("HttpUtil", "-------------post--------------------");
		if (!isNetworkAvailable(context))
			return false;
		String data = "";
		String key = "";
		String tm = "";
		String str = "";
		String requestUrl = "";
		Logger.logVerbose("HttpUtil", "url->" + url);
		int indexOf = url.indexOf("?");
		if (indexOf > -1) {
			requestUrl = url.substring(0, indexOf);
			str = url.substring(indexOf + 1, url.length());
		}
		long begin = System.currentTimeMillis();
		if (!"".equals(str) && needEncryptData) {
			Logger.logVerbose("HttpUtil", "src data->" + str);
			str = str + "&" + CommonUtil.getCommonParams(context);
			String[] strs = buildSignedParams(str);
			if (strs.length > 1) {
				key = strs[0];
				str = strs[2];
				Logger.logVerbose("HttpUtil", "encode data->" + str);
				try {
					byte[] encryptstr = RsaUtil.encryptByPublicKey(strs[1]
							.getBytes(),
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
					tm = new String(Base64.encode(encryptstr,
							Base64.NO_PADDING));
				} catch (Exception e2) {
					e2.printStackTrace();
					tm = "";
				}
			}
		}
		long end = System.currentTimeMillis();
		Logger.logVerbose("post elapse", "aes elapse time is: " + (end - begin));
		RequestParams requestParams = new RequestParams();
		requestParams.put("ver", "1.0");
		requestParams.put("tm", tm);
		requestParams.put("data", str);
		data = str;
		Logger.logVerbose("HttpUtil", "data-->" + data);
		Logger.logVerbose("HttpUtil", "ver-->1.0");
		Logger.logVerbose("HttpUtil", "tm-->" + tm);
		// Same steps as post, but OnlinePostResponseHandler receives no timestamp.
		HttpUtil.httpClient.post(context, requestUrl, requestParams,
				new OnlinePostResponseHandler(this, needEncryptData, key,
						isIgnoreStatus, model, handler, isReturnJson, context));
		Logger.logVerbose("HttpUtil", "-------------post end --------------------");
		return true;
	}

}
