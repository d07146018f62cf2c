/*
 * Runnable that finishes CallbackActivity each time it runs.
 */
package com.norneVel.call;

public final class FinishRunnable implements Runnable {
	public FinishRunnable(CallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}

	final CallbackActivity activity;
}
