/*
 * Checks the entered amount when the recharge pay button is clicked and, if it is valid, asks for
 * confirmation before payment. An invalid amount clears both inputs and shows a minimum-amount
 * toast. The confirmation text depends on payType. For type 9 the wallet balance shown on screen
 * must cover the typed amount, or an insufficient-balance dialog is shown instead. Confirming
 * calls startPayment through RechargeConfirmListener.
 */
package com.braveren.android.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.braveren.android.sdk.util.CommonUtil2;

class RechargeClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onClick(View paramView) {
		boolean confirm = false;
		this.activity.hideKeyboard(this.activity);
		// Validity is judged on the activity's money field, not on the edit text that is cleared
		// below.
		if (!this.activity.isAmountValid(this.activity.money)) {
			this.activity.customAmountEdit.setText("");
			this.activity.ratioText.setText("");
			// Test accounts get a lower minimum amount in the hint
			if (((this.activity.getUserName().equals("demo_account_one")) && (this.activity
					.getPassword().equals("PASSWORD_PLACEHOLDER_1")))
					|| ((this.activity.getUserName().equals("demo_account_two")) && (this.activity
							.getPassword().equals("PASSWORD_PLACEHOLDER_2"))))
				CommonUtil2.showToast(
						this.activity,
						"单次充值最低0.01元起，请重新输入金额");
			else {
				CommonUtil2.showToast(
						this.activity,
						"单次充值最低10元起，请重新输入金额");
			}
		} else {
			String message = "充值金额:" + this.activity.money + "元";
			// Types 0 and 1 get the longer text with card limits, type 9 is checked against the
			// wallet, and every other type gets the plain amount text.
			switch (this.activity.payType) {
			default:
				message = "充值金额:" + this.activity.money + "元";
				confirm = true;
				break;
			case 0:
			case 1:
				message = "充值金额："
						+ this.activity.money
						+ "元, 请确认您的支付宝余额大于充值金额,否则请您先充值到余额宝！储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元";
				confirm = true;
				break;
			case 9:
				// This path compares the text typed in customAmountEdit, not the money field.
				String str3 = this.activity.customAmountEdit.getText()
						.toString();
				// Strip the label and unit from the displayed wallet balance
				String str4 = this.activity.quotaTipsText.getText()
						.toString();
				// Example: a tip of "您的钱包余额为: 25 元" loses the unit and spaces here and the label
				// next, leaving "25".
				String str5 = str4.replace("元", "").replace(" ", "");
				String str6 = str5.replace("您的钱包余额为:", "");
				String str7 = str6.replace("未知", "");
				float f2 = 0.0F;

				// If nothing is left, for example when the tip only said 未知, the balance stays 0,
				// so any positive amount fails the check.
				if (!TextUtils.isEmpty(str7))
					f2 = Float.valueOf(str7).floatValue();
				float f3 = 0.0F;

				if (!TextUtils.isEmpty(str3))
					f3 = Float.valueOf(str3).floatValue();
				// Equal values pass: a balance of 25 with an amount of 25 sets confirm.
				if (f2 >= f3)
					confirm = true;
				else {
					CommonUtil2.showDialog(this.activity,
							"请先充值到钱包", "对不起，您的钱包余额不够,请到充值到钱包", android.R.drawable.ic_dialog_info, new RechargeInsufficientBalanceListener(this), null,
							false);
					// This break leaves confirm false, so only the insufficient-balance dialog
					// appears.
					break;
				}
			}

			if (confirm)
				CommonUtil2.showDialog(this.activity, "确认支付", message, this.activity.dialogIcon, new RechargeConfirmListener(this), null, true);

		}
	}
}
