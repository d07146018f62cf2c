/*
 * Opens the system contact editor for the current contact. It looks the contact up through the
 * phone filter URI, with destName as the filter text, and uses the first match's contact_id.
 */
package com.norneVel.call;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

final class ContactEditListener implements View.OnClickListener {
	ContactEditListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 打开当前通讯录联系人的编辑页面
	 * */
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter/"
				+ activity.destName);
		ContentResolver cr = activity.getContentResolver();
		Cursor cursor = cr.query(uri, null, null, null, null);
		// With no match the click does nothing; with several matches the first row is used.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			long contactId = cursor.getLong(cursor
					.getColumnIndex("contact_id"));
			// The edit intent points at the aggregate contact, not at the raw contact or the phone
			// row.
			Uri person = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactId);
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setData(person);
			activity.startActivity(intent);
		}
		cursor.close();
	}

	final ContactInfoActivity activity;
}
