/*
 * Saves the show-number choice from the MoreMenuClickListener dialog under times_dial_line. Index
 * 0 stores no and 1 stores yes; anything else stores an empty string, which the menu reads back as
 * item 0.
 */
package com.norneVel.call;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class LineChoiceListener implements DialogInterface.OnClickListener {
	LineChoiceListener(MoreMenuClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = owner.activity.getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		String option = "";
		if (which == 0)
			option = "no";
		else if (which == 1)
			option = "yes";
		prefs.edit().putString("times_dial_line", option).commit();
	}

	final MoreMenuClickListener owner;
}
