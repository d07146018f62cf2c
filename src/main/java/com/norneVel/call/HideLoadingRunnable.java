package com.norneVel.call;

import android.view.View;

final class HideLoadingRunnable implements Runnable{
	final ContactsActivity owner;

	private HideLoadingRunnable(ContactsActivity owner) {
		this.owner = owner;
	}

	HideLoadingRunnable(ContactsActivity owner, byte b) {
		this(owner);
	}

	@Override
	public void run() {
		owner.letterOverlay.setVisibility(View.GONE);
	}
}
