/*
 * Checks the owner's ID card field after every edit, writing either an empty string or one fixed
 * error message into the owner's error label.
 */
package com.braveren.android.sdk.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.braveren.android.sdk.util.IdCardUtil;

class IdCardWatcher implements TextWatcher {

	final PersonInfoView owner;

	IdCardWatcher(PersonInfoView owner) {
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
		// Reads the field itself rather than s and trims it, so an entry of only spaces counts as
		// empty.
		String idCard = owner.idCardInput.getText().toString().trim();
		if (TextUtils.isEmpty(idCard)) {  //空字符串允许
			owner.errorText.setText("");
			return;
		}
		// An empty or null result from checkIdCard counts as valid.
		String error = IdCardUtil.checkIdCard(idCard);
		if (TextUtils.isEmpty(error)) {
			owner.errorText.setText("");
			return;
		}
		owner.errorText.setText("该身份证号码不正确，请重新输入");
	}

}
