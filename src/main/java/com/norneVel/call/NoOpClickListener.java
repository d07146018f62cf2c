/*
 * Click handler for ContactsActivity that ignores every click.
 */
package com.norneVel.call;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	NoOpClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}

	final ContactsActivity activity;
}
