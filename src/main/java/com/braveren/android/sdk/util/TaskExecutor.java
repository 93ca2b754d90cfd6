package com.braveren.android.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 * 
 * 
 */
public class TaskExecutor {

	private static volatile TaskExecutor instance;
	private static byte[] lock = new byte[0];
	/**
	 * The pool has a fixed size of four threads per CPU core. Extra tasks queue without limit, and
	 * the threads are never shut down.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Runtime
			.getRuntime().availableProcessors() * 4);

	private TaskExecutor() {

	}

	/**
	 * 获得运行实例
	 * 
	 * @return
	 */
	public static TaskExecutor getInstance() {
		// Lazy singleton with the same double-checked pattern as SessionManager; instance is
		// volatile, so no thread sees it before its executor is set.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new TaskExecutor();
				}
			}
		}
		return instance;
	}

	/**
	 * 执行任务
	 * 
	 * @param runnable
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
