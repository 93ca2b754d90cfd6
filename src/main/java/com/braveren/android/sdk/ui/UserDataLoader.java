package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.AccountHelper;

class UserDataLoader
    implements Runnable
{

    @Override
    public void run()
    {
        // Runs off the UI thread; it must assign the user list before signalling, so the handler
        // sees loaded data.
        manager.mAllUserData = AccountHelper.loadAllUsers(manager.getActivity());
        manager.mReadFileHandler.sendEmptyMessage(1);
    }

    UserDataLoader(_37WanPayManager _pm)
    {
    	manager = _pm;
    }

    final _37WanPayManager manager;
}
