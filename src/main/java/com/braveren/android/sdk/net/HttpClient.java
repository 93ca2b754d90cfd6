package com.braveren.android.sdk.net;

import android.os.Handler;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.TaskExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 异步 POST 表单请求：成功时给 handler 发 what=1，obj 为返回内容；网络错误或非 200 时发 what=-1。
 */
public class HttpClient {

	public static void request(final String url, final RequestParams params,
			final Handler handler) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
					HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
					HttpPost httpPost = new HttpPost(url);
					httpPost.setEntity(new UrlEncodedFormEntity(RequestUtil
							.toNameValuePairs(params), HTTP.UTF_8));
					HttpResponse response = new DefaultHttpClient(httpParams)
							.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						handler.obtainMessage(1, EntityUtils.toString(
								response.getEntity(), HTTP.UTF_8)).sendToTarget();
						return;
					}
				} catch (Exception e) {
					Logger.logException("HttpClient", url, e);
				}
				handler.obtainMessage(-1, "网络请求失败").sendToTarget();
			}
		});
	}
}
