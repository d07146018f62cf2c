/*
 * Closes the shared dialog when the logout prompt is declined.
 */
package com.norneVel.dialer;

import android.view.View;

final class CancelLogoutListener implements android.view.View.OnClickListener {
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();		
	}
}
