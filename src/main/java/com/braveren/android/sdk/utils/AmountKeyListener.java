package com.braveren.android.sdk.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 充值金额输入：只接受数字
 */
class AmountKeyListener extends NumberKeyListener {

    /**
     * Digits only, with no sign or decimal point, so an amount can only be a whole number that is
     * zero or more.
     */
    @Override
    protected char[] getAcceptedChars() {
        return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
