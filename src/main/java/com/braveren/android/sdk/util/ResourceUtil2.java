/*
 * Looks up resource ids by name in the app's own package at runtime; each getter returns 0 when no
 * resource of that name and type exists.
 */
package com.braveren.android.sdk.util;

import android.content.Context;

/**
 * 资源查找工具类
 * 
 */
public class ResourceUtil2 {
	public static int getLayoutId(Context context, String layoutName) {
		return context.getResources().getIdentifier(layoutName, "layout",
				context.getPackageName());
	}

	public static int getDrawableId(Context context, String drawableName) {
		return context.getResources().getIdentifier(drawableName, "drawable",
				context.getPackageName());
	}

	public static int getViewId(Context context, String viewName) {
		return context.getResources().getIdentifier(viewName, "id",
				context.getPackageName());
	}
}
