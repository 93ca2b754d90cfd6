package com.braveren.android.sdk.ui;

	class JSPluginCloseTask implements Runnable {

		@Override
		public void run() {
			// Asks the plugin handler to close the recharge overlay.
			plugin.mJSHandler.sendEmptyMessage(1);
		}

		JSPluginCloseTask(JSplugin _p) {
			plugin = _p;
		}

		final JSplugin plugin;
	}
