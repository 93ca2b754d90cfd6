/*
 * A personal-center screen that keeps its pages in a ViewFlipper used as a navigation stack.
 * initView chooses the first page from the "intent_type" extra, showPage pushes a page onto the
 * end of the flipper, and handleBackClick pops the last one or closes the activity. The string
 * currentPage records the class name of the shown page and decides what both title-bar buttons do.
 * User name and id come from _37WanPayManager, falling back to AccountHelper.getCurrentUser when
 * the manager holds no user.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import com.braveren.android.sdk.account.BindPhoneDialog;
import com.braveren.android.sdk.account.AccountSecurityView;
import com.braveren.android.sdk.account.ChangePasswordView;
import com.braveren.android.sdk.account.ForumWebView;
import com.braveren.android.sdk.account.GiftListView;
import com.braveren.android.sdk.account.PayFaqView;
import com.braveren.android.sdk.account.PersonCenterListener;
import com.braveren.android.sdk.account.PersonCenterView;
import com.braveren.android.sdk.account.PersonInfoView;
import com.braveren.android.sdk.account.PersonPanelCallback;
import com.braveren.android.sdk.account.WalletView;
import com.braveren.android.sdk.account.ServiceWebView;
import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.SessionManager;

public class PersonActivity extends BaseActivity implements View.OnClickListener {
    
	public static String TAG = "PersonActivity";
	
	private ImageButton titleLeftButton, titleRightButton;

	private ViewFlipper viewFlipper;
	
	private PersonCenterView mainView;
	
	PersonInfoView infoView;
	
	AccountSecurityView accountView;
	
	ChangePasswordView settingsView;
	
	BindPhoneDialog dialogView;

	private PersonInfoView profileView;

	ServiceWebView loginView;
	
	private ForumWebView forumView;

	WalletView walletView;
	
	private PayFaqView payFaqView;
	
	private GiftListView giftView;
	
	/**
	 * Class name of the page on screen; it starts as the main center page and is set to an empty
	 * string once the last page is closed.
	 */
	private String currentPage = PersonCenterView.class.getName();

	private Animation slideInRight, slideOutLeft, slideInLeft, slideOutRight;
	
	/**
	 * Duration in milliseconds applied to all four slide animations built in initView.
	 */
	public int animationDuration = 500;

	/**
	 * Set in onCreate from the screen orientation and passed to the views that lay out differently
	 * by orientation.
	 */
	boolean isLandscape = true;
	
	private PersonCenterListener viewListener = new PersonTabListener(this);
	
	private PersonPanelCallback pageListener = new PersonPanelListener(this);
	
	Handler messageHandler = new PersonMessageHandler(this);
	
	/**
	 * Appends the view as the last child and flips to it; a view already in the flipper is removed
	 * first so it moves to the end, where handleBackClick will pop it. If the view is already on
	 * screen, only currentPage changes.
	 */
	final void showPage(View view, String className) {
		if (!view.equals(viewFlipper.getCurrentView())) {

			boolean isExists = false;
			
			int count = viewFlipper.getChildCount();
			
			for(int i=0; i<count; i++) {
				View child = viewFlipper.getChildAt(i);
				if (child.equals(view)) {
					isExists = true;
					break;
				}
			}

			if (isExists) {
				viewFlipper.removeView(view);
			}
			viewFlipper.addView(view);

			currentPage = className;
			
			showNextView();
		} else {
			currentPage = className;
		}
	}

	/**
	 * Falls back to AccountHelper when the manager has no user, and writes the updated user back
	 * into the manager; when neither source has a user, nothing happens.
	 */
	final void savePassword(String password) {
		UserInfo userData = _37WanPayManager.getInstance().getUserData();
		if(userData==null){
			userData = AccountHelper.getCurrentUser();
		}
		if (userData != null) {
			userData.setPassword(password);
			_37WanPayManager.getInstance().setUserData(userData);
		}
	}
	
	/**
	 * 绑定手机成功后，绑定页面显示已绑定
	 */
	final void refreshView() {
		if (dialogView != null) {
			dialogView.updateView();
		}
	}

	/**
	 * Forward navigation: the new page slides in from the right while the old one leaves to the
	 * left, and the soft keyboard is hidden.
	 */
	private void showNextView() {
		viewFlipper.setInAnimation(slideInRight);
		viewFlipper.setOutAnimation(slideOutLeft);
		viewFlipper.showNext();
		
		CommonUtil2.hideKeyboard(this);
	}
	
	/**
	 * The right title button either closes the activity or, on the change-password and bind-phone
	 * pages, submits that page's form.
	 */
	private void handleRightClick() {
		
		if (PersonCenterView.class.getName().equals(currentPage) 
				|| PersonInfoView.class.getName().equals(currentPage) 
				|| ServiceWebView.class.getName().equals(currentPage)
				|| AccountSecurityView.class.getName().equals(currentPage)
				|| ForumWebView.class.getName().equals(currentPage)) {
			finish(); 
		} else if(ChangePasswordView.class.getName().equals(currentPage)){
			// Without a settings view there is nothing to submit, so the activity closes.
			if(settingsView == null){
				finish();
			}else{
				settingsView.changePassword();
			}
			
		}else {
			if(BindPhoneDialog.class.getName().equals(currentPage)){
				// A dialog that is missing or done closes the activity. Otherwise the SMS code is
				// submitted, and the checks below still run for the same page.
				if(dialogView == null || dialogView.isDone()){
					finish();
					return;
				}else{
					dialogView.submitCode();
				}
			}
			
			if(ServiceWebView.class.getName().equals(currentPage)){
				finish();
			}
			if(PayFaqView.class.getName().equals(currentPage)){
				getIntent().getStringExtra("intent_type");
				finish();
			}
			
			if(WalletView.class.getName().equals(currentPage)){
				finish();
			}
			if(GiftListView.class.getName().equals(currentPage)){
				finish();
			}
		}
	}
	
	/**
	 * Returns an empty string when neither the manager nor AccountHelper has a user.
	 */
	final String getUsername() {
		String username = "";
		
		UserInfo userData = _37WanPayManager.getInstance().getUserData();
		if(userData==null){
			userData = AccountHelper.getCurrentUser();
		}
		if (userData != null) {
			username = userData.getUserName();
		}
		
		return username;
	}
	
	/**
	 * Returns null when no user is found, so callers receive a possibly null Integer.
	 */
	final Integer getUserUid() {
		Integer userid = null;
		
		UserInfo userData = _37WanPayManager.getInstance().getUserData();
		if(userData==null){
			userData = AccountHelper.getCurrentUser();
		}
		if (userData != null) {
			userid = userData.getUserUid();
		}
		
		return userid;
	}
	
	/**
	 * Back handling is ignored while the flipper is auto-flipping. Web pages first try to go back
	 * in their own history, and a true result consumes the press. Otherwise the last page is
	 * popped.
	 */
	final void handleBackClick() {
		
		hideKeyboard(PersonActivity.this);
		
		if (!viewFlipper.isFlipping()) {
			
			if (ForumWebView.class.getName().equals(currentPage)) { 
				if (forumView != null) {
					boolean isBack = forumView.goBack();
					if (isBack) {
						return;
					}
				}
			}
			
			// The bind-phone dialog is released before its page is popped.
			if(BindPhoneDialog.class.getName().equals(currentPage) && dialogView != null){
				dialogView.release();
			}

			if (ServiceWebView.class.getName().equals(currentPage)) { 
				if (loginView != null) {
					boolean isBack = loginView.handleBack();
					if (isBack) {
						return;
					}
				}
			}
			
			if (PayFaqView.class.getName().equals(currentPage)) { 
				if (payFaqView != null) {
					boolean isBack = payFaqView.goBack();
					if (isBack) {
						return;
					}
				}
			}
			
			if(WalletView.class.getName().equals(currentPage)){
                     
			}
			
			int count = viewFlipper.getChildCount();

			// With only one page left, going back closes the activity.
			if (count == 1) {
				finish();
				currentPage = "";
			} else {
				// Reverse animations: the previous page slides in from the left. For example, with
				// count 3 the child at index 2 is removed and currentPage takes the runtime class
				// name of the child at index 1.
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.showPrevious();
				viewFlipper.removeViewAt(count-1);
				currentPage = viewFlipper.getChildAt(count-2).getClass().getName();
			}
		}
	}
	
	/**
	 * Looks up the title buttons and builds accountView once, to be shared with the main page. It
	 * then opens the page chosen by intent_type; a missing or unknown type opens the main center.
	 * Finally it creates the slide animations.
	 */
	@Override
	protected void initView() {
		Intent intent = getIntent();
		String intentType = intent.getStringExtra("intent_type");
		
		titleLeftButton = (ImageButton) findViewByName("sq_title_bar_button_left");
		titleRightButton = (ImageButton) findViewByName("sq_title_bar_button_right");
		
		if (accountView == null) {
			accountView = new AccountSecurityView(
					PersonActivity.this, getUsername(), getUserUid(), 
					_37WanPayManager.getInstance().getServerId(), getDeviceNo(), 
					_37WanPayManager.getInstance().getPlatformId(), 
					_37WanPayManager.getInstance().getChannelKey(), 
					_37WanPayManager.getInstance().getChannelId(), 
					_37WanPayManager.getInstance().getGameId(),
					_37WanPayManager.getInstance().getAppkey(), 
					isLandscape);
			accountView.setListener(pageListener);
		}

		viewFlipper = (ViewFlipper) findViewByName("sq_person_center_views");
		
		/**
		 * 特殊类型的处理
		 */
		if ("intent_sq".equals(intentType)) {
			String username = intent.getStringExtra("login_intent_username");
			// The extra id defaults to 0; when the extra user name is empty, both name and id are
			// taken from the current user instead.
			Integer userid = intent.getIntExtra("login_intent_userid", 0);
			
			if (TextUtils.isEmpty(username)) {
				username = getUsername();
				userid = getUserUid();
			}
			
			loginView = new ServiceWebView(
					PersonActivity.this, 
					username, userid, 
					_37WanPayManager.getInstance().getServerId(), getDeviceNo(), 
					_37WanPayManager.getInstance().getPlatformId(), 
					_37WanPayManager.getInstance().getChannelKey(), 
					_37WanPayManager.getInstance().getChannelId(), 
					_37WanPayManager.getInstance().getGameId());
			showPage(loginView, ServiceWebView.class.getName());
		} else if ("intent_forum".equals(intentType)) {
			forumView = new ForumWebView(
					PersonActivity.this, 
					getUsername(), getToken(), 
					_37WanPayManager.getInstance().getServerId(), getDeviceNo(), 
					_37WanPayManager.getInstance().getPlatformId(), 
					_37WanPayManager.getInstance().getChannelKey(), 
					_37WanPayManager.getInstance().getChannelId(), 
					_37WanPayManager.getInstance().getGameId());
			showPage(forumView, ForumWebView.class.getName());
		}else if("intent_gift".equals(intentType)){
			String username = intent.getStringExtra("login_intent_username");
			// For gifts the id always comes from the current user, and only the name may come from
			// the extras.
			Integer userid = getUserUid();
			if (TextUtils.isEmpty(username)) {
				username = getUsername();
				userid = getUserUid();
			}
			giftView = new GiftListView(PersonActivity.this, username, userid, 
					_37WanPayManager.getInstance().getPlatformId(), 
					_37WanPayManager.getInstance().getChannelId(), 
					_37WanPayManager.getInstance().getGameId(),
					_37WanPayManager.getInstance().getAppkey(), 
					getDeviceNo(),
					messageHandler
					);
			showPage(giftView, GiftListView.class.getName());
		}else if ("intent_wallet".equals(intentType)){
			walletView = new WalletView(
					PersonActivity.this, 
					_37WanPayManager.getInstance().getRole(), _37WanPayManager.getInstance().getOutOrderId(), 
					getUsername(), getUserUid(), 
					_37WanPayManager.getInstance().getServerId(), getDeviceNo(), 
					_37WanPayManager.getInstance().getPlatformId(), 
					_37WanPayManager.getInstance().getChannelKey(), 
					_37WanPayManager.getInstance().getChannelId(), 
					_37WanPayManager.getInstance().getGameId(),
					_37WanPayManager.getInstance().getAppkey(),
					messageHandler,
					isLandscape);
			showPage(walletView, WalletView.class.getName());
		}else if("intent_payfaq".equals(intentType)){
			// An existing FAQ view is reused rather than rebuilt.
			if (payFaqView == null) {
				payFaqView = new PayFaqView(
						PersonActivity.this, 
						getUsername(), getUserUid(), 
						_37WanPayManager.getInstance().getServerId(), getDeviceNo(), 
						_37WanPayManager.getInstance().getPlatformId(), 
						_37WanPayManager.getInstance().getChannelKey(), 
						_37WanPayManager.getInstance().getChannelId(), 
						_37WanPayManager.getInstance().getGameId());
			}
			showPage(payFaqView, PayFaqView.class.getName());
		} else {
			mainView = new PersonCenterView(
					PersonActivity.this, 
					getUsername(), isLandscape, accountView);
			showPage(mainView, PersonCenterView.class.getName());
		}

		// X offsets are fractions of the view's own width (1.0 to 0.0 means entering from one full
		// width to the right); Y stays fixed at 0.
		slideInRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF , 0.0f, Animation.ABSOLUTE , 0.0f,
				Animation.ABSOLUTE , 0.0f);
		slideInRight.setDuration(animationDuration);
		
		slideOutLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF , -1.0f, Animation.ABSOLUTE , 0.0f,
				Animation.ABSOLUTE , 0.0f);
		slideOutLeft.setDuration(animationDuration);
		
		slideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF , 0.0f, Animation.ABSOLUTE , 0.0f,
				Animation.ABSOLUTE , 0.0f);
		slideInLeft.setDuration(animationDuration);
		
		slideOutRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF , 1.0f, Animation.ABSOLUTE , 0.0f,
				Animation.ABSOLUTE , 0.0f);
		slideOutRight.setDuration(animationDuration);
	}
	
	@Override
	protected void initData() {
		// Loads the layout by resource name; findViewByName in initView depends on this layout
		// being set.
		setContentViewByName("sq_person_center");
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
		// Only the main center page gets the tab listener, since it is the only page built with
		// one.
		if (mainView != null) {
			mainView.setListener(viewListener);
		}

		titleLeftButton.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
	}
	 
	/**
	 * Clears the login state stored under the app key, closes this and every activity tracked by
	 * ActivityStack, then notifies the game's logout callback if one is set.
	 */
	public void logout(){
		//清除登录状态
		SessionManager.getInstance().setLoginState(this, _37WanPayManager.getInstance().getAppkey(), false);
		finish();
		ActivityStack.getInstance().finishAll();
		//游戏注销回调接口
		LogoutCallBack logoutCallBack = _37WanPayManager.getInstance().getLogoutCallBack();
		if(logoutCallBack!=null){
			logoutCallBack.logoutCallBack();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(titleLeftButton)) {
			handleBackClick();
		} else if (v.equals(titleRightButton)) {
			handleRightClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Only portrait gives false; undefined, landscape and any other value count as landscape.
		// This runs before super.onCreate, so the value is ready when the base class starts.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED){
			isLandscape = true;
		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isLandscape = false;
		}else{
			isLandscape = true;
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The dialog is released before all page references are dropped.
		if(dialogView != null){
			dialogView.release();
		}
		
		mainView = null;
		infoView = null;
		accountView = null;
		settingsView = null;
		dialogView = null;
		profileView = null;
		loginView = null;
		forumView = null;
		walletView = null;
		payFaqView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the flipper stack and consumed, so the default finish runs only
		// when handleBackClick itself closes the activity.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			handleBackClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
