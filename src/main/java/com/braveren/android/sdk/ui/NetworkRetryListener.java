package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

/**
 * Button listener that hands control back to the manager it was created with.
 */
class NetworkRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any button of the exit dialog reruns the network check and activation.
        manager.checkNetworkAndActivate();
    }

    NetworkRetryListener(_37WanPayManager manager)
    {
        this.manager = manager;
    }

    final _37WanPayManager manager;
}
