/*
 * Closes ContactInfoActivity on any click, whichever view was pressed.
 */
package com.norneVel.call;

import android.view.View;

final class FinishListener implements View.OnClickListener {
	FinishListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 退出当前Activity
	 * */
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final ContactInfoActivity activity;
}
