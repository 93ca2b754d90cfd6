package com.braveren.android.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 再次输入新密码时，与新密码不一致就在输入框上提示
 */
class PasswordWatcher implements TextWatcher {

	final ChangePasswordView owner;

	PasswordWatcher(ChangePasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field clears the error instead of comparing; otherwise the mismatch error stays
		// until the passwords match.
		if (s.length() > 0 && !owner.isNewPasswordMatching()) {
			owner.repeatPwdInput.setError("两次密码输入不一致");
		} else {
			owner.repeatPwdInput.setError(null);
		}
	}
}
