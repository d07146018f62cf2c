/*
 * Positive button of the dial notice dialog. It does nothing, because CallNoticeChoiceListener
 * already saved the choice on tap.
 */
package com.norneVel.call;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(MoreMenuClickListener callNoticeListener) {
		this.owner = callNoticeListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final MoreMenuClickListener owner;
}
