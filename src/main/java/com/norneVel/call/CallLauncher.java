/*
 * Checks the number with DialogHelper's "ca" check, then opens CallbackActivity with the display
 * name and number as extras.
 */
package com.norneVel.call;

import android.content.Context;
import android.content.Intent;

import com.norneVel.dialer.DialogHelper;

/**
 * Opens the call screen once the "ca" checks pass.
 */
public final class CallLauncher {

	/**
	 * 检查通过后打开回拨界面；检查失败时已显示对话框并返回 false。
	 */
	public static boolean startCallScreen(Context context, String name, String number) {
		// If the check fails, its dialog is already showing, so the caller only receives false.
		if (!DialogHelper.checkBeforeRequest(context, "ca", number))
			return false;
		Intent intent = new Intent(context, CallbackActivity.class);
		intent.putExtra("dispName", name);
		intent.putExtra("dispNum", number);
		context.startActivity(intent);
		return true;
	}
}
