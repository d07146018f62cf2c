/*
 * Hides the contacts page's letter overlay once the selection delay has passed.
 */
package com.norneVel.call;

import android.view.View;

final class HideLetterOverlayRunnable implements Runnable{
	final ContactsActivity owner;

	HideLetterOverlayRunnable(ContactsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.letterOverlay.setVisibility(View.GONE);
	}
}
