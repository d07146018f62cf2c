/*
 * Saves the dial-notice choice from the dialog built in MoreMenuClickListener under
 * times_dial_alert in the times.tel.com preferences.
 */
package com.norneVel.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class CallNoticeChoiceListener implements DialogInterface.OnClickListener {
	CallNoticeChoiceListener(MoreMenuClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = owner.activity.getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		// An index other than 0, 1 or 2 stores an empty string, which the menu reads back as item
		// 0.
		String option = "";
		if (which == 0)
			option = "UserSelect";
		else if (which == 1)
			option = "3LCall";
		else if (which == 2)
			option = "Mobile";
		prefs.edit().putString("times_dial_alert", option).commit();
	}

	final MoreMenuClickListener owner;
}
