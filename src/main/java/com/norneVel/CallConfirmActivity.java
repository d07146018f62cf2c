/*
 * Confirms and routes a call to destNum. The activity is launched either with a "Receiver"
 * fromClass extra or with an intent whose data carries the number. In the "Receiver" case, the
 * stored "times_dial_alert" mode chooses one of three paths: show a choice panel, go straight to
 * CallLauncher's call screen, or hand the number to the system dialer. canDial is the gate before
 * every in-app call, both here and in PhoneCallClickListener. Before a system call,
 * "times_is_allowed" is set to true so that OutgoingCallReceiver lets that call through instead of
 * redirecting it.
 */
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
	 * The checks run in this order: a bind number is registered, the length is 4 to 15 inclusive,
	 * the number is not the user's own bind number, the phone is not in airplane mode, and a
	 * network is available. The first failing check shows its dialog and returns false. Layout
	 * t_vv is set before any check, so calling this from the choice panel replaces that panel. A
	 * three-digit number such as "123" fails the length test and shows the message ResponseParser
	 * gives for "61".
	 */
	final boolean canDial(String number) {
		SharedPreferences prefs = getSharedPreferences("times.tel.com",
				Context.MODE_PRIVATE);
		setContentView(R.layout.t_vv);
		String bindTel = prefs.getString("times_user_bindtel", "");
		if (!DialogHelper.isBindTelSet(this)) {
			DialogHelper.show(this, "您尚未注册微电话," + "是否免费注册？", "我要免费注册");
			return false;
		} else if (number.length() >= 4 && number.length() <= 15) {
			if (number.equals(bindTel)) {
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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.destNum = intent.getStringExtra("destNum");
		String fromClass = intent.getStringExtra("fromClass");
		SharedPreferences sharedPreferences = getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		String dialAlert = sharedPreferences.getString("times_dial_alert", "");
		if ("Receiver".equals(fromClass)) {
			// "UserSelect" shows layout t_v with two panels: one calls through the app after
			// canDial passes, the other through the system dialer.
			if ("UserSelect".equals(dialAlert)) {
				setContentView(R.layout.t_v);
				TextView titleView = findViewById(R.id.tv_callalert_title);
				LinearLayout phoneCallLayout = findViewById(R.id.lay_callalerrt_pipi);
				LinearLayout systemCallPanel = findViewById(R.id.lay_callalerrt_sys);
				titleView.setText("呼叫 " + this.destNum);
				phoneCallLayout
						.setOnClickListener(new PhoneCallClickListener(this,
								this.destNum));
				systemCallPanel.setOnClickListener(new SystemCallClickListener(
						this, sharedPreferences, this.destNum));
			} else if ("3LCall".equals(dialAlert)) {
				if (canDial(this.destNum)) {
					CallLauncher.startCallScreen(this, null, this.destNum);
					finish();
				}
			} else {
				// Setting "times_is_allowed" before ACTION_CALL makes OutgoingCallReceiver pass
				// this call through rather than cancel it.
				if ("Mobile".equals(dialAlert)) {
					sharedPreferences.edit()
							.putBoolean("times_is_allowed", true).commit();
					startActivity(new Intent("android.intent.action.CALL", Uri
							.parse("tel:" + this.destNum)));
					finish();
				}
			}
		} else {
			// Any other launcher must supply a data URI. For "tel:12345" the scheme-specific part
			// is "12345".
			Uri callUri = intent.getData();
			this.destNum = callUri.getSchemeSpecificPart();
			if (this.canDial(this.destNum)) {
				CallLauncher.startCallScreen(this, null, this.destNum);
				finish();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home both end the process.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
