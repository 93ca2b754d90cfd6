/*
 * Caps the owner's nickname at 40 display units: onTextChanged measures the trimmed text, and
 * afterTextChanged then drops the last character while that measure is over the cap.
 */
package com.braveren.android.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

class NicknameWatcher implements TextWatcher {
	
	final PersonInfoView owner;
	private int currentLength;
	private int maxLength;
	
	NicknameWatcher(PersonInfoView owner) {
		this.owner = owner;
		this.currentLength = 0;
		this.maxLength = 40;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (currentLength > maxLength) {
			s.delete(s.length() - 1, s.length());
			owner.nicknameInput.setText(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.nicknameInput.setSelection(owner.nicknameInput.length());
		// Chinese characters count as 2, so 20 of them reach exactly 40, and a 21st (42) is
		// removed.
		currentLength = owner.getDisplayLength(owner.nicknameInput.getText().toString().trim());
	}
}
