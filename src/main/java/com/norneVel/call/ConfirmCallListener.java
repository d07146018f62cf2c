/*
 * Click handler on the contact info screen that opens the call screen only after
 * DialogHelper.checkBeforeRequest with "ca" and the number returns true.
 */
package com.norneVel.call;

import android.view.View;

import com.norneVel.dialer.DialogHelper;

final class ConfirmCallListener implements View.OnClickListener {
	ConfirmCallListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 确认拨打，拨打前需要检查用户状态
	 * */
	@Override
	public final void onClick(View view) {
		String[] items = { activity.destNum };
		if (DialogHelper.checkBeforeRequest(activity, "ca", items)) {
			CallLauncher.startCallScreen(activity, activity.destName,
					activity.destNum);
			// The info page closes only when the call screen was started; a failed check leaves it
			// open.
			activity.finish();
		}
	}

	final ContactInfoActivity activity;
}
