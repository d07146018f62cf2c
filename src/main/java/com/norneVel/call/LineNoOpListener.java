/*
 * Positive button of the show-number dialog. It does nothing, because LineChoiceListener already
 * saved the choice on tap.
 */
package com.norneVel.call;

import android.content.DialogInterface;

final class LineNoOpListener implements DialogInterface.OnClickListener {
	LineNoOpListener(MoreMenuClickListener lineListener) {
		this.owner = lineListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final MoreMenuClickListener owner;
}
