package com.braveren.android.sdk.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * the holder for user account.
 *
 */
class AccountItemViewHolder {
    /**
     * Cached row views filled in once when the row is inflated.
     */
    TextView nameView;
    ImageView deleteView;

	AccountItemViewHolder(AccountDropdownAdapter _adapter) {
		adapter = _adapter;
	}

	final AccountDropdownAdapter adapter;
}
