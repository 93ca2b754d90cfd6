/*
 * Adapts the Xiaomi game-center SDK to SDKInterface. setInitBean must be called before init, which
 * reads app id, app key and orientation from the InitBean to configure MiCommplatform. init must
 * then run before login or recharge, which use the stored context. A recharge with money 0 first
 * asks for a quota through a QuotaRechargeListener; any other amount goes to the server's pay URL,
 * and a PayHandler handles the reply.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class XiaomiSdkInterface implements SDKInterface {
	  Context context;
	  /**
	   * Set on each login and kept in a package-visible field, next to the two handlers built with
	   * this instance.
	   */
	  LoginCallBack loginCallback;
	  RechargeCallBack rechargeCallback;
	  /**
	   * These handlers are built during construction with a no-argument Handler, which needs a
	   * Looper on the creating thread.
	   */
	  Handler loginHandler = new LoginResultHandler(this);
	  Handler rechargeHandler = new RechargeHandler(this);

	  private InitBean initBean;

	  public void enterBBS(Activity paramActivity){}

	  public void enterUserCenter(Activity paramActivity, LogoutCallBack paramLogoutCallBack){}

	  public void exitGame(Context paramContext){}
	  public void exitSDK(){}

	  public void init(Activity paramActivity, String appkey, InitCallBack paramInitCallBack, boolean isDebug, int orientation){
		  this.context = paramActivity;
		  UserPrefs.setAk(paramActivity, appkey);
		  MiAppInfo localMiAppInfo = new MiAppInfo();
		  // The app id must be a decimal integer string. Otherwise parseInt throws, and
		  // initSuccess is never called.
		  localMiAppInfo.setAppId(Integer.parseInt(this.initBean.getAppid()));
		  localMiAppInfo.setAppKey(this.initBean.getAppkey());
		  localMiAppInfo.setAppType(MiGameType.online);
		  localMiAppInfo.setPayMode(PayMode.custom);
		  
		  // A landScape of 0 selects vertical. Any other value, for example 1, selects horizontal.
		  localMiAppInfo.setOrientation(this.initBean.getLandScape() == 0 ? ScreenOrientation.vertical : ScreenOrientation.horizontal);

		  MiCommplatform.Init(this.context, localMiAppInfo);
		  
		  paramInitCallBack.initSuccess("初始化成功", "");
	  }

	  public void login(Activity paramActivity, LoginCallBack paramLoginCallBack){
		  this.loginCallback = paramLoginCallBack;    
		     
		  // Uses the init context, not the Activity passed in.
		  MiCommplatform.getInstance().miLogin((Activity) this.context, new LoginProcessListener(this));
		     
	  }

	  public void logout(LogoutCallBack paramLogoutCallBack){
	     
		  MiCommplatform.getInstance().miLogout(new NoopLoginListener(this));
	      
		  // Reported as soon as miLogout has been called.
		  paramLogoutCallBack.logoutCallBack();

	  }

	  public void recharge(Activity paramActivity, String dsid, String roleName, String orderId, String pext, RechargeCallBack paramRechargeCallBack)
	  
	{
	     rechargeByQuota(paramActivity, dsid, roleName, orderId, pext, 0.0f, paramRechargeCallBack);

	}

	  public void rechargeByQuota(Activity paramActivity, String dsid, String roleName, String orderId, String pext, Float money, RechargeCallBack paramRechargeCallBack)
	  {
		  // Stored before the branch, so it is set on both the quota path and the direct path.
		  this.rechargeCallback = paramRechargeCallBack;
		     /**
		    * 
		    * money 为 0 时先获取额度，否则直接充值
		    * 
		    * */
	      if (money == 0.0F) {
	        // Reached when money unboxes to 0. The listener carries every original argument, so
	        // the request can be rebuilt once the quota is known.
	        ParamBuilder.requestQuota(this.context, new QuotaRechargeListener(this, paramActivity, dsid, roleName, orderId, pext, paramRechargeCallBack));
	        return;
	      }

	      // The channel is fixed to "alipay", and a PayHandler receives the server reply.
	      HttpClient.request("https://sy.api.partner.example/sdk/partner/init_pay.php", ParamBuilder.addPayParams(paramActivity, new RequestParams(), dsid, "alipay", money.floatValue(), roleName, orderId, pext), new PayHandler(this, paramRechargeCallBack));
	  }

	  public void sendServerStatics(Activity paramActivity, String serverName){}

	  public void setInitBean(InitBean paramInitBean)
	  {
	    this.initBean = paramInitBean;
	  }
	}
