/*
 * Singleton SDK entry point for a host game: each public call checks its callback and Activity
 * arguments, keeps the given Activity in mActivity, and stores the callback for the handler and
 * dialog classes, which read it back through the package getters. init attaches a loading overlay,
 * checks the appkey and orientation, fixes the screen size to the orientation, reads gameid,
 * partner and referer from an asset XML, then starts a UserDataLoader thread; scheduleInit posts
 * the init-success message no sooner than waitTime after init began. Activation, pay-report and
 * enter-server requests each carry an MD5 of their key fields followed by the appkey. login only
 * starts an InitWaitThread, and logout and releaseSession clear the login state and mActivity.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.braveren.android.sdk.apinterface.IPayManager;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.request.ActivationParams;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.model.EnterServerData;
import com.braveren.android.sdk.request.PayRequest;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.util.AccountHelper;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;
import com.braveren.android.sdk.widget.LoadingView;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class _37WanPayManager implements IPayManager {
	private static final String TAG = "PayManager";
	/**
	 * Orientation code accepted by init: 2, 1 or 3.
	 */
	private static int mScreenOrientation;
	private static final int MSG_WHAT_1 = 1;
	static final int NOTIFICATION_INTERVAL = 14400;
	public static final String UPDATETYPE = "updatetype";
	public static final String UPDATECONTENT = "updatecontent";
	public static final String UPDATEURL = "updateurl";
	public static final int NO_UPDATE = 0;
	public static final int MUST_UPDATE = 1;
	public static final int ORDINARY_UPDATE = 2;

	public static final String SDK_VERSION = "2.2";
	public static final String GAMEVERSION = "gameVersion";
	public static final String SDKVERSION = "sdkVersion";

	static final String INTENT_UPDATE = "intent_update";
	static final String INTENT_LOGOUT = "intent_logout";
	static final String INTENT_TYPE = "intent_type";

	// 单例模式实现
	private static _37WanPayManager mManager;
	// 锁对象
	private static byte[] lock = new byte[0];
	/**
	 * Guards creating a new login or register dialog so two callers do not build one at the same
	 * moment.
	 */
	private static byte[] dialogLock = new byte[0];
    /**
     * Window decor view that init adds the loading overlay to; removeFloatView takes the overlay
     * off again.
     */
    private ViewGroup mDecorView;
    private View mView;
	// 传入参数
	private String appkey;
	// 外部传过来的参数
	private String dsid;
	/**
	 * Order fields from recharge or rechargeByQuota, kept for the recharge screens; their getters
	 * return "" while unset.
	 */
	private String outorderid;
	private String pext;
	private String role;

	private Float money;
	private long startTime;
	private long endTime;
	Activity mActivity = null;
	FloatWindowManager mFloatButton;
	/**
	 * Least time in milliseconds between the start of init and the init-success message sent by
	 * scheduleInit.
	 */
	private final int waitTime = 3500;
	private UserInfo mUserData;
	/**
	 * Raw list handed out by getAllUserData as this same instance, so callers change the shared
	 * list directly.
	 */
	ArrayList mAllUserData = new ArrayList();
	// 初始化状态标记
	static boolean isInitialized = false;

	// Handler
	private Handler initHandler;
	// 读文件handler
	Handler mReadFileHandler;
	// 发送包的hanlder
	Handler mSendPackageHandler;

	Handler loginHanlder;

	private LoginCallBack mLoginCallBack;
	LogoutCallBack mLogoutCallBack;
	private RechargeCallBack mRechargeCallBack;
	InitCallBack mInitCallBack;
	boolean isNewDevice;
	// 一键注册的用户名
	String easyRegisterUserName;

	/**
	 * Filled by loadConfig from the asset XML; getGameId, getPlatformId and getChannelId return 0
	 * or "" while these are null.
	 */
	Integer gameid;
	String partner;
	String referer;

	// 是否启用更新
	boolean useUpdate = false;

	String updateInfo;

	/**
	 * Screen size set by init, with width and height swapped to match the chosen orientation.
	 */
	public static int mWidth;

	public static int mHeight;

	// 登录对话框
	private LoginDialog mLoginDialog;

	// 注册对话框
	private RegisterDialog mRegisterDialog;

	/**
	 * Leaves a showing login dialog alone; otherwise builds a fresh one on the current Activity,
	 * or does nothing when no Activity is held.
	 */
	final void showLoginDialog() {
		if (mLoginDialog != null && mLoginDialog.isShowing()) {
			return;
		}
		synchronized (dialogLock) {
			if (getActivity() == null) {
				return;
			} else {
				mLoginDialog = new LoginDialog(getActivity());
				mLoginDialog.show();
			}
		}

	}

	/**
	 * Same pattern as showLoginDialog, for the register dialog.
	 */
	final void showRegisterDialog() {
		if (mRegisterDialog != null && mRegisterDialog.isShowing()) {
			return;
		}
		synchronized (dialogLock) {
			if (getActivity() == null) {
				return;
			} else {
				mRegisterDialog = new RegisterDialog(getActivity());
				mRegisterDialog.show();
			}
		}

	}

    /**
     * Any failure is logged, not thrown; if init never attached the overlay, mDecorView is null
     * and the resulting exception is caught here.
     */
    final void removeFloatView() {
        try {
            mDecorView.removeView(mView);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

	/**
	 * Lazy singleton with a second null check inside the lock, so threads that race the first
	 * check still build only one instance.
	 */
	public static _37WanPayManager getInstance() {
		if (mManager == null) {
			synchronized (lock) {
				if (mManager == null) {
					mManager = new _37WanPayManager();
				}
			}
		}
		return mManager;
	}

	/**
	 * All four handlers are built once here and live as long as the singleton; each is given this
	 * manager.
	 */
	private _37WanPayManager() {
		initHandler = new InitSuccessHandler(this);
		mReadFileHandler = new RetryHandler(this);
		mSendPackageHandler = new GetDeviceAppHandler(this);

		loginHanlder = new LoginMessageHandler(this);
	}

	/**
	 * 加载配置信息
	 */
	private boolean loadConfig() {
		// Reads assets from the Activity last passed in, so an init that has already set mActivity
		// must come first.
		AssetManager manager = getActivity().getAssets();
		if (manager == null) {
			Logger.error(TAG, "Activity参数不能为空");
			if (mInitCallBack != null) {
				mInitCallBack.initFaile("Activity参数不能为空");
			}

			return false;
		}

		InputStream inputStream = null;
		try {

			// Opening a missing asset throws, so that case ends in the catch block below and is
			// reported as a config error.
			inputStream = manager.open("37wan_config.xml");

			if (inputStream == null) {
				Logger.error(TAG, "37wan_config.xml文件不存在");
				if (mInitCallBack != null) {
					mInitCallBack.initFaile("37wan_config.xml文件不存在");
				}
				return false;
			}

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser pullParser = factory.newPullParser();
			pullParser.setInput(inputStream, "utf-8");

			// Walks every parse event until the end of the document; only start tags named gameid,
			// partner or referer are read, and a later tag of the same name overwrites an earlier
			// value.
			for (int i = pullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = pullParser.next())
			{
				switch (i) {
					case XmlPullParser.START_TAG: {

						if (pullParser.getName().equals("gameid")) {
							// Text that is not an integer throws NumberFormatException, which the
							// catch block turns into an init failure.
							gameid = Integer.parseInt(pullParser.nextText());
						}

						if (pullParser.getName().equals("partner")) {
							partner = pullParser.nextText().trim();
						}

						if (pullParser.getName().equals("referer")) {
							referer = pullParser.nextText().trim();
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(TAG, e.getLocalizedMessage(), e);
			Logger.warn(TAG, "37wan_config.xml文件配置错误");
			mInitCallBack.initFaile("37wan_config.xml文件配置错误");
			return false;
		} finally {
			// Closes the stream on every path; a failure while closing is ignored so it cannot
			// hide the result.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * Receives the activation response sent by sendActiveRequest.
	 */
	protected ResponseCallback onActiveCallBack = new InitCallback(this);

	// 激活请求
	private synchronized void sendActiveRequest() {
		// The signature string is gameid, referer, partner, device id and nonce, with the appkey
		// added just before hashing; for example 5, "r", "p", "d", 100 and appkey "k" give
		// md5("5rpd100k").
		int nonce = CommonUtil2.getTimestamp();
		StringBuilder signStr = new StringBuilder();
		signStr.append(gameid).append(referer).append(partner).append(CommonUtil2.getDeviceId(getActivity())).append(nonce);

		ActivationParams info = new ActivationParams(gameid, partner,
				referer, CommonUtil2.getDeviceId(getActivity()), CommonUtil2.getDeviceId(getActivity()), CommonUtil2.getScreenWidth(getActivity()), CommonUtil2.getScreenHeight(getActivity()), PayConfig.deviceModel, "android", PayConfig.osVersion, nonce, CommonUtil2.getDeviceInfo(),
				CommonUtil2.md5(signStr.append(appkey).toString()), CommonUtil2.getModel(), CommonUtil2.getPhoneNumber(getActivity()));

		// Sent with the current Activity as context; the response goes to onActiveCallBack.
		ApiRequest req = new ApiRequest("https://sdk-api.example/sdk/active/active.php", getActivity(), info, new JsonObjectParser());
		RequestUtil.request(getActivity(), req, onActiveCallBack);
	}

	// 检查网络连接并激活
	final synchronized void checkNetworkAndActivate() {
		// 检查当前手机是否处于联网状态
		boolean isOnline = RequestUtil.isNetworkAvailable(getActivity());

		// When offline, a dialog with NetworkRetryListener is shown instead of sending; when
		// online the activation request goes out at once.
		if (!isOnline) {
			CommonUtil2.showCustomDialog(getActivity(), "提示", "当前网络不稳定,请检查您的网络设置！",
					Integer.valueOf(0),
					new NetworkRetryListener(this), "确定", null, null,
					false);
		} else {
			sendActiveRequest();
		}

	}

	/**
	 * 初始化
	 */
	void scheduleInit() {
		// Delay is waitTime minus the time since init began: started at 1000 and called at 2000
		// gives 2500 ms, while 4000 ms already gone gives a negative value that is clamped to 0
		// and posted at once.
		endTime = System.currentTimeMillis();
		// 距开始初始化至少等待 waitTime 毫秒后再发送消息
		long execTime = waitTime - (endTime - startTime);
		execTime = execTime > 0 ? execTime : 0;
		initHandler.sendEmptyMessageDelayed(0, execTime);
	}

	/**
	 * The user comes from mUserData when set, else from AccountHelper's current user. The
	 * signature covers gameId, device token, channelId, platformId, userId, payMethod, dsid and
	 * nonce, then the appkey; money and orderId go into the request but not into the signature.
	 */
	synchronized void reportPayAction(Context context, String roleName, String dsid,
			String money, String orderId, String payMethod) {

		String userName;
		Integer userId;

		if (mUserData == null) {
			userName = AccountHelper.getCurrentUser().getUserName();
			userId = AccountHelper.getCurrentUser().getUserUid();
		} else {
			userName = mUserData.getUserName();
			userId = mUserData.getUserUid();
		}

		int nonce = CommonUtil2.getTimestamp();
		String token = SessionManager.getInstance().getDeviceNo(context);
		StringBuilder signStr = new StringBuilder();
		signStr.append(getInstance().getGameId()).append(token)
				.append(getInstance().getChannelId())
				.append(getInstance().getPlatformId()).append(userId)
				.append(payMethod).append(dsid).append(nonce);

		PayRequest info = new PayRequest(getInstance()
				.getGameId(), getInstance().getPlatformId(), getInstance()
				.getChannelId(), token, payMethod, nonce, dsid, userId,
				userName, money, roleName, orderId, CommonUtil2.getDeviceInfo(), CommonUtil2
						.md5(signStr.append(appkey).toString()));

		ApiRequest req = new ApiRequest(
				"https://sdk-api.example/sdk/listen/pay.php", context, info,
				new JsonObjectParser());
		RequestUtil.request(context, req, new StatisticsCallback(this));
	}

	/**
	 * A null user clears mUserData only and leaves AccountHelper's current user as it was.
	 */
	void setUserData(UserInfo userData) {
		this.mUserData = userData;
		if (userData != null) {
			AccountHelper.setCurrentUser(userData);
		}
	}

	void setLoginDialog(LoginDialog loginDialog) {
		this.mLoginDialog = loginDialog;
	}

	void setRegisterDialog(RegisterDialog registerDialog) {
		this.mRegisterDialog = registerDialog;
	}

	void setMoney(Float money) {
		this.money = money;
	}

	void setNewDevice(boolean isNewDevice) {
		this.isNewDevice = isNewDevice;
	}

	String getEasyRegisterUserName() {
		return easyRegisterUserName;
	}

	boolean isNewDevice() {
		return isNewDevice;
	}

	Activity getActivity() {
		return mActivity;
	}

	ArrayList getAllUserData() {
		return mAllUserData;
	}

	/**
	 * Opens PersonActivity with INTENT_TYPE "intent_forum"; unlike enterUserCenter it does not
	 * check the login state.
	 */
	@Override
	public void enterBBS(Activity activity) {

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {

			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;

		Intent intent = new Intent(getActivity(), PersonActivity.class);
		intent.putExtra(INTENT_TYPE, "intent_forum");
		getActivity().startActivity(intent);
	}

	/**
	 * The logout callback and Activity are stored before the login check, so they are kept even
	 * when a logged-out user is turned away.
	 */
	@Override
	public void enterUserCenter(Activity activity,
			LogoutCallBack logoutCallBack) {
		if (null == logoutCallBack) {
			Logger.error(TAG, "LogoutCallBack参数不能为空");
			return;
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			return;
		}

		mLogoutCallBack = logoutCallBack;
		mActivity = activity;

		if (!SessionManager.getInstance().isLoggedIn(getActivity(), appkey)) {
			Logger.warn(TAG, "您还没有登录或者登录失效，不能进入个人中心，请重新登录。");
			CommonUtil2.showToast(getActivity(), "您还没有登录或者登录失效，不能进入个人中心，请重新登录。");
			return;
		}

		Intent intent = new Intent(getActivity(), PersonActivity.class);
		getActivity().startActivity(intent);
	}

	/**
	 * Activity 退出游戏时，调用此方法，然后在程序结束的时候再调用exitSDK()方法。
	 */
	@Override
	public void exitGame(Context context) {
		if (context != null) {
			ActivityStack.getInstance().finishAll();
			CommonUtil2.exitApp(context);
		}

	}

	@Override
	public void exitSDK() {
		ActivityStack.getInstance().finishAll();
	}

	// 获得用户对象
	UserInfo getUserData() {
		return mUserData;
	}

	String getOutOrderId() {
		return outorderid == null ? "" : outorderid;
	}

	String getChannelKey() {
		return pext == null ? "" : pext;
	}

	String getAppkey() {
		return appkey == null ? "" : appkey;
	}

	/**
	 * The callback is checked first because every later failure is reported through it.
	 */
	@Override
	public synchronized void init(Activity activity, String appkey,
			InitCallBack initCallBack, boolean isUpdate, int screenOrientation) {
		// Taken before any check so scheduleInit measures the wait from the start of this call.
		startTime = System.currentTimeMillis();

		if (initCallBack == null) {
			Logger.error(TAG, "InitCallBack参数不能为空");
			return;
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			initCallBack.initFaile("Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			initCallBack.initFaile("参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;

        // The loading overlay is attached before the appkey, orientation and config checks, so those
        // early returns take it off again with removeFloatView.
        mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
        mView = new LoadingView(getActivity());
        mDecorView.addView(mView);
        mView.requestFocus();


		if (TextUtils.isEmpty(appkey)) {
			Logger.error(TAG, "appkey参数不能为空");
			removeFloatView();
			initCallBack.initFaile("appkey参数不能为空");
			return;
		}

		// Raw sizes are read before the orientation check, so they are updated even when the
		// orientation is rejected.
		mHeight = CommonUtil2.getScreenHeight(activity);
		mWidth = CommonUtil2.getScreenWidth(activity);

		// 屏幕方向：2 横屏，1 竖屏，3 不调整宽高
		if (screenOrientation != 2
				&& screenOrientation != 1 && screenOrientation != 3) {
			Logger.error(TAG, "屏幕方向参数非法");
			removeFloatView();
			initCallBack.initFaile("屏幕方向参数非法");
			return;
		}

		mScreenOrientation = screenOrientation;

		// For landscape (2) width must be the larger side: 1080x1920 becomes width 1920, height
		// 1080. For portrait (1) a wider screen is swapped the other way; 3 keeps the measured
		// sizes.
		if (mScreenOrientation == 2) {
			if (mHeight < mWidth) {
			} else {
				int temp = mWidth;
				mWidth = mHeight;
				mHeight = temp;
			}
		} else if (mScreenOrientation == 1) {
			if (mHeight < mWidth) {
				int temp = mWidth;
				mWidth = mHeight;
				mHeight = temp;
			}
		}

		// Stored only after every argument check has passed, so a failed init leaves the previous
		// appkey and callback in place.
		this.appkey = appkey;
		this.mInitCallBack = initCallBack;
		this.useUpdate = isUpdate;

		// Drops references to dialogs from an earlier session so the show methods build new ones.
		mLoginDialog = null;
		mRegisterDialog = null;

		// Each init starts with this appkey marked as logged out.
		SessionManager.getInstance().setLoginState(getActivity(), appkey, false);
		// loadConfig runs on the calling thread before the user-data loader thread starts, so
		// gameid, partner and referer are set before that thread runs; a config it cannot read ends init.
		if (!loadConfig()) {
			removeFloatView();
			return;
		}

		// The loader runs off the calling thread; init returns without waiting for it.
		Thread loadDataThread=new Thread(new UserDataLoader(this));
		loadDataThread.start();
	}

	/**
	 * Returns 0 when no gameid was read.
	 */
	Integer getGameId() {

		return gameid == null ? 0 : gameid;
	}

	String getPlatformId() {

		return partner == null ? "" : partner;
	}

	String getChannelId() {
		return referer == null ? "" : referer;
	}

	/**
	 * 登录
	 */
	@Override
	public synchronized void login(Activity activity, LoginCallBack loginCallBack) {

		if (loginCallBack == null) {
			Logger.error(TAG, "LoginCallBack参数不能为空");
			return;
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			loginCallBack.loginFaile("参数Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			loginCallBack.loginFaile("参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;
		mLoginCallBack = loginCallBack;

		InitWaitThread waitThread = new InitWaitThread(this);
		waitThread.start();
	}

	/**
	 * Finishes all tracked activities, then releaseSession marks the appkey logged out and drops
	 * mActivity, and only then calls the callback, on the calling thread.
	 */
	@Override
	public void logout(LogoutCallBack logoutCallBack) {
		if (null == logoutCallBack) {
			Logger.error(TAG, "LogoutCallBack参数不能为空");
			return;
		}

		ActivityStack.getInstance().finishAll();
		releaseSession();

		mLogoutCallBack = logoutCallBack;
		mLogoutCallBack.logoutCallBack();
	}

	String getRole() {
		return role == null ? "" : role;
	}

	String getServerId() {
		return dsid == null ? "" : dsid;
	}

	String getUpdateInfo() {
		return updateInfo;
	}

	LoginCallBack getLoginCallBack() {
		return mLoginCallBack;
	}

	RechargeCallBack getRechargeCallBack() {
		return mRechargeCallBack;
	}

	LogoutCallBack getLogoutCallBack() {
		return mLogoutCallBack;
	}

	/**
	 * Refuses logged-out users with a toast and a failure callback. Otherwise it stores the order
	 * fields, reports the pay page with no money, order id "-1" and the first page type, and opens
	 * RechargeSelectActivity in a new task.
	 */
	@Override
	public synchronized void recharge(Activity activity, String dsid,
									  final String role, String outorderid, String parameters,
									  RechargeCallBack rechargeCallBack) {
		if (rechargeCallBack == null) {
			Logger.error(TAG, "RechargeCallBack参数不能为空");
			return;
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			rechargeCallBack.rechargeFaile("参数Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			rechargeCallBack.rechargeFaile("参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;
		mRechargeCallBack = rechargeCallBack;

		if (!SessionManager.getInstance().isLoggedIn(getActivity(), appkey)) {
			Logger.warn(TAG, "您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			CommonUtil2.showToast(getActivity(), "您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			if (null != rechargeCallBack) {
				rechargeCallBack.rechargeFaile("您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			}
			return;
		}

		this.outorderid = outorderid;
		this.pext = parameters;
		this.dsid = dsid;
		this.role = role;

		reportPayAction(getActivity(), role, dsid, null,
				String.valueOf(-1), PayConfig.PAGE_TYPES[0]);

		Intent intent = new Intent(getActivity(), RechargeSelectActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(intent);
	}

	/**
	 * 充值调用方法
	 */
	@Override
	public synchronized void rechargeByQuota(Activity activity, String dsid,
											 String role, String outorderid, String parameters, Float money,
											 RechargeCallBack rechargeCallBack) {
		if (rechargeCallBack == null) {
			Logger.error(TAG, "RechargeCallBack参数不能为空");
			return;
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			rechargeCallBack.rechargeFaile("参数Activity参数不能为空");
			return;
		}

		if (!(activity instanceof Activity)) {
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			rechargeCallBack.rechargeFaile("参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;
		mRechargeCallBack = rechargeCallBack;

		if (!SessionManager.getInstance().isLoggedIn(getActivity(), appkey)) {
			Logger.warn(TAG,
					"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			CommonUtil2.showToast(getActivity(),
					"您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			if (null != rechargeCallBack) {
				rechargeCallBack
						.rechargeFaile("您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。");
			}
		} else {
			// Only amounts in [1, 1000000) are accepted; anything else (or none) returns without a
			// callback, toast or request, so the caller hears nothing back.
			if (money != null && money >= 1 && money < 1000000) {
				// Cuts the text after two decimals without rounding: 12.345 is "12.345", three
				// digits follow the point, so it becomes "12.34" and is parsed back into money.
				String mon = money.toString();
				if (mon.contains(".")) {
					int length = mon.length();
					length = length - mon.indexOf(".") - 1;
					if (length > 2) {
						mon = mon.substring(0, mon.indexOf(".") + 3);
						this.money = Float.parseFloat(mon);
					} else {
						this.money = Float.parseFloat(mon);
					}
				}

				this.outorderid = outorderid;
				this.pext = parameters;
				this.dsid = dsid;
				this.role = role;

				reportPayAction(getActivity(), role, dsid, null,
						String.valueOf(-1), PayConfig.PAGE_TYPES[0]);

				Intent intent = new Intent(getActivity(), RechargeSelectActivity.class);
				// The extra's key and value are both the RechargeByQuotaActivity class name.
				intent.putExtra(RechargeByQuotaActivity.class.getName(), RechargeByQuotaActivity.class.getName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * Returns 0 when no amount has been stored.
	 */
	Float getMoney() {
		return (float)(money == null ? 0d : money);
	}

	/**
	 * 服务器记录接口
	 */
	@Override
	public synchronized void sendServerStatics(Activity activity,
											   String serverName) {
		if (serverName == null){
			serverName = "";
		}

		if (activity == null) {
			Logger.error(TAG, "Activity参数不能为空");
			return;
		}

		if(!(activity instanceof Activity)){
			Logger.error(TAG, "参数Activity不是一个Activity的实例");
			return;
		}

		mActivity = activity;

		if (!SessionManager.getInstance().isLoggedIn(getActivity(), appkey)) {
			Logger.warn(TAG, "您还没有登录或者登录失效，请重新登录。");
			CommonUtil2.showToast(getActivity(), "您还没有登录或者登录失效，请重新登录。");
			return;
		}

		String userName;
		String userId;

		if (mUserData == null) {
			userName = AccountHelper.getCurrentUser().getUserName();
			userId = AccountHelper.getCurrentUser().getUserUid().toString();
		} else {
			userName = mUserData.getUserName();
			userId = mUserData.getUserUid().toString();
		}

		int nonce = CommonUtil2.getTimestamp();
		String token = SessionManager.getInstance().getDeviceNo(getActivity());
		StringBuilder signStr = new StringBuilder();
		signStr.append(getInstance().getGameId()).append(token)
				.append(getInstance().getChannelId())
				.append(getInstance().getPlatformId()).append(userId)
				.append(userName).append(serverName).append(nonce);

		EnterServerData info = new
				EnterServerData(getInstance().getGameId(), token, getInstance().getPlatformId(), getInstance().getChannelId(),
				userId, userName, nonce, serverName, CommonUtil2.getDeviceInfo(), CommonUtil2
						.md5(signStr.append(getInstance().getAppkey()).toString()));

		ApiRequest req = new ApiRequest(
				"https://sdk-api.example/sdk/ext/enter_server.php", getActivity(),
				info, new JsonObjectParser());
		RequestUtil.request(getActivity(), req, new StatCallback(this));
	}

	LoginDialog getLoginDialog() {
		return mLoginDialog;
	}

	RegisterDialog getRegisterDialog() {
		return mRegisterDialog;
	}

	/**
	 * Marks the current appkey logged out for the held Activity before clearing mActivity, which
	 * later calls need to set again.
	 */
	void releaseSession() {
		SessionManager.getInstance().setLoginState(getActivity(),
				_37WanPayManager.getInstance().getAppkey(), false);
		mActivity = null;
	}

	/**
	 * A null callback keeps the one already stored; the float window itself is built by
	 * FloatWindowManager.create.
	 */
	public FloatWindowManager creatFloatButton(Activity activity,
			boolean rememberPosition, DockSide dockSide, float positionY,
			LogoutCallBack logoutCallBack) {
		if (null != logoutCallBack) {
			mLogoutCallBack = logoutCallBack;
		}
		return FloatWindowManager.create(activity, rememberPosition, dockSide, positionY);
	}

	/**
	 * Null is ignored, so a stored logout callback can be replaced but never cleared here.
	 */
	public void setLogoutCallBackImp(LogoutCallBack logoutCallBack) {
		if (logoutCallBack != null) {
			mLogoutCallBack = logoutCallBack;
		}
	}
}
