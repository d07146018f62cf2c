package com.norneVel.call;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Deletes contacts on a background thread and reports progress on activity.progressBar.
 */
final class ContactDeleteThread extends Thread {
	ContactDeleteThread(ContactsActivity activity, String deleteNum) {
		this.activity = activity;
		phoneNumber = deleteNum;
	}

	/**
	 * 删除符合查询条件的通讯录联系人记录，并更新进度
	 * */
	@Override
	public final void run() {
		int deletedCount = 0;
		Uri uri = android.provider.ContactsContract.Data.CONTENT_URI;
		String projection[] = { "raw_contact_id" };
		// The number string is passed directly as the whole selection clause, with no arguments.
		String where = phoneNumber;
		Cursor cursor = activity.getContentResolver().query(uri,
				projection, where, null, null);
		// One progress step is counted for each matching data row.
		activity.progressBar.setMax(cursor.getCount());
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		if (cursor.moveToFirst()) {
			do {
				long rawId = cursor.getLong(cursor
						.getColumnIndex("raw_contact_id"));
				// Deletes the whole raw contact that owns each matching row.
				operations
						.add(ContentProviderOperation
								.newDelete(
										ContentUris
												.withAppendedId(
														android.provider.ContactsContract.RawContacts.CONTENT_URI,
														rawId)).build());
				try {
					activity
							.getContentResolver()
							.applyBatch(
									"com.android.contacts",
									operations);
					// Progress moves only when a batch succeeds; a failed row is skipped.
					deletedCount++;
					activity.progressBar.setProgress(deletedCount);
				} catch (Exception e) {
					String errInfo = (new StringBuilder(
							"Exception err=").append(
							cursor.getCount())).toString();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		activity.deleteDialog.dismiss();
	}

	final ContactsActivity activity;
	private final String phoneNumber;
}
