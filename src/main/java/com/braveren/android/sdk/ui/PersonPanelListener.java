/*
 * Opens the person center's change-password and bind-phone pages from the panel's two items. Each
 * page is built on first click, cached on the activity and reused after that. It gets user details
 * from the activity, app identifiers from the manager singleton, and the activity's
 * messageHandler, so results return through PersonMessageHandler.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.account.ChangePasswordView;
import com.braveren.android.sdk.account.BindPhoneDialog;
import com.braveren.android.sdk.account.PersonPanelCallback;

class PersonPanelListener implements PersonPanelCallback {
	final PersonActivity activity;

	PersonPanelListener(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	@Override
	public void onFirstItemClick(View paramView) {
		// All arguments are read only when the view is first created; later changes to the user or
		// server do not reach the cached view.
		if (this.activity.settingsView == null)
			this.activity.settingsView = new ChangePasswordView(this.activity,
					this.activity.getUsername(), this.activity.getUserUid(),
					_37WanPayManager.getInstance().getServerId(), this.activity.getDeviceNo(),
					_37WanPayManager.getInstance().getPlatformId(), _37WanPayManager.getInstance()
							.getChannelKey(), _37WanPayManager.getInstance().getChannelId(),
					_37WanPayManager.getInstance().getGameId(), _37WanPayManager.getInstance()
							.getAppkey(), this.activity.messageHandler,
					this.activity.isLandscape);
		this.activity.showPage(this.activity.settingsView,
				ChangePasswordView.class.getName());
	}

	@Override
	public void onSecondItemClick(View paramView) {
		// The phone-bound flag is captured only at construction.
		if (this.activity.dialogView == null)
			this.activity.dialogView = new BindPhoneDialog(this.activity,
					this.activity.getUsername(), this.activity.getUserUid(),
					_37WanPayManager.getInstance().getServerId(), this.activity.getDeviceNo(),
					_37WanPayManager.getInstance().getPlatformId(), _37WanPayManager.getInstance()
							.getChannelKey(), _37WanPayManager.getInstance().getChannelId(),
					_37WanPayManager.getInstance().getGameId(), _37WanPayManager.getInstance()
							.getAppkey(), this.activity.accountView.isPhoneBound(),
					this.activity.messageHandler, this.activity.isLandscape);
		// refresh is called on every click, including when the cached dialog is reused, before the
		// page is shown.
		this.activity.dialogView.refresh();
		this.activity.showPage(this.activity.dialogView, BindPhoneDialog.class
				.getName());
	}
}
