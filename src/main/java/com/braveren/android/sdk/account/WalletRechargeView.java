/*
 * Builds the wallet page: a header with the balance and a refresh button, a recharge-to-wallet
 * section, a divider and a pay-from-wallet section that starts hidden. The inflated views and
 * header widgets are stored in the owning WalletView's fields, which setupViews then reads, so the
 * constructor must fill them first. Every button acts only when owner.isLoggedIn() is true.
 * Recharge opens RechargeSelectActivity with the amount and closes the current screen; pay checks
 * the amount against the balance parsed from the header text and calls owner.payFromWallet;
 * refresh calls owner.requestBalance and locks the button for 60 seconds via
 * RefreshCountDownTimer.
 */
package com.braveren.android.sdk.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.ui.RechargeByQuotaActivity;
import com.braveren.android.sdk.ui.RechargeSelectActivity;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.widget.ScrollForeverTextView;

/**
 * 钱包页面：充值到钱包与从钱包支付
 * 
 */
class WalletRechargeView extends LinearLayout implements View.OnClickListener {
	
	
	private EditText rechargeInput;// 充值界面的充值的输入框
	private EditText payInput;// 支付界面的充值的输入框
	private Button payButton;// 支付的按钮
	private Button rechargeButton;// 充值的按钮
	/** 刷新按钮。 */
	Button flashButton;
	/**
	 * All shared state and actions live in WalletView; this view fills its widget fields and calls
	 * its login, balance and payment methods.
	 */
	final WalletView owner;

	public WalletRechargeView(final WalletView owner, final Context context) {
		super(context);
		this.owner = owner;
		// Inflated with owner.context and no parent, so addView below can attach each view with
		// its own layout params.
		final View welcomeApplyView = inflate(owner.context, ResourceUtil2.getLayoutId(owner.context, "sq_person_wallet_welcome"), null);
		owner.welcomeView = welcomeApplyView;
		final View rechargeView = inflate(owner.context, ResourceUtil2.getLayoutId(owner.context, "sq_person_wallet"), null);
		owner.rechargeView = rechargeView;
		final ImageView divider = new ImageView(owner.context);
		owner.divider = divider;
		owner.divider.setBackgroundColor(0xfff7f7f7);
		owner.divider.setScaleType(ImageView.ScaleType.FIT_XY);
		owner.divider.setImageResource(ResourceUtil2.getDrawableId(owner.context, "sq_person_center_line"));
		// Inflates the same layout a second time, giving separate widgets, so lookups by the same
		// ids on rechargeView and flashView find different controls.
		final View flashView = inflate(owner.context, ResourceUtil2.getLayoutId(owner.context, "sq_person_wallet"), null);
		owner.flashView = flashView;
		owner.flashView.setVisibility(View.GONE);
		this.addView(welcomeApplyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(rechargeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(flashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Must run after the owner fields above are set, since setupViews looks up children
		// through them.
		setupViews();
	}

	/**
	 * 初始化并配置好控件的属性
	 */
	@SuppressWarnings("deprecation")
	private void setupViews() {
		//充值首页
		owner.titleText = (ScrollForeverTextView) owner.welcomeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_welcome_tv_title"));
		owner.titleText .setTextColor(0xFF000000);
		owner.titleText.setSingleLine();
		String title_people = "\u4eb2,\u60a8\u7684\u8d26\u53f7\uff1a%s";
		// The placeholder is replaced with an empty string, so the title shows no account at this
		// point.
		owner.titleText.setText(title_people.replace("%s", ""));
		
		//余额
		owner.balanceText = (TextView) owner.welcomeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_welcome_tv_money"));
		owner.balanceText.setTextColor(0xFF000000);//余额信息
		// The pay branch of onClick parses the balance by stripping exactly this prefix and a " 元"
		// suffix, so the label format must stay in step with that parsing.
		owner.balanceText.setText("您的钱包余额为: ");
		
		//刷新按钮
		flashButton = (Button) owner.welcomeView.findViewById(ResourceUtil2.getViewId(owner.context, "sq_person_wallet_welcome_btn_flash"));
		flashButton.setText("刷  新");
		flashButton.setOnClickListener(this);
		//充值到钱包
		final ImageView rinIcon = (ImageView) owner.rechargeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_icon"));
		rinIcon.setImageResource(ResourceUtil2.getDrawableId( owner.context, "sq_person__wallet_recharge2wallet_icon"));
		
		final TextView rinTitle = (TextView) owner.rechargeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_tv_info"));
		rinTitle.setText("充值到钱包");
		
		final TextView rinCountLabel = (TextView) owner.rechargeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_tv_input_count"));
		rinCountLabel.setText("请输入充值金额");
		
		rechargeInput = ((EditText) owner.rechargeView.findViewById(ResourceUtil2.getViewId(owner.context, "sq_person_wallet_et_input")));
		rechargeInput.setHint("请输入整数");
		// With the digits-only key listener set below, five characters cap a recharge at 99999.
		InputFilter[] filters = { new InputFilter.LengthFilter(5) };// 设置输入框字数
		rechargeInput.setFilters(filters);
		rechargeInput.setTextColor(0xFF000000);
		rechargeInput.setHintTextColor(Color.parseColor("#a6a6a6"));

		rechargeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

    
		final TextView rinRmb = (TextView) owner.rechargeView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_yuan"));
		rinRmb.setText(" 元");
		
		rechargeButton = (Button) owner.rechargeView.findViewById(ResourceUtil2.getViewId(owner.context, "sq_person_wallet_btn_ok"));
		rechargeButton.setText("确   定");
		rechargeButton.setOnClickListener(this);
		
		//从钱包支付
		final ImageView poutIcon = (ImageView) owner.flashView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_icon"));
		poutIcon.setImageResource(ResourceUtil2.getDrawableId( owner.context, "sq_person__wallet_rechargefromwallet_icon"));
		
		final TextView poutTitle = (TextView) owner.flashView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_tv_info"));
		poutTitle.setTextColor(0xFF000000);
		poutTitle.setText("从钱包支付");
		
		TextView poutCountLabel = (TextView) owner.flashView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_tv_input_count"));
		poutCountLabel.setTextColor(0xFF000000);
		poutCountLabel.setText("请输入充值金额");
		
		payInput = ((EditText) owner.flashView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_et_input")));
		payInput.setHint("最低支付0.01元起");
		payInput.setTextColor(0xFF000000);
		payInput.setHintTextColor(Color.parseColor("#a6a6a6"));
		payInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The pay amount may be up to 10 characters long.
		InputFilter[] filters2 = { new InputFilter.LengthFilter(10) };//设置输入框字数
		payInput.setFilters(filters2);
		// Only digits are accepted in the recharge field, so recharge amounts are whole numbers.
		rechargeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		
		final TextView poutRmb = (TextView) owner.flashView.findViewById( ResourceUtil2.getViewId(owner.context, "sq_person_wallet_yuan"));
		poutRmb.setText(" 元");
		
		payButton = (Button) owner.flashView.findViewById(ResourceUtil2.getViewId(owner.context, "sq_person_wallet_btn_ok"));
		payButton.setText("确   定");
		payButton.setOnClickListener(this);
	}


	@Override
	public void onClick(final View v) {
		
		if(v.equals(rechargeButton)){//跳转到充值
			
			// When the user is not logged in the click has no effect.
			if (owner.isLoggedIn()) { // 已登录时才跳转到充值界面
				
				String rechargeString = rechargeInput.getText().toString();//提取输入的数字
				if (!TextUtils.isEmpty(rechargeString)) {
					float amout;
					// The text holds only digits here, so parsing gives a whole number; "0" or
					// "000" yields 0 and reaches the error branch.
					amout = Float.valueOf(rechargeString);
					if (amout > 0) {
						Intent intent = new Intent(owner.context, RechargeSelectActivity.class);
						// Extras carry RechargeByQuotaActivity's class name as both key and value,
						// the amount as a float under WalletView's class name, and a fixed dsid.
						intent.putExtra(RechargeByQuotaActivity.class.getName(), RechargeByQuotaActivity.class.getName());
						intent.putExtra(WalletView.class.getName(), amout);
						intent.putExtra("dsid", "sy_wallet_0000000");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						owner.context.startActivity(intent);
						// The wallet screen closes once the recharge screen is launched; this
						// requires owner.context to be an Activity.
						owner.context.finish();

					} else {
						if (rechargeInput != null) {
							rechargeInput.requestFocus();
							rechargeInput.setError(Html.fromHtml("<font color=#ff0000>请输入金额</font>"));
						}
					}
				} else {
					if (rechargeInput != null) {
						rechargeInput.requestFocus();
						rechargeInput.setError(Html.fromHtml("<font color=#ff0000>请输入金额</font>"));
					}
				}
			}
			
		} else if (v.equals(payButton)) {//确定按钮（支付界面）
			
			if (owner.isLoggedIn()) {
				if(payInput != null){
					String payString = payInput.getText().toString();//提取文本框里面的数字
					if (!TextUtils.isEmpty(payString)) {
						float amout = Float.parseFloat(payString);
						
						// 数字处理,尝试使之只显示到两位小数
						if(payString.contains(".")){//数字是小数
							// Extra decimals are cut, not rounded: "12.3456" has 4 digits after
							// the point (7 - 2 - 1), so substring(0, 5) gives "12.34".
							if((payString.length() - (payString.indexOf(".")) - 1) > 2) {//小数点后位数大于两位
								amout = Float.parseFloat(payString.substring(0, payString.indexOf(".")+3));
							}else {
								amout = Float.parseFloat(payString);
							}
						}
						
						if (amout > 0) {
							// Header text such as "您的钱包余额为: 12.5 元" becomes "12.5" after the two
							// replacements.
							String balance = owner.balanceText.getText().toString();//提取余额的文本先
							balance = balance.replace("您的钱包余额为: ", "");//去掉多余的文字
							balance = balance.replace(" 元", "");
							float newAmount = 0;//初始设置新的余额为0
							
							try {
								newAmount = Float.valueOf(balance);//这里是新的余额
							} catch (Exception e) {
								// Fails while the label holds only the initial prefix; newAmount
								// then stays 0, so the check below also fails and the
								// insufficient-balance dialog follows for any positive amount.
								CommonUtil2.showDialog(owner.context, "支付未发起", "获取余额失败，请手动刷新余额", owner.iconResId, null, null, false);
								
								newAmount = 0;
							}
							
							// Equal amounts pay, e.g. balance 10 and amount 10.
							if (newAmount >= amout) {
								//支付操作
								owner.payFromWallet(amout);
							}else{
								CommonUtil2.showDialog(owner.context, "余额不够", "支付失败", owner.iconResId, null, null, false);
							}
							
						} else {
							payInput.setError(Html.fromHtml("<font color=#ff0000>请输入正确金额</font>"));
						}
					} else {
						payInput.setError(Html.fromHtml("<font color=#ff0000>请输入正确金额</font>"));
					}
				}else {
					Toast.makeText(owner.context, "程序异常，请重新进入进入页面", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v.equals(flashButton)) {// 刷新
			if (owner.isLoggedIn()) {
				owner.requestBalance();
				
				// Clicks are blocked until RefreshCountDownTimer's onFinish makes the button
				// clickable again.
				flashButton.setClickable(false);
				/** 按钮的倒计时60秒执行。 */
				final CountDownTimer timer = new RefreshCountDownTimer(this, 1000 * 60, 1000);
				timer.start();
			}
		}
	}

	
}
