/*
 * Closes CallbackActivity when its dialog is cancelled, without dismissing the dialog first.
 */
package com.norneVel.call;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	FinishOnCancelListener(CallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}

	final CallbackActivity activity;
}
