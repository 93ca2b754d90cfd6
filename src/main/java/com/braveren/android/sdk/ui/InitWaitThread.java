package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;

/**
 * Polls every 500 ms until the manager reports initialisation, then picks the login or register
 * dialog.
 */
class InitWaitThread extends Thread {

	@Override
	public void run()
    {
        // An interrupt does not end the wait; it logs, retries activation and keeps polling.
        for (; !_37WanPayManager.isInitialized; )
            try
            {
                sleep(500L);
            }
            catch (InterruptedException e)
            {
                Logger.info("PayManager", e.getLocalizedMessage());
                manager.checkNetworkAndActivate();
            }

        // Saved accounts open the login dialog; with none, a new device opens the register dialog.
        if (_37WanPayManager.isInitialized)
            if (manager.mAllUserData.size() > 0)
                manager.loginHanlder.sendEmptyMessage(0);
            else
            if (manager.isNewDevice)
                manager.loginHanlder.sendEmptyMessage(1);
            else
                manager.loginHanlder.sendEmptyMessage(0);
        else
            manager.checkNetworkAndActivate();
    }

	InitWaitThread(_37WanPayManager _pm) {
		manager = _pm;
	}

	final _37WanPayManager manager;
}
