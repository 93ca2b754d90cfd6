/*
 * Dialog button listener holding an OrderStatusCallback; its onClick is empty, so a confirm click
 * performs nothing.
 */
package com.braveren.android.sdk.account;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final OrderStatusCallback owner;

	ConfirmDialogListener(final OrderStatusCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
