package com.norneVel.call;

import android.view.View;

final class HideLoadingRunnable implements Runnable{
	final ContactsActivity owner;

	HideLoadingRunnable(ContactsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.letterOverlay.setVisibility(View.GONE);
	}
}
