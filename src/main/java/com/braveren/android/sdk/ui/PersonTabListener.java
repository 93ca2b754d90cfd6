package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.account.PersonCenterListener;
import com.braveren.android.sdk.account.PersonInfoView;
import com.braveren.android.sdk.account.PersonRechargeView;
import com.braveren.android.sdk.account.SdkExtras;

class PersonTabListener implements PersonCenterListener {
	final PersonActivity activity;

	PersonTabListener(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	@Override
	public void onFirstItemClick(View paramView) {
		if (this.activity.infoView == null)
			this.activity.infoView = new PersonInfoView(this.activity);
		this.activity.showPanel(this.activity.infoView, PersonInfoView.class
				.getName());
	}

	@Override
	public void onFourthItemClick(View paramView) {
		if (this.activity.extrasView == null)
			this.activity.extrasView = new SdkExtras(this.activity,
					_37WanPayManager.getInstance().getAppKey(), _37WanPayManager
							.getInstance().getAppId(), this.activity.getAccount(),
					this.activity.getUid(), _37WanPayManager.getInstance()
							.getGameId(), this.activity.getPassport(),
					_37WanPayManager.getInstance().getServerId(), _37WanPayManager
							.getInstance().getPlatform(), _37WanPayManager.getInstance()
							.getReferer(), _37WanPayManager.getInstance().getDeviceId(),
					_37WanPayManager.getInstance().getChannel(), this.activity.orderInfo,
					this.activity.callbackListener);
		this.activity.showPanel(this.activity.extrasView, SdkExtras.class
				.getName());
	}

	@Override
	public void onSecondItemClick(View paramView) {
	}

	@Override
	public void onThirdItemClick(View paramView) {
		if (this.activity.rechargeView == null)
			this.activity.rechargeView = new PersonRechargeView(this.activity,
					this.activity.getAccount(), this.activity.getUid(),
					_37WanPayManager.getInstance().getGameId(), this.activity.getPassport(),
					_37WanPayManager.getInstance().getServerId(), _37WanPayManager.getInstance()
							.getPlatform(), _37WanPayManager.getInstance().getReferer(),
					_37WanPayManager.getInstance().getDeviceId());
		this.activity.showPanel(this.activity.rechargeView,
				PersonRechargeView.class.getName());
	}
}
