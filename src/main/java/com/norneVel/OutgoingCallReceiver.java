/*
 * Watches outgoing-call broadcasts and can cancel a call and open CallbackActivity with the number
 * instead. This happens when the dial alert mode contains "UserSelect" or "3LCall" and the call
 * was not pre-approved. The "times_is_allowed" flag, which the app sets just before its own system
 * calls, is cleared after every such broadcast, so each approval covers one call.
 */
package com.norneVel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norneVel.call.CallbackActivity;
import com.norneVel.dialer.PhoneUtils;

public class OutgoingCallReceiver extends BroadcastReceiver
{

	public OutgoingCallReceiver()
	{
	}

	public void onReceive(Context context, Intent intent)
	{
		if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction()))
		{
			String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
			SharedPreferences prefs = context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
			boolean allowed = prefs.getBoolean("times_is_allowed", false);
			String dialAlert = prefs.getString("times_dial_alert", "");
			if (dialAlert.indexOf("UserSelect") >= 0
					|| dialAlert.indexOf("3LCall") >= 0)
			{

				if (!allowed) {
					// Cancel the system call and hand the number to the app's own dialer
					setResultData(null);
					clearAbortBroadcast();
					intent.setClass(context, CallbackActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("from", "receiver");
					intent.putExtra("dispNum", PhoneUtils.normalizeNumber(number));
					context.startActivity(intent);
				}
			}
			prefs.edit().putBoolean("times_is_allowed", false).commit();
		}
	}
}
