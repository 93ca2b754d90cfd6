/*
 * Toggles the saved-account popup under the login dialog's account field, building it on the first
 * click from the stored account list. Clicks are ignored while the dialog reports busy.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class AccountDropdownListener implements View.OnClickListener {
	final LoginDialog owner;

	AccountDropdownListener(LoginDialog loginDialog) {
		this.owner = loginDialog;
	}

	@Override
	public void onClick(View paramView) {
		if (!this.owner.isBusy()) {
			// Once built, the popup is reused, so a click while it is showing dismisses it
			// instead.
			if (this.owner.accountDropdown != null) {
				if (!this.owner.accountDropdown.isShowing()) {
					this.owner.accountDropdown.showAsDropDown(this.owner.accountInput);
				} else {
					this.owner.accountDropdown.dismiss();
				}
			} else {

				this.owner.accountList = _37WanPayManager
						.getInstance().getAllUserData();

				// A null or empty list returns before building, which leaves accountDropdown null,
				// so the next click loads the list again.
				if ((this.owner.accountList == null)
						|| (this.owner.accountList.size() <= 0)) {
					return;
				}

				this.owner.buildAccountDropdown();

				if (!this.owner.accountDropdown.isShowing()) {
					this.owner.accountDropdown.showAsDropDown(this.owner.accountInput);
				} else {
					this.owner.accountDropdown.dismiss();
				}

			}
		}
	}
}
