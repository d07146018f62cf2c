/*
 * Handles the reply of a balance query for DialerActivity. It parses the reply string, shows the
 * outcome in owner.balanceText and saves the balance to the "times.tel.com" preferences. It then
 * counts the check and swaps the progress bar back to the icon.
 */
package com.norneVel.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.norneVel.dialer.ResultCallback;

/**
 * 余额查询的结果回调。
 * 
 * 
 */
final class BalanceCallback implements ResultCallback {
	final DialerActivity owner;

	/**
	 * 构造函数。
	 * 
	 * @param DialerActivity
	 *            owner
	 */
	BalanceCallback(DialerActivity owner) {
		this.owner = owner;
	}

	/**
	 * 回传余额信息,分别处理俩种不同信息.
	 */
	@Override
	public final void onResult(String info) {
		try {
			SharedPreferences settings = owner.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE); // 将信息存储到SharedPreferences中.
			// A reply like "10,5.00" shows and stores "5.00". A null reply, or one shorter than
			// two characters, throws here and ends in the catch.
			if (info.substring(0, 2).equals("10")) { // 正常接收到信息
				String balance[] = info.split(",");
				owner.balanceText.setText(balance[1]);
				settings.edit().putString("times_user_balance", balance[1]).commit();
			}
			else
				if (info.equals("dd,dd")) {
					settings.edit().putString("times_user_balance2", "1").commit();
					owner.balanceText.setText("查询失败");
				}
				else {
					owner.balanceText.setText("查询失败");
				}
		}
		catch (Exception e) {
			owner.balanceText.setText("网络繁忙");
		}
		owner.balanceCheckCount = owner.balanceCheckCount + 1;

		owner.balanceIcon.setVisibility(View.VISIBLE);
		owner.balanceProgress.setVisibility(View.GONE);
	}
}
