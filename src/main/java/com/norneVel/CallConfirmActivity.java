package com.norneVel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVel.call.CallLauncher;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.ResponseParser;

public class CallConfirmActivity extends Activity {
	private String destNum = null;

	/**
	 * Checks run in order: bound number set, length 4 to 15, not the user's own bound number,
	 * airplane mode off, network reachable. Each failure shows a dialog and returns false. The
	 * content view is replaced with t_vv first.
	 */
	final boolean canDial(String paramString) {
		SharedPreferences prefs = getSharedPreferences("times.tel.com",
				Context.MODE_PRIVATE);
		setContentView(R.layout.t_vv);
		String str2 = prefs.getString("times_user_bindtel", "");
		if (!DialogHelper.isBindTelSet(this)) {
			DialogHelper.show(this, "您尚未注册微电话," + "是否免费注册？", "我要免费注册");
			return false;
		} else if (paramString.length() >= 4 && paramString.length() <= 15) {
			if (paramString.equals(str2)) {
				DialogHelper.show(this, "请勿自己呼叫自己", "close");
				return false;
			} else if (NetworkState.isAirplaneMode(this)) {
				DialogHelper.show(this, "飞行模式下不能呼叫", "退出飞行模式");
				return false;
			} else if (!NetworkState.isNetworkAvailable(this)) {
				DialogHelper.show(this, "您的网络无法连接," + "是否现在设置？", "我要设置网络");
				return false;
			} else
				return true;
		} else {
			DialogHelper.show(this, ResponseParser.toUserMessage("61"), "close");
			return false;
		}
	}

	/**
	 * Calls forwarded by the receiver follow the dial alert setting. "UserSelect" asks the user,
	 * "3LCall" uses the app's call screen and "Mobile" places a system call. Any other launch
	 * takes the number from the intent's tel: data.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent localIntent = getIntent();
		this.destNum = localIntent.getStringExtra("destNum");
		String callType = localIntent.getStringExtra("fromClass");
		SharedPreferences sharedPreferences = getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		String str6 = sharedPreferences.getString("times_dial_alert", "");
		if ("Receiver".equals(callType)) {
			if ("UserSelect".equals(str6)) {
				String str3 = this.destNum;
				setContentView(R.layout.t_v);
				TextView localTextView = (TextView) findViewById(R.id.tv_callalert_title);
				LinearLayout phoneCallLayout = (LinearLayout) findViewById(R.id.lay_callalerrt_pipi);
				LinearLayout systemCallPanel = (LinearLayout) findViewById(R.id.lay_callalerrt_sys);
				SharedPreferences smsIdSharedPreferences = getSharedPreferences(
						"times.tel.com", Context.MODE_PRIVATE);
				localTextView.setText("呼叫 " + str3);
				phoneCallLayout
						.setOnClickListener(new PhoneCallClickListener(this,
								str3));
				systemCallPanel.setOnClickListener(new SystemCallClickListener(
						this, smsIdSharedPreferences, str3));
			} else if ("3LCall".equals(str6)) {
				if (canDial(this.destNum)) {
					CallLauncher.startCallScreen(this, null, this.destNum);
					finish();
				}
			} else {
				if ("Mobile".equals(str6)) {
					// The flag must be stored before the call starts, or OutgoingCallReceiver
					// would redirect this call back into the app.
					sharedPreferences.edit()
							.putBoolean("times_is_allowed", true).commit();
					startActivity(new Intent("android.intent.action.CALL", Uri
							.parse("tel:" + this.destNum)));
					finish();
				}
			}
		} else {
			Uri callUri = localIntent.getData();
			// For tel:12345 the scheme-specific part is 12345.
			this.destNum = callUri.getSchemeSpecificPart();
			if (this.canDial(this.destNum)) {
				CallLauncher.startCallScreen(this, null, this.destNum);
				finish();
			}
		}
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Back and Home (keycodes 4 and 3) both end the process.
		if ((paramInt == 4) || (paramInt == 3)) {
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
