package com.braveren.android.sdk.ui;

import android.view.View;

class LoginClickListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Ignored while busy, so double taps cannot confirm twice.
        if(target.isBusy()) return;
        // Hides the keyboard first. onConfirm then validates the fields and may start the request.
        target.prepareAction();
        target.onConfirm();
    }

    LoginClickListener(LoginDialog loginDialog)
    {
        target = loginDialog;
    }

    final LoginDialog target;
}
