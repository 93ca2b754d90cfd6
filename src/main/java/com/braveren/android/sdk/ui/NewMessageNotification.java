/*
 * A background service that asks the server for push messages at most once every four hours and
 * listens for notification clicks. On creation it registers a NotificationClickReceiver for the
 * action built from the package name plus "_37wan", then requests at once by passing 0 as the last
 * request time. Each later start command reads the last request time saved through SessionManager
 * and requests again only when the gap is large enough. A request is signed with an MD5 over the
 * game, channel and platform ids, "android", the time and the app key, and its response goes to
 * NotificationResponseCallback.
 */
package com.braveren.android.sdk.ui;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.braveren.android.sdk.parser.PushMessageParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.InitRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;

public class NewMessageNotification extends Service {
	
	Handler handler = new NotificationHandler(this);
	
	private ResponseCallback requestCallback = new NotificationResponseCallback(this);
	
	private NotificationClickReceiver receiver;
	
	private void requestNotification(int currentTime, int requestTime){
		// The gap must reach 14400 (4 * 60 * 60) in the units of CommonUtil2.getTimestamp; for
		// example, with 20000 now and 10000 saved the gap is 10000, so nothing is sent.
		if(currentTime - requestTime >= 4 * 60 * 60){
			// The concatenation order (game, channel, platform) differs from the InitRequest
			// argument order below, and the server-side signature depends on this exact order.
			String unid = _37WanPayManager.getInstance().getGameId() + _37WanPayManager.getInstance().getChannelId() + 
	    			_37WanPayManager.getInstance().getPlatformId() + "android" + currentTime + 
	    			_37WanPayManager.getInstance().getAppkey();
	        unid = CommonUtil2.md5(unid);
	        
	        InitRequest userRequest = new InitRequest(_37WanPayManager.getInstance().getGameId(), _37WanPayManager.getInstance().getPlatformId(), 
	        		_37WanPayManager.getInstance().getChannelId(), SessionManager.getInstance().getDeviceNo(this), "android", 
	        		currentTime, "0", unid);
	        ApiRequest request = new ApiRequest("https://api.example/sdk/ext/push.php", this, userRequest, new PushMessageParser());
	        
	        // The current time is saved inside this log call, so removing the log line would also
	        // stop the throttle from being updated; it is saved before sending, so a failed
	        // request still counts as the last one.
	        Logger.info("sdk_notification", "request notification ：" + SessionManager.getInstance().saveInt(this, 0, 
	        		"notification", "time", currentTime));
	        RequestUtil.request(this, request, requestCallback);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		receiver = new NotificationClickReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getPackageName() + "_37wan");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(receiver, intentFilter);
		
		// Passing 0 as the last time makes the first creation request whenever the timestamp is at
		// least 14400.
		requestNotification(CommonUtil2.getTimestamp(), 0);
	}
	
	@Override
	public void onDestroy() {
		 super.onDestroy();
		 unregisterReceiver(receiver);
	 }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		 int time = CommonUtil2.getTimestamp();
		 int lastTime = SessionManager.getInstance().getInt(this, 0, 
				 "notification", "time", 0);
		 requestNotification(time, lastTime);
		 return super.onStartCommand(intent, flags, startId);
	}
}
