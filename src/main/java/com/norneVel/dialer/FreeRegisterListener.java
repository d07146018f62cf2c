/*
 * Closes the shared dialog and opens RegisterActivity from the stored context. It does not finish
 * the current screen, so going back returns to it.
 */
package com.norneVel.dialer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norneVel.call.RegisterActivity;

final class FreeRegisterListener implements android.view.View.OnClickListener {
	private final Context context;

	FreeRegisterListener(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();
		Intent intent = new Intent(this.context, RegisterActivity.class);
		this.context.startActivity(intent);		
	}
}
