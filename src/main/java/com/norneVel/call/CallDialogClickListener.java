/*
 * Handles the two-item dialog on the callback screen. Item 0 retries the callback through
 * placeCall; any other item dials destNum with the phone's own dialer.
 */
package com.norneVel.call;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallDialogClickListener implements
		android.content.DialogInterface.OnClickListener {
	CallDialogClickListener(CallbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * 选择第一项时重新发起回拨，否则直接用本机拨打
	 * */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			activity.placeCall();
		} else {
			// The preference is committed synchronously, so it is already stored when the call
			// intent starts.
			activity.prefs.edit().putBoolean("times_is_allowed", true).commit();
			activity.startActivity(new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + CallbackActivity.destNum)));
			activity.finish();
		}
	}

	final CallbackActivity activity;
}
