/*
 * Handles the server reply to SDK initialization for _37WanPayManager. A reply with code 1 stores
 * the device number and notice, copies the passport and new-device flag into the manager, and
 * packs the update details into a JSON string. It then marks the SDK initialized, posts message 1
 * to the manager's package handler, shows a float button and schedules notifications, and finally
 * either opens UpdateActivity or calls scheduleInit. A transport error, a non-1 code or a JSON
 * error each fall back to checkNetworkAndActivate.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

class InitCallback implements ResponseCallback {
	final _37WanPayManager owner;

	InitCallback(_37WanPayManager _pg){
		owner = _pg;
	}
	
	@Override
	public void onSuccess(Object obj) {
		// The response object is cast to JSONObject, so any other type throws ClassCastException
		// here.
		JSONObject jsonObj = (JSONObject)obj;
	    handleInitResponse(jsonObj);	
	}

	@Override
	public void onFailure(String ex) {
		Logger.debug("PayManager",ex);
		// Transport failures take the same path as rejected replies.
		owner.checkNetworkAndActivate();
		return;
		
	}

	public  void handleInitResponse(JSONObject jsonObj)  {
		
		try {
			if (jsonObj!=null &&jsonObj.optInt("code") == 1) {
				String deviceno = jsonObj.optJSONObject("data").optString("deviceno");
				// Only a non-empty device number overwrites the stored one.
				if(!deviceno.equals("")&&deviceno!=null){
					SessionManager.getInstance().saveDeviceNo(owner.getActivity(), deviceno);
				}
				int updatetype = jsonObj.optJSONObject("data").optInt("updatetype");
				String sdkver = jsonObj.optJSONObject("data").optString("sdkver");
				String gamever = jsonObj.optJSONObject("data").optString("gamever");
				String updateurl = jsonObj.optJSONObject("data").optString("updateurl");
				String updatecontent = jsonObj.optJSONObject("data").optString("updatecontent");
				String passport = jsonObj.optJSONObject("data").optString("passport");
				String relationships = jsonObj.optJSONObject("data").optString("relationships");
				String notice = jsonObj.optJSONObject("data").optString("notice");
				if(!TextUtils.isEmpty(notice)){
					int notice_launch = 0;
					SessionManager.getInstance().saveString(owner.mActivity, notice_launch,"notice", "notice", notice);
				}
				owner.easyRegisterUserName = passport;
				// A relationships value of exactly "0" marks the device as new; any other value
				// marks it as known.
				if(relationships.equals("0")){
				   owner.isNewDevice = true;
				}else{
				   owner.isNewDevice = false;
				}
				// The update details are rebuilt under new key names (sdkVersion, gameVersion);
				// consumers of updateInfo see these keys, not the server's.
				JSONObject obj1 = new JSONObject();		
				obj1.put("updatetype", updatetype);		
				obj1.put("sdkVersion", sdkver);
				obj1.put("gameVersion", gamever);
				obj1.put("updateurl", updateurl);
				obj1.put("updatecontent", updatecontent);
				owner.updateInfo = obj1.toString();

                // The static flag is set before the package handler is messaged, so whatever that
                // message triggers already sees the SDK as initialized.
                _37WanPayManager.isInitialized = true;
                owner.mSendPackageHandler.sendEmptyMessage(1);

				// The old float button reference is dropped and a new one is built, docked on the
				// left and wired to the logout callback.
				owner.mFloatButton = null;
				owner.mFloatButton = owner.creatFloatButton(owner.mActivity, true,
						DockSide.Left, 1.0F, owner.mLogoutCallBack);
				owner.mFloatButton.show();
				CommonUtil2.scheduleNotification(owner.mActivity, 1, _37WanPayManager.NOTIFICATION_INTERVAL,
						NewMessageNotification.class);
				// useUpdate decides whether the update screen runs first; otherwise scheduleInit
				// continues start-up directly.
				if (owner.useUpdate) {
					Intent intent = new Intent(owner.getActivity(),
							UpdateActivity.class);
					intent.putExtra("intent_type", "intent_update");
					owner.getActivity().startActivity(intent);
					
				} else {
					owner.scheduleInit();
					
				}
				

			} else {
				// getString throws if msg is absent; that lands in the catch block, which still
				// reaches checkNetworkAndActivate.
				Logger.debug("PayManager", jsonObj.getString("msg"));
				owner.checkNetworkAndActivate();
				return;
			}
		} catch (JSONException e) {
			Logger.debug("PayManager", e.getLocalizedMessage());
			owner.checkNetworkAndActivate();
			return;
		}
	}

}
