/*
 * Opens PersonActivity from the login dialog with intent_type "intent_sq" and the typed account
 * name under login_intent_username. An empty account field shows a toast instead, and a busy
 * dialog ignores the click.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.braveren.android.sdk.util.CommonUtil2;

class SqAccountClickListener implements View.OnClickListener {
	final LoginDialog owner;

	SqAccountClickListener(LoginDialog loginDialog) {
		this.owner = loginDialog;
	}

	@Override
	public void onClick(View paramView) {
		// The empty check runs before the busy check, so the toast still appears while the dialog
		// is busy.
		if (TextUtils.isEmpty(this.owner.accountInput.getText()
				.toString())) {
			CommonUtil2.showToast(this.owner.activity, "请先输入您的帐号");
			return;
		}
		if (!this.owner.isBusy()) {
			Intent localIntent = new Intent(this.owner.activity,
					PersonActivity.class);
			localIntent.putExtra("intent_type", "intent_sq");
			localIntent.putExtra("login_intent_username",
					this.owner.accountInput.getText()
							.toString());
			this.owner.activity.startActivity(localIntent);
			return;
		}
	}
}
