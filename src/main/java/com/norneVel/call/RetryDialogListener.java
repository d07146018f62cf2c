/*
 * Dialog button handler that starts the callback request again through placeCall, whichever button
 * was pressed.
 */
package com.norneVel.call;

import android.content.DialogInterface;

final class RetryDialogListener implements
		android.content.DialogInterface.OnClickListener {
	RetryDialogListener(CallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.placeCall();
	}

	final CallbackActivity activity;
}
