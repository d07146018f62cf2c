package stubs;

// Test stand-in for the phone's contacts and call-log providers, which Robolectric lacks: one
// in-memory SQLite database holding phone rows and call rows. Register one instance under both
// authorities: Robolectric.setupContentProvider(PhoneProvider.class, "com.android.contacts;call_log").

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PhoneProvider extends ContentProvider {
	private static final int PHONES = 1;
	private static final int FILTER = 2;
	private static final int RAW_CONTACT = 3;
	private static final int CALLS = 4;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("com.android.contacts", "data", PHONES);
		MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
		MATCHER.addURI("com.android.contacts", "data/phones/filter", FILTER);
		MATCHER.addURI("com.android.contacts", "data/phones/filter/*", FILTER);
		MATCHER.addURI("com.android.contacts", "raw_contacts/#", RAW_CONTACT);
		MATCHER.addURI("call_log", "calls", CALLS);
	}

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
				+ " data1 TEXT, sort_key TEXT, contact_id INTEGER, raw_contact_id INTEGER)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
				+ " name TEXT, date INTEGER, type INTEGER, duration INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		switch (MATCHER.match(uri)) {
		case PHONES:
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		case FILTER:
			String x = uri.getPathSegments().size() > 3 ? uri.getPathSegments().get(3) : "";
			String like = "%" + x + "%";
			selection = DatabaseUtils.concatenateWhere(selection, "data1 LIKE ? OR display_name LIKE ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { like, like });
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		case CALLS:
			return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		if (match == CALLS)
			return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
		if (match != PHONES)
			return null;
		long id = db.insert("phones", null, values);
		ContentValues ids = new ContentValues();
		// Here a missing contact_id or raw_contact_id is filled with the new row id; the Android
		// contacts provider instead rejects a data insert without raw_contact_id.
		if (!values.containsKey("contact_id"))
			ids.put("contact_id", id);
		if (!values.containsKey("raw_contact_id"))
			ids.put("raw_contact_id", id);
		if (ids.size() > 0)
			db.update("phones", ids, "_id = ?", new String[] { String.valueOf(id) });
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		switch (MATCHER.match(uri)) {
		case RAW_CONTACT:
			return db.delete("phones", "raw_contact_id = ?",
					new String[] { uri.getLastPathSegment() });
		case CALLS:
			return db.delete("calls", selection, selectionArgs);
		default:
			return 0;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Updates change nothing and report 0 rows in this stub, unlike the Android contacts and
		// call-log providers, which write the values to matching rows.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
