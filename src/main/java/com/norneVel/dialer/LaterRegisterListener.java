/*
 * Closes the shared dialog without registering; the current screen stays open.
 */
package com.norneVel.dialer;

import android.view.View;

final class LaterRegisterListener implements android.view.View.OnClickListener {
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();
	}
}
