package com.norneVel.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system's new-contact screen with this page's name and number filled in.
 */
final class ContactAddListener implements View.OnClickListener {
	ContactAddListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.intent.action.INSERT",
				Uri.parse("content://com.android.contacts/contacts"));
		intent.putExtra("name", activity.destName);
		intent.putExtra("phone", activity.destNum);
		activity.startActivity(intent);
	}

	final ContactInfoActivity activity;
}
