package com.braveren.android.sdk.ui;

	class JSPluginRefreshTask implements Runnable {

		JSPluginRefreshTask(JSplugin _p) {
			plugin = _p;
		}

		@Override
		public void run() {
			// Sends the same message as the close task.
			plugin.mJSHandler.sendEmptyMessage(1);
		}

		final JSplugin plugin;
	}
