/*
 * Drives contact search on ContactsActivity. Non-empty text filters the list through
 * filterContacts. Clearing the field empties both contact lists and restarts the full sorted phone
 * query with token 0.
 */
package com.norneVel.call;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;

import com.norneVel.dialer.PhoneUtils;

final class ContactSearchWatcher implements TextWatcher {
	ContactSearchWatcher(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String keyword = editable.toString();
		// Text that becomes empty is not handled here; the reload in beforeTextChanged covers that
		// case.
		if (!PhoneUtils.isEmpty(keyword))
			ContactsActivity.filterContacts(activity, keyword);
	}

	/**
	 * 删除最后一个字符（输入框变空）时重新加载全部联系人
	 * */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Matches the whole text removed with nothing inserted, which leaves the field empty.
		if (start == 0 && count == s.length() && after == 0) {
			activity.rawContacts.clear();
			activity.contactItems.clear();
			Uri cUri = Uri.parse("content://com.android.contacts/data/phones");
			String cProjection[] = { "_id", "display_name", "data1",
					"sort_key" };
			// Results arrive asynchronously through queryHandler, ordered by sort_key with
			// localized collation.
			activity.queryHandler.startQuery(0, null, cUri, cProjection,
					null, null,
					"sort_key COLLATE LOCALIZED asc");
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	final ContactsActivity activity;
}
