/*
 * A scrolling personal-center screen that hosts a vertical PersonCenterMenuView and shows a
 * welcome line naming the current account. The menu view is built from this instance, and the
 * listener and security view are kept in package-visible fields.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braveren.android.sdk.widget.ScrollForeverTextView;

public class PersonCenterView extends ScrollView{

	Activity activity;

	View newView, oldView, repeatView;

	public static String logTag = "PersonCenter";

	private String account;

	PersonCenterListener listener;

	LinearLayout contentRow;

	ScrollForeverTextView welcomeText;

	boolean showWelcome = true;

	private PersonCenterMenuView container;

	AccountSecurityView securityView;

	/**
	 * 
	 * @param activity
	 * @param account
	 *            当前账号
	 */
	public PersonCenterView(Activity activity, String account,boolean showWelcome, AccountSecurityView securityView) {
		super(activity);
		this.activity = activity;
		this.account = account;
		this.showWelcome = showWelcome;
		this.securityView = securityView;
		// Constructing PersonCenterMenuView must set welcomeText, because setWelcomeText below uses
		// it right away.
		container = new PersonCenterMenuView(this,activity);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		setWelcomeText();
	}

	private void setWelcomeText() {
		// account must be non-null, because String.replace throws NullPointerException for a null
		// replacement; the account text is inserted as is.
		final String welcome = "亲，欢迎来到个人中心!\n您的账号是：%s".replace(
				"%s", account);
		welcomeText.setText(welcome);
	}
	public void setListener(PersonCenterListener listener) {
		this.listener = listener;
	}
}
