/*
 * Requests update information from the version endpoint and, when the reply asks for an update,
 * opens DownLoadActivity with the reply's data object. A single lazily created instance stores the
 * calling activity and the local SDK version before sending the request. The callback later uses
 * that activity to start the screen, and DownLoadActivity reads the stored SDK version during its
 * own comparison, so download must run first. Failures are only logged.
 */
package com.braveren.android.download;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.braveren.android.apinterface.IDownLoadManager;
import com.braveren.android.model.DownloadData;
import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

public class DownLoadManager implements IDownLoadManager {
	private static final String TAG = "DownLoadManager";

	private static DownLoadManager mManager;
	/**
	 * Empty array used only as the monitor for creating the single instance.
	 */
	private static byte[] lock = new byte[0];

	/**
	 * Key names match the fields of the server reply and of the JSON string passed to
	 * DownLoadActivity.
	 */
	public static final String CODE = "code";
	public static final String DATA = "data";
	public static final String GAMEVERSION = "gamever";
	public static final String SDKVERSION = "sdkver";
	public static final String UPDATECONTENT = "updatecontent";
	public static final String UPDATETYPE = "updatetype";
	public static final String INTENT_CONTENT = "intent_content";
	public static final String UPDATEURL = "updateurl";

	/**
	 * Values of the "updatetype" field; DownLoadActivity switches on them.
	 */
	public static final int NO_UPDATE = 0;
	public static final int MUST_UPDATE = 1;
	public static final int ORDINARY_UPDATE = 2;
	/**
	 * Static so DownLoadActivity can read it as the local SDK version; it holds the value from the
	 * most recent download call.
	 */
	public static String sLocal_SDK_Version;
	private Activity mActivity;
	private static final String VERSION_UPDATE_URL = "https://sdk-api.example/sdk/active/version_update.php";

	private DownLoadManager() {
	}

	public static DownLoadManager getInstance() {
		if (mManager == null) {
			synchronized (lock) {
				if (mManager == null) {
					mManager = new DownLoadManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * 用于更新主包和SDK
	 * <p>answer:JSONObject格式，具体字段如下：<br/>
	 * {"code":1,"data":{"updatetype":2,"gamever":"1.2","sdkver":"1.2","updatecontent":"修复若干bug","updateurl":"..."}}<br/>
	 * code=1是为请求成功，其他结果为失败<br/>
	 * updatetype：0-不更新 ，1-强制更新，2-普通更新<br/>
	 * gamever：app版本号<br/>
	 * sdkver：SDK版本号<br/>
	 * updatecontent：更新内容，在更新对话框中显示<br/>
	 * updateurl：更新地址，http地址<br/>
	 * @param activity 当前Activity
	 * @param gameid：游戏id
	 * @param partner ： 渠道号id
	 * @param referer：来路
	 * @param sdkversion：当前旧版sdk版本号
	 */
	@Override
	public void download(Activity activity, Integer gameid,
			String partner, String referer, String sdkversion) {
		// Since the parameter is typed Activity, this is false only for null, so a null activity
		// is logged and ignored.
		if(!(activity instanceof Activity) ){
			Logger
			.debug(TAG,
					"参数Activity不是一个Activity的实例");
			return ;
		}
		mActivity = activity;
		sLocal_SDK_Version = sdkversion;
		 DownloadData params = new DownloadData(gameid, partner, referer);
		 ApiRequest request = new ApiRequest(VERSION_UPDATE_URL, activity,
		 params, new JsonObjectParser());
		 RequestUtil.request(activity, request, mDataCallback);
	}

	/**
	 * Parses the server reply. Only code 1 counts as success, and then the screen is opened only
	 * when updateurl and gamever are non-empty and updatetype is not "0".
	 */
	private ResponseCallback mDataCallback = new ResponseCallback() {

		@Override
		public void onSuccess(Object obj) {
			JSONObject paramObject = (JSONObject) obj;
			if (null != paramObject) {
				int code = paramObject.optInt(CODE);
				if (1 == code) {
					String updatetype = paramObject.optJSONObject(DATA)
							.optString(UPDATETYPE);
					String gamever=paramObject.optJSONObject(DATA)
							.optString(GAMEVERSION);
					String updateurl = paramObject.optJSONObject(DATA)
							.optString(UPDATEURL);
					// optString turns a numeric updatetype such as 2 into "2", so the comparison
					// with "0" works for both number and string replies.
					if (!TextUtils.isEmpty(updateurl) && !updatetype.trim().equals(String.valueOf(NO_UPDATE))&&!TextUtils.isEmpty(gamever)) {
						String dataJsonObject = paramObject.optJSONObject(DATA)
								.toString();
						Intent intent = new Intent(mActivity,
								DownLoadActivity.class);
						// The whole data object travels as one JSON string; DownLoadActivity
						// parses it again in checkUpdate and startDownload.
						intent.putExtra(INTENT_CONTENT, dataJsonObject);
						// Needed because the stored activity context may not be in a task that can
						// host the new screen.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mActivity.startActivity(intent);
					}
				}
			}
		}

		@Override
		public void onFailure(String error) {
			Logger.debug(TAG, error);
		}

	};
}
