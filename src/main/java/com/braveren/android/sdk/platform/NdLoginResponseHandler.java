/*
 * Finishes an Nd login from the verify-endpoint reply. On code 1 it stores uid, passport and
 * session id in UserPrefs, calls loginSuccess and then replaces the floating toolbar held on the
 * NdSdk; other outcomes call loginFaile. The sdk and its context are reached through the
 * NdLoginCallback and NdInitCallback that started the request.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.nd.commplatform.gc.widget.NdToolBar;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class NdLoginResponseHandler extends Handler {

	final NdLoginCallback processListener;
	private final LoginCallBack callBack;

	NdLoginResponseHandler(NdLoginCallback processListener, LoginCallBack callBack) {
		this.processListener = processListener;
		this.callBack = callBack;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Base dispatch runs first. A what of 1 holds the reply in msg.obj, -1 becomes a network
		// error, and anything else a generic failure.
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				int resultCode = object.getInt("code");
				if (resultCode == 1) {
					JSONObject object1 = object.getJSONObject("data");
					UserPrefs.saveUid(processListener.initListener.sdk.context, 
							object1.getInt("uid"));
					UserPrefs.savePassport(processListener.initListener.sdk.context, 
							object1.getString("passport"));
					UserPrefs.saveSessionId(processListener.initListener.sdk.context, 
							object1.getString("sessionid"));
					UserData userData = new UserData(object.getString("data"));
					// The toolbar work follows loginSuccess inside the same try, so any exception
					// it throws goes to the catch.
					callBack.loginSuccess(userData);

					//登录成功后重新创建并显示悬浮工具栏
					if (processListener.initListener.sdk.toolBar != null) {
						processListener.initListener.sdk.toolBar.recycle();
			            processListener.initListener.sdk.toolBar = null;
			        }
					// The new toolbar is stored on the sdk so the next successful login can
					// recycle it.
					processListener.initListener.sdk.toolBar = NdToolBar.create(
							processListener.initListener.sdk.context, 4);  
					processListener.initListener.sdk.toolBar.show();
				} else {
					callBack.loginFaile(object.getString("msg"));
				}
			} catch (Exception e) {
				callBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			callBack.loginFaile("网络错误，请稍后重试");
			break;
		default:
			callBack.loginFaile("登录失败，请稍后重试");
			break;
		}
	}
}
