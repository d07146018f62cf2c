/*
 * Button handler for a CallbackActivity dialog. It ignores which button was pressed and always
 * stores times_is_allowed, starts the CALL intent and finishes.
 */
package com.norneVel.call;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials destNum directly from this phone and closes the callback page.
 */
final class ConfirmCallDialogListener implements
		android.content.DialogInterface.OnClickListener {
	ConfirmCallDialogListener(CallbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * 直接用本机拨打
	 * */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.prefs.edit().putBoolean("times_is_allowed", true).commit();
		activity.startActivity(new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + CallbackActivity.destNum)));
		activity.finish();
	}

	final CallbackActivity activity;
}
