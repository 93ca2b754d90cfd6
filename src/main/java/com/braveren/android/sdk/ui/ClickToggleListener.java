package com.braveren.android.sdk.ui;

import android.view.View;

class ClickToggleListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Ignored while busy, so double taps cannot confirm twice.
        if(target.isBusy()) return;
        target.prepareAction();
        target.onConfirm();
    }

    ClickToggleListener(BaseDialog basedialog)
    {
        target = basedialog;
    }

    final BaseDialog target;
}
