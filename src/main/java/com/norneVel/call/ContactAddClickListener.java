/*
 * Opens the system contacts insert screen with an empty form; unlike ContactAddListener, it passes
 * no name or number.
 */
package com.norneVel.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system's new-contact screen from the contacts page.
 */
final class ContactAddClickListener implements View.OnClickListener {
	ContactAddClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent("android.intent.action.INSERT",
				Uri.parse("content://com.android.contacts/contacts")));
	}

	final ContactsActivity activity;
}
