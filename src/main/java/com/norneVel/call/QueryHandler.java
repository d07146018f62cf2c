/*
 * Receives finished asynchronous queries for DialerActivity. Token 0 rebuilds
 * owner.allContactItems from phone rows; token 1 rebuilds owner.callLogItems from the call log and
 * attaches a new DialerCallLogAdapter. Each row's number is normalized, the name falls back to the
 * number, and a location from PhoneUtils.lookupLocation is stored as INFO.
 */
package com.norneVel.call;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;

import com.norneVel.dialer.PhoneUtils;

/**
 * 联系人与通话记录的异步查询处理类。
 * 
 */
final class QueryHandler extends AsyncQueryHandler {
	final DialerActivity owner;

	/**
	 * 构造函数。
	 * 
	 * @param DialerActivity
	 *            owner 表示某次拨号界面
	 * @param ContentResolver
	 *            cr 是通过getContentResolver()方法获取
	 */
	public QueryHandler(DialerActivity owner, ContentResolver cr) {
		super(cr);
		this.owner = owner;
	}

	/**
	 * 查询之后的回调方法。
	 * 
	 * @param int token
	 * @param Object
	 *            cookie
	 * @param Cursor
	 *            cursor
	 */
	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null or empty cursor leaves the lists as they were, since they are cleared only once
		// rows exist.
		if (token == 0 && cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			owner.allContactItems.clear();

			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				// Columns are read by position, so the token-0 query's projection must put name,
				// number and sort key at indexes 1 to 3.
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				String sortKey = cursor.getString(3);

				number = PhoneUtils.normalizeNumber(number);

				ContentValues item = new ContentValues();
				item.put("NAME", PhoneUtils.isEmpty(name) ? number : name);
				item.put("NUM", number);
				item.put("SORT_KEY", sortKey);
				item.put("INFO", PhoneUtils.lookupLocation(owner, number));

				owner.allContactItems.add(item);
			}

		}
		else
			if (token == 1 && cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				owner.callLogItems.clear();

				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
					String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
					String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
					int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					number = PhoneUtils.normalizeNumber(number);
					number = number.trim();
					// After normalizing and trimming, numbers starting with "2" or of at most two
					// characters are skipped. So "10" and "2345" are dropped and "13800000000" is
					// kept.
					if (number.startsWith("2") || number.length() <= 2) {
						continue;
					}
					ContentValues item = new ContentValues();
					item.put("NAME", PhoneUtils.isEmpty(name) ? number : name);
					item.put("NUM", number);
					item.put("DATE", date);
					item.put("TYPE", type);
					item.put("INFO", PhoneUtils.lookupLocation(owner, number));
					item.put("ID", id);

					owner.callLogItems.add(item);
				}

				// The adapter gets mode 1 from the token, and it is built only when at least one
				// row passed the filter.
				if (owner.callLogItems.size() > 0) {
					owner.callLogAdapter = new DialerCallLogAdapter(owner, owner, token);
					owner.callLogList.setAdapter(owner.callLogAdapter);
				}
			}
		// The cursor is closed on every path, including tokens other than 0 and 1.
		if (cursor != null)
			cursor.close();
	}
}
