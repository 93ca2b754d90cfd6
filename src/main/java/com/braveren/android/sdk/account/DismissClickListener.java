/*
 * Dialog click listener that holds the OrderStatusCallback which showed the delivery-success
 * dialog.
 */
package com.braveren.android.sdk.account;

import android.content.DialogInterface;

class DismissClickListener
implements DialogInterface.OnClickListener
{
final OrderStatusCallback outer;

DismissClickListener(OrderStatusCallback callback)
{
	this.outer = callback;
}

@Override
public void onClick(DialogInterface dialog, int which)
{
	
}
}
