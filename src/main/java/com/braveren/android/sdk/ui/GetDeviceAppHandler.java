package com.braveren.android.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.braveren.android.sdk.request.ApiParams;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.parser.DeviceAppParser;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.SessionManager;

/**
 * Message handler that, on what == 1, gathers device, session and game fields, signs them and
 * posts them to the device-app endpoint.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
class GetDeviceAppHandler extends Handler {

	GetDeviceAppHandler(_37WanPayManager manager) {
		this.manager = manager;
	}

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // Only what == 1 does anything; every other message is ignored.
        case 1:
                int uid = CommonUtil2.getTimestamp();
                String sessionId = SessionManager.getInstance().getDeviceNo(manager.getActivity());
                // The device info is sent twice: raw in the params and Base64-encoded here, with
                // the "base64" marker telling the server which encoding the copy uses.
                String localDevice = Base64.encodeToString(CommonUtil2.getInstalledAppsJson(manager.mActivity).getBytes(),Base64.DEFAULT);
                String client = "0";                           // default client, not part of the sign
                String os = CommonUtil2.getMacAddress(manager.getActivity());
                String gameid = String.valueOf(manager.gameid);
                String referer = manager.referer;
                String partner = manager.partner;
                // sign over gameid, referer, partner, os, uid and the app key
                String sign = gameid + referer + partner + os + uid;
                sign = sign + _37WanPayManager.getInstance().getAppkey();
                sign = CommonUtil2.md5(sign);
                ApiParams params = new ApiParams(client, CommonUtil2.getDeviceId(manager.mActivity), CommonUtil2.getMacAddress(manager.mActivity),
                                                 manager.gameid,  sign,  uid,  sessionId,  partner,  referer, localDevice,
                                                 "base64");
                ApiRequest apiRequest = new ApiRequest("http://api.sdk.example/sdk/ext/get_device_app.php", manager.mActivity, params,
                                                       new DeviceAppParser());
                // The request runs through RequestUtil; the result arrives on DeviceAppCallback,
                // which only logs.
                RequestUtil.request(manager.mActivity, apiRequest, new DeviceAppCallback(this));
            break;
        
        default:
            
        }
    }
    
    final _37WanPayManager manager;
}
