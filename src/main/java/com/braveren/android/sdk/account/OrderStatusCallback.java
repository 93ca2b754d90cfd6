/*
 * Handles the order-status reply for a wallet payment. It closes the pay loading dialog, writes
 * the returned balance into the wallet view, and picks one of four dialogs from the pay_status and
 * send_status strings. A request failure and a JSON error both end in the generic pay-failed
 * dialog.
 */
package com.braveren.android.sdk.account;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderStatusCallback implements ResponseCallback {
	
	final WalletView outer;

	OrderStatusCallback(WalletView outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(Object response) {
		handlePayStatus((JSONObject) response);
	}

	@Override
	public void onFailure(String erro) {
		outer.dismissPayLoading();
		outer.showPayFailed();
	}

	public void handlePayStatus(JSONObject response) {
		outer.dismissPayLoading();
		try {
			String msg = response.getString("msg");

			JSONObject data = response.getJSONObject("data");

			// The balance text is updated before the status fields are read. If pay_status or
			// send_status is missing, the new balance stays on screen and the catch shows
			// pay-failed.
			String balance = data.getString("balance");

			if (outer.balanceText != null) {
				outer.balanceText.setText("您的钱包余额为: " + balance + " 元");
			}

			String payStatus = response.getJSONObject("data").getString(
					"pay_status");

			String sendStatus = response.getJSONObject("data").getString(
					"send_status");

			if (sendStatus.equals("1") && payStatus.equals("1")) {// pay_status=1&&send_status=1:充值成功，成功发货
				CommonUtil2.showDialog(outer.context,
						"发货成功！", "您已经支付了:您当前的余额为:" + balance, outer.iconResId,
						new DismissClickListener(this), null, false);

			} else if (sendStatus.equals("0") && payStatus.equals("1")) {// pay_status=1&&send_status=0:充值成功，但未发货
				CommonUtil2.showDialog(outer.context,
						"支付成功！", "您已经支付了:您当前的余额为:" + balance, outer.iconResId,
						new ConfirmDialogListener(this), null, false);
			} else if (sendStatus.equals("0") && payStatus.equals("0")) {// pay_status=0&&send_status=0:充值失败，未发货
				CommonUtil2.showDialog(outer.context,
						"支付失败！", "对不起，支付失败，请重新支付！" + "您当前的余额为:" + balance,
						outer.iconResId, new CancelDialogListener(this), null,
						false);
			} else {
				// Any other pair reaches this branch, for example pay_status "0" with send_status
				// "1", or a status of "2".
				CommonUtil2
						.showDialog(outer.context, "支付异常！", "对不起，支付失败，请重新支付！"
								+ "您当前的余额为:" + balance, outer.iconResId,
								new NeutralDialogListener(this), null, false);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			outer.showPayFailed();
		}
	}
}
