/*
 * Confirms one of three exit flows from the logout prompt, chosen by the dialog type passed in as
 * action. Two of them finish the Activity and end the process with System.exit. The third returns
 * a result to the calling screen instead of exiting.
 */
package com.norneVel.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ExitListener implements android.view.View.OnClickListener {
	private final String action;
	private final Context context;
	private final SharedPreferences settings;

	ExitListener(String action, Context context, SharedPreferences settings) {
		this.action = action;
		this.context = context;
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();	
		if ("Exit".equals(action)) {
			((Activity) this.context).finish();
			System.exit(0);
		} else if ("logoutExit".equals(action)) {
			// commit writes synchronously, so the cleared login state is saved before System.exit
			// ends the process.
			settings.edit().putBoolean("times_login_flag", false)
			.putString("times_user_bindtel", "")
			.putString("times_dial_line", "no")
			.putString("times_dial_line_cost", "no")
			.commit();
			((Activity) this.context).finish();
			System.exit(0);
		} else {
			// Any other action, such as fromLoginExit, returns result code 20 with an exit_from
			// extra to the caller.
			Intent intent = new Intent();
			intent.putExtra("exit_from","TimesLogin");
			((Activity) this.context).setResult(20, intent);
			((Activity) this.context).finish();
		}
	}
}
