/*
 * Forwards each click to CallbackActivity.hangUp, so the button ends the callback in progress.
 */
package com.norneVel.call;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(CallbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * 挂机
	 * */
	@Override
	public final void onClick(View v) {
		activity.hangUp();
	}

	final CallbackActivity activity;
}
