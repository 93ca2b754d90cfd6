/*
 * Declares static native entry points whose bodies live in native code outside Java; the class has
 * no fields or Java logic of its own.
 */
package com.selravia.sdk;

public class JniSDKHelper {
	public static native void sdkFinishLogin(String curPfOpenId, String curPfToken);
	
	public static native void leaveComplatformUI();
	
	public static native void setIsDoneLoginOut(boolean flag);
	
	public static native void showLoginPanel();
	
	public static native void startGameCallBack();
	
	public static native void leaveGameCallBack();
	
	public static native void enableStartBtn(boolean type);
	
	public static native boolean isInStartFilmView();
}
