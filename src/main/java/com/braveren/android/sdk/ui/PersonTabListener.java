/*
 * Maps the person center's menu items to pages: the first shows the profile view, the third the
 * service web view and the fourth the wallet. Logout delegates to the activity, and the second
 * item has no action. Each page is created on first click, cached in a field on the activity and
 * shown again on later clicks. Its constructor arguments come from the activity and the manager
 * singleton at that first creation.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.account.PersonCenterListener;
import com.braveren.android.sdk.account.PersonInfoView;
import com.braveren.android.sdk.account.ServiceWebView;
import com.braveren.android.sdk.account.WalletView;

class PersonTabListener implements PersonCenterListener {
	final PersonActivity activity;

	PersonTabListener(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	@Override
	public void onFirstItemClick(View paramView) {
		if (this.activity.infoView == null)
			this.activity.infoView = new PersonInfoView(this.activity);
		this.activity.showPage(this.activity.infoView, PersonInfoView.class
				.getName());
	}

	@Override
	public void onFourthItemClick(View paramView) {
		// Role and out-order id are taken from the manager only when the wallet is first created;
		// the cached view keeps those values.
		if (this.activity.walletView == null)
			this.activity.walletView = new WalletView(this.activity,
					_37WanPayManager.getInstance().getRole(), _37WanPayManager
							.getInstance().getOutOrderId(), this.activity.getUsername(),
					this.activity.getUserUid(), _37WanPayManager.getInstance()
							.getServerId(), this.activity.getDeviceNo(),
					_37WanPayManager.getInstance().getPlatformId(), _37WanPayManager
							.getInstance().getChannelKey(), _37WanPayManager.getInstance()
							.getChannelId(), _37WanPayManager.getInstance().getGameId(),
					_37WanPayManager.getInstance().getAppkey(), this.activity.messageHandler,
					this.activity.isLandscape);
		this.activity.showPage(this.activity.walletView, WalletView.class
				.getName());
	}

	@Override
	public void onLogoutClick(View paramView) {
		this.activity.logout();
	}

	@Override
	public void onSecondItemClick(View paramView) {
	}

	@Override
	public void onThirdItemClick(View paramView) {
		// The service web view is cached in the activity field named loginView, so any code
		// reading that field gets this ServiceWebView.
		if (this.activity.loginView == null)
			this.activity.loginView = new ServiceWebView(this.activity,
					this.activity.getUsername(), this.activity.getUserUid(),
					_37WanPayManager.getInstance().getServerId(), this.activity.getDeviceNo(),
					_37WanPayManager.getInstance().getPlatformId(), _37WanPayManager.getInstance()
							.getChannelKey(), _37WanPayManager.getInstance().getChannelId(),
					_37WanPayManager.getInstance().getGameId());
		this.activity.showPage(this.activity.loginView,
				ServiceWebView.class.getName());
	}
}
