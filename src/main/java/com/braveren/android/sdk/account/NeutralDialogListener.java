/*
 * Dialog button listener holding an OrderStatusCallback; onClick has an empty body, so neutral
 * clicks perform nothing.
 */
package com.braveren.android.sdk.account;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener {

	final OrderStatusCallback owner;

	NeutralDialogListener(final OrderStatusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
