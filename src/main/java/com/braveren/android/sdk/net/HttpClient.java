package com.braveren.android.sdk.net;

import android.os.Handler;

import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.TaskExecutor;

/**
 * 异步 POST 表单请求：成功时给 handler 发 what=1，obj 为返回的 JSONObject；网络错误、非 200 或返回内容无法解析时发 what=-1。
 */
public class HttpClient {

	public static void request(final String url, final RequestParams params,
			final Handler handler) {
		// Runs off the calling thread; the message is delivered on the handler's own looper.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Object answer = null;
				try {
					// No Context is passed to the request.
					answer = RequestUtil.post(new ApiRequest(url, null, params, new JsonObjectParser()));
				} catch (Exception e) {
					Logger.logException("HttpClient", url, e);
				}
				// An exception and a null parse result both end as what=-1 with a String obj.
				if (answer != null) {
					handler.obtainMessage(1, answer).sendToTarget();
				} else {
					handler.obtainMessage(-1, "网络请求失败").sendToTarget();
				}
			}
		});
	}
}
