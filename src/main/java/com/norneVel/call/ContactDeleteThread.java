/*
 * Background thread that deletes the raw contact of every data row matching a selection clause. It
 * reports progress on the activity's progress bar and dismisses the delete dialog when done.
 */
package com.norneVel.call;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

final class ContactDeleteThread extends Thread {
	ContactDeleteThread(ContactsActivity activity, String selection) {
		this.activity = activity;
		this.selection = selection;
	}

	/**
	 * 删除符合查询条件的通讯录联系人记录，并更新进度
	 * */
	@Override
	public final void run() {
		int deletedCount = 0;
		Uri uri = android.provider.ContactsContract.Data.CONTENT_URI;
		String projection[] = { "raw_contact_id" };
		// The selection is passed as the whole selection clause, with no arguments.
		Cursor cursor = activity.getContentResolver().query(uri,
				projection, selection, null, null);
		// The maximum is the number of matching data rows, so a raw contact with several matching
		// rows is counted more than once.
		activity.progressBar.setMax(cursor.getCount());
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		if (cursor.moveToFirst()) {
			do {
				long rawId = cursor.getLong(cursor
						.getColumnIndex("raw_contact_id"));
				operations
						.add(ContentProviderOperation
								.newDelete(
										ContentUris
												.withAppendedId(
														android.provider.ContactsContract.RawContacts.CONTENT_URI,
														rawId)).build());
				// A failed batch is passed over silently and does not advance the progress count.
				try {
					activity
							.getContentResolver()
							.applyBatch(
									"com.android.contacts",
									operations);
					deletedCount++;
					activity.progressBar.setProgress(deletedCount);
				} catch (Exception e) {
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The dialog is dismissed even when nothing matched.
		activity.deleteDialog.dismiss();
	}

	final ContactsActivity activity;
	private final String selection;
}
