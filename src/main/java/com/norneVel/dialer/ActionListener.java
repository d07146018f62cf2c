/*
 * Runs the navigation named by a dialog's OK-button label. It first closes the shared dialog, then
 * opens registration, the main screen, wireless settings or the notice screen. The branches that
 * finish require the context to be an Activity. A label matching no branch only closes the dialog.
 */
package com.norneVel.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.norneVel.MainActivity;
import com.norneVel.call.NoticeActivity;
import com.norneVel.call.RegisterActivity;

final class ActionListener implements android.view.View.OnClickListener {
	private final String action;
	private final Context context;

	ActionListener(String action, Context context) {
		this.action = action;
		this.context = context;
	}

	@Override
	public final void onClick(View target) {
		// Dismisses whichever dialog DialogHelper.show stored last, before any screen change.
		DialogHelper.dialog.dismiss();	
		if ("免费注册".equals(action) || 
				"设置主叫".equals(action)) {
			Intent intent = new Intent(context, RegisterActivity.class);
			context.startActivity(intent);
		} else if ("我要免费注册".equals(action) || 
				"我要设置主叫".equals(action)) {
			// The 我要-prefixed labels come from ca_sys checks in DialogHelper; they also finish the
			// current Activity after opening the target.
			Intent intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			((Activity) context).finish();
		} else if ("设置飞行模式".equals(action)) {
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(wifiSettingsIntent);
		} else if ("我要设置飞行模式".equals(action)) {
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(wifiSettingsIntent);
			((Activity) context).finish();
		}else if ("设置网络".equals(action)) {
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(wifiSettingsIntent);
		} else if ("我要设置网络".equals(action)) {
			Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			context.startActivity(wifiSettingsIntent);
			((Activity) context).finish();
		} else if ("查看账户状态".equals(action)) {
			Intent chgbalIntent = new Intent(context, NoticeActivity.class);
			// Sends a ChkBalance task and a fixed title to NoticeActivity as extras.
			chgbalIntent.putExtra("toDo", "ChkBalance");
			chgbalIntent.putExtra("txtTitle", "充值成功");
			context.startActivity(chgbalIntent);
		} else if ("登录".equals(action)) {
			Intent loginIntent = new Intent(context, MainActivity.class);
			context.startActivity(loginIntent);
			((Activity) context).finish();
		}			
	}
}
