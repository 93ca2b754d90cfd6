package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.model.UserInfo;

class AccountItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// The name is set before the null check, so a null account throws here.
		adapter.nameView.setText(account.getUserName());
		if (account != null && account.getUserName() != null) {
			// A saved password fills the field and ticks remember; otherwise both are cleared.
			if (account.isPasswordSaved()) {
				adapter.pwdView.setText(account.getPassword());
				adapter.rememberBox.setChecked(true);
			} else {
				adapter.pwdView.setText(null);
				adapter.rememberBox.setChecked(false);
			}
		}
		// Always closes the dropdown after a pick.
		adapter.popup.dismiss();
	}

	AccountItemClickListener(AccountDropdownAdapter _adapter,
			UserInfo _account) {
		adapter = _adapter;
		account = _account;
	}

	final AccountDropdownAdapter adapter;
	private final UserInfo account;
}
