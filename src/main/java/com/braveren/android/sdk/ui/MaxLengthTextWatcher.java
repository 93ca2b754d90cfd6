/*
 * Caps the text of RegisterDialog's password field: after each edit it applies
 * CommonUtil2.limitLength with 20. If the trimmed text is still 21 or more characters, it writes
 * everything except the last character back to passwordEdit.
 */
package com.braveren.android.sdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braveren.android.sdk.util.CommonUtil2;

class MaxLengthTextWatcher implements TextWatcher {
	final RegisterDialog owner;

	MaxLengthTextWatcher(RegisterDialog accountdialog) {
		owner = accountdialog;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		CommonUtil2.limitLength(editable, 20);
		String text = editable.toString().trim();
		if (!TextUtils.isEmpty(text)) {
			int len = text.length();
			// Example: a trimmed length of 21 becomes the first 20 characters. Text at or under 20
			// characters is left alone.
			if (len >= 20 + 1) {
				String newStr = text.subSequence(0, len - 1).toString();
				owner.passwordEdit.setText(newStr);
				return;
			}
		}
		
	}
	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}
}
