package com.norneVel.se;

import android.os.Handler;

import com.norneVel.call.CallbackActivity;
import com.norneVel.call.FinishRunnable;

/**
 * The server has accepted the callback and now rings the bound phone; the call screen closes a
 * few seconds later.
 */
public final class CallDialer {

	public static void dial(CallbackActivity activity) {
		new Handler().postDelayed(new FinishRunnable(activity), 3000L);
	}
}
