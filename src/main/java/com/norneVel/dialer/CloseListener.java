/*
 * Closes the shared dialog. With action "close" it also finishes the hosting Activity, so a plain
 * message dialog can end its screen.
 */
package com.norneVel.dialer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class CloseListener implements android.view.View.OnClickListener {
	private final String action;
	private final Context context;
	
	CloseListener(String action, Context context) {
		this.action = action;
		this.context = context;
	}
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();	
		if ("close".equals(action))
			((Activity) context).finish();
	}
}
