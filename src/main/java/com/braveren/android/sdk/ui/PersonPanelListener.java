package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.account.ChangePasswordView;
import com.braveren.android.sdk.account.PersonBindView;
import com.braveren.android.sdk.account.PersonPanelCallback;

class PersonPanelListener implements PersonPanelCallback {
	final PersonActivity activity;

	PersonPanelListener(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	@Override
	public void onFirstItemClick(View paramView) {
		if (this.activity.passwordView == null)
			this.activity.passwordView = new ChangePasswordView(this.activity,
					this.activity.getAccount(), this.activity.getUid(),
					_37WanPayManager.getInstance().getGameId(), this.activity.getPassport(),
					_37WanPayManager.getInstance().getServerId(), _37WanPayManager.getInstance()
							.getPlatform(), _37WanPayManager.getInstance().getReferer(),
					_37WanPayManager.getInstance().getDeviceId(), _37WanPayManager.getInstance()
							.getChannel(), this.activity.orderInfo,
					this.activity.callbackListener);
		this.activity.showPanel(this.activity.passwordView,
				ChangePasswordView.class.getName());
	}

	@Override
	public void onSecondItemClick(View paramView) {
		if (this.activity.bindView == null)
			this.activity.bindView = new PersonBindView(this.activity,
					this.activity.getAccount(), this.activity.getUid(),
					_37WanPayManager.getInstance().getGameId(), this.activity.getPassport(),
					_37WanPayManager.getInstance().getServerId(), _37WanPayManager.getInstance()
							.getPlatform(), _37WanPayManager.getInstance().getReferer(),
					_37WanPayManager.getInstance().getDeviceId(), _37WanPayManager.getInstance()
							.getChannel(), this.activity.tabState.getState(),
					this.activity.orderInfo, this.activity.callbackListener);
		this.activity.bindView.refresh();
		this.activity.showPanel(this.activity.bindView, PersonBindView.class
				.getName());
	}
}
