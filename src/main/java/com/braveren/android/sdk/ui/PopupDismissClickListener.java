/*
 * Click handler that closes the register dialog's popup only while it is showing, and ticks the
 * checkbox only in that case.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	PopupDismissClickListener(RegisterDialog popupwindow) {
		owner = popupwindow;
	}

	@Override
	public void onClick(View view) {
		if(owner.popupWindow!=null&&owner.popupWindow.isShowing()){
			owner.popupWindow.dismiss();
			if(owner.checkBox!=null){
				owner.checkBox.setChecked(true);
			}
		}
	}
}
