/*
 * Pulls a verification code out of received text and writes it into the dialog's code field.
 */
package com.braveren.android.sdk.account;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.widget.TextResultListener;

/**
 * 验证码文本的回调类
 */
class CodeTextCallback implements TextResultListener {
	
	private final BindPhoneDialog owner;
	
	CodeTextCallback(BindPhoneDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void onResult(String result) {
		Logger.debug(BindPhoneDialog.logTag, result);
		int i = result.lastIndexOf(":");
		int j = result.lastIndexOf("[");
		String codeString = "";
		// For "sms:4821[x]" i is 3 and j is 8, giving "4821"; if either mark is missing or they
		// are out of order, the field is cleared.
		if (i >= 0 && j > i) {
			codeString = result.substring(i + 1, j);
		}
		// 取 ":" 与 "[" 之间的内容填入验证码输入框
		owner.codeText.setText(codeString);
	}
	
}
