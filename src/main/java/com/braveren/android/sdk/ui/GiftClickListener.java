package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.SessionManager;

class GiftClickListener implements View.OnClickListener {

	@Override
    public void onClick(View v) {
		layout.window.hideMenu();
		// Logged-out users get a toast and no screen opens.
		if(!SessionManager.getInstance().isLoggedIn(layout.window.activity, _37WanPayManager.getInstance().getAppkey()))
		{
			Toast.makeText(layout.window.activity, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(layout.window.activity,PersonActivity.class);
		intent.putExtra("intent_type", "intent_gift");
		UserInfo currentInfo = _37WanPayManager.getInstance().getUserData();
		// The user name extra is optional; without a current user the screen opens without it.
		if(currentInfo != null) {
			intent.putExtra("login_intent_username", currentInfo.getUserName());
		}
		layout.window.activity.startActivity(intent);
    }
    
	GiftClickListener(FloatMenuLayout _layout) {
		layout = _layout;
	}

	final FloatMenuLayout layout;
}
