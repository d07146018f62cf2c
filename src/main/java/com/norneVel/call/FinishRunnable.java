package com.norneVel.call;

/**
 * Closes the callback activity when it runs.
 */
final class FinishRunnable implements Runnable {
	FinishRunnable(CallbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}

	final CallbackActivity activity;
}
