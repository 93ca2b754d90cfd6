/*
 * Click handler that dismisses the register dialog's popup if it is showing, then ticks the
 * checkbox even when no popup was open.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	PopupCloseClickListener(RegisterDialog popupwindow) {
		owner = popupwindow;
	}

	@Override
	public void onClick(View view) {
		//关闭弹出框 用于CheckBox 选中项 显示
		if(owner.popupWindow!=null&&owner.popupWindow.isShowing()){
			owner.popupWindow.dismiss();
		}
		if(owner.checkBox!=null){
			owner.checkBox.setChecked(true);
		}
	}
}
