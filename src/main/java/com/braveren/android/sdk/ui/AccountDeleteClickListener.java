package com.braveren.android.sdk.ui;

import android.view.View;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;

class AccountDeleteClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// The last remaining account can never be deleted; the click only refreshes.
		if (adapter.items != null && adapter.items.size() > 1) {
			// Removes the account from storage before the list.
			AccountHelper.removeUser(adapter.items.get(position));
			
			if(adapter.items.get(position).getUserName().equals(adapter.nameView.getText().toString()))
			{
				//同是之前显示了这个账号信息，需要更新显示信息
				adapter.items.remove(position);
				// If the shown account is deleted, the first remaining one becomes the last user
				// and fills the fields.
				UserInfo user = adapter.items.get(0);
				if(user != null) {
					AccountHelper.setCurrentUser(user);
					adapter.nameView.setText(user.getUserName());
					adapter.pwdView.setText(user.getPassword());				}
					
			}
			else {
				adapter.items.remove(position);
			}
			// At one account or fewer the arrow is hidden and the popup closes.
			if (adapter.items != null && adapter.items.size() <= 1) {
				adapter.arrowView.setVisibility(View.INVISIBLE);
				adapter.popup.dismiss();
			}
		}
		adapter.notifyDataSetChanged();
	}

	AccountDeleteClickListener(AccountDropdownAdapter _adapter, int pos) {
		adapter = _adapter;
		position = pos;
	}

	final AccountDropdownAdapter adapter;
	private final int position;
}
