package com.braveren.android.sdk.util;

/**
 * Exactly one of these two methods is called per request, on the handler's thread.
 */
public interface ResponseCallback {
	/**
	 * 网络请求后端返回正常执行该方法。
	 * 
	 * @param data
	 */
	void onSuccess(Object data);

	/**
	 * 网络请求异常或后端执行异常时执行。
	 * 
	 * @param msg
	 */
	void onFailure(String msg);
}
