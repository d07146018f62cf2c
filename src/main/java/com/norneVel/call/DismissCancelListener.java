/*
 * When the dialog is cancelled, this dismisses it and closes CallbackActivity, so backing out of
 * the dialog also leaves the callback screen.
 */
package com.norneVel.call;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnCancelListener {
	DismissCancelListener(CallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}

	final CallbackActivity activity;
}
