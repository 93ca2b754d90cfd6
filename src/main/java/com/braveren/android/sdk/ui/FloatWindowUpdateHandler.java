package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Applies layout changes on the handler's thread: what 0 moves the float window, what 1 moves its
 * menu.
 */
class FloatWindowUpdateHandler extends Handler {

	@Override
	public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
            // Background threads change layoutParams and then post 0 here, since views are updated
            // through this handler.
            window.windowManager.updateViewLayout(window, window.layoutParams);
            break;

        case 1:
            window.windowManager.updateViewLayout(window.menuView, window.menuLayoutParams);
            break;
        }
    }

	FloatWindowUpdateHandler(FloatWindow _w) {
		window = _w;
	}

	final FloatWindow window;
}
