/*
 * Request plumbing for the SDK: request wraps a callback in a ResponseHandler and queues a
 * NetRequestTask on the shared TaskExecutor; that task checks isNetworkAvailable and then calls
 * post, whose parsed result returns to the handler. post sends params as a UTF-8 form body and
 * parses the response body with the request's parser. buildUrl and toNameValuePairs turn a
 * parameter map into a query string or into form pairs.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import com.braveren.android.sdk.request.ApiRequest;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class RequestUtil {
	/**
	 * post请求数据
	 * 
	 * @param apiRequest
	 * @return
	 */
	public static Object post(ApiRequest apiRequest) {
		// Returns null when params are empty, the URL is empty, the status is not 200, or a
		// protocol, I/O or JSON error is caught; other runtime exceptions propagate to the caller.
		Object ret = null;
		try {
			if ((apiRequest.params != null) && (apiRequest.params.size() > 0)
					&& (!TextUtils.isEmpty(apiRequest.url))) {
				HttpParams params = new BasicHttpParams();
				// Connecting may take up to 5 seconds and each wait for data up to 10 seconds
				// before an exception ends the request.
				HttpConnectionParams.setConnectionTimeout(params, 5 * 1000);
				HttpConnectionParams.setSoTimeout(params, 10 * 1000);
				HttpClient httpClient = new DefaultHttpClient(params);
				HttpPost httpPost = new HttpPost(apiRequest.url);
				httpPost.setEntity(new UrlEncodedFormEntity(toNameValuePairs(
						apiRequest.params), HTTP.UTF_8));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();
					String body = EntityUtils.toString(entity, HTTP.UTF_8);
					ret = apiRequest.parser.parse(body);
				}
			}
		} catch (ClientProtocolException e) {
			Logger.logException("NetUtil",
					e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Logger.logException("NetUtil",
					e.getLocalizedMessage(), e);
		} catch (JSONException e) {

			Logger.logException("NetUtil",
					e.getLocalizedMessage(), e);
		}
		return ret;
	}


	/**
	 * 构建请求的URL
	 * 
	 * @param data
	 * @return 返回的是请求方式为get的url路径
	 */
	public static synchronized String buildUrl(HashMap data, String url) {
		if ((data != null) && (data.size() > 0)) {
			if (!TextUtils.isEmpty(url)) {
				// Example: data {a=1, b="x y"} and url "api" give "api?a=1&b=x+y" or the pairs in
				// the other order, since HashMap order is unspecified; values are URL-encoded,
				// keys are not.
				StringBuilder urlBuilder = new StringBuilder(url);
				urlBuilder.append("?");
				for (Iterator it = data.keySet().iterator(); it.hasNext();) {
					Object key = it.next();
					try {
						urlBuilder
								.append(key)
								.append("=")
								.append(URLEncoder.encode(data
										.get(key).toString(), HTTP.UTF_8))
								.append("&");
					} catch (UnsupportedEncodingException e) {

						Logger.debug("NetUtil", e
								.getLocalizedMessage());
					}
				}
				// Removes the trailing & left by the last pair.
				urlBuilder.deleteCharAt(urlBuilder.length() - 1);
				return urlBuilder.toString();
			}
		}
		// Null when data is null or empty or the url is empty.
		return null;
	}

	public static synchronized List toNameValuePairs(HashMap data) {
		List parameters = new ArrayList();
		Object key;
		// Every value must be non-null, since toString is called on it; pair order follows the
		// map's iteration order.
		for (Iterator it = data.keySet().iterator(); it.hasNext();) {
			key = it.next();
			BasicNameValuePair parameter = new BasicNameValuePair(key.toString(),
					data.get(key).toString());
			parameters.add(parameter);
		}
		return parameters;
	}

	public static void request(Context context, ApiRequest apiRequest,
			ResponseCallback responseCallback) {
		// ResponseHandler binds to the calling thread's Looper, so request must be called on a
		// thread that has one, and the callback runs on that thread.
		ResponseHandler handler = new ResponseHandler(responseCallback);
		NetRequestTask task = new NetRequestTask(context, apiRequest, handler);
		TaskExecutor.getInstance().execute(task);
	}

	/**
	 * 当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean status = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// No active network reports false.
		if (networkInfo != null) {
			status = networkInfo.isAvailable();
		}
		return status;
	}

	/**
	 * 当前网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static Integer getNetworkType(Context context) {
		Integer type = null;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			// Returns a ConnectivityManager TYPE_ constant, or null when there is no available
			// active network.
			type = networkInfo.getType();
		}
		return type;
	}
}
