/*
 * Receives the asynchronous call log query for ContactInfoActivity and rebuilds its callLogItems
 * list from the cursor. Only token 1 is used; any other token, a null cursor or an empty cursor
 * returns without touching the list. Each kept row becomes a ContentValues with the ID, DATE, TYPE
 * and DURATION keys that CallLogAdapter reads.
 */
package com.norneVel.call;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.norneVel.dialer.PhoneUtils;

final class CallLogQueryHandler extends AsyncQueryHandler {
	public CallLogQueryHandler(ContactInfoActivity activity,
			ContentResolver contentResolver) {
		super(contentResolver);
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onQueryComplete(int token, Object cookie,
			Cursor cursor) {
		if (token != 1 || cursor == null || cursor.getCount() <= 0) {
			if (cursor != null)
				cursor.close();
			return;
		}
		cursor.moveToFirst();
		// The list is cleared only once a non-empty result arrives, so an empty result leaves the
		// earlier entries in place.
		activity.callLogItems.clear();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String id = cursor.getString(cursor.getColumnIndex("_id"));
			String number = cursor.getString(cursor.getColumnIndex("number"));
			long date = cursor.getLong(cursor.getColumnIndex("date"));
			int callType = cursor.getInt(cursor.getColumnIndex("type"));
			long duration = cursor.getLong(cursor.getColumnIndex("duration"));
			String normalizedNumber = PhoneUtils.normalizeNumber(number).trim();
			// Rows whose normalized number starts with -2 are skipped and do not count toward the
			// total.
			if (normalizedNumber.startsWith("-2"))
				continue;
			ContentValues callLog = new ContentValues();
			callLog.put("ID", id);
			callLog.put("DATE", date);
			callLog.put("TYPE", callType);
			callLog.put("DURATION", duration);
			activity.callLogItems.add(callLog);
			activity.callsCountText.setText(activity.callLogItems.size() + " 次 ");
		}
		// An adapter is set only when at least one row survived; if every row was skipped, no new
		// adapter is attached.
		if (activity.callLogItems.size() > 0) {
			activity.callLogAdapter = new CallLogAdapter(activity,
					activity, token);
			activity.callLogList.setAdapter(activity.callLogAdapter);
		}
		cursor.close();
	}

	final ContactInfoActivity activity;
}
