package com.norneVel.call;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.norneVel.dialer.PhoneUtils;

final class ContactsQueryHandler extends AsyncQueryHandler {
	final ContactsActivity owner;

	public ContactsQueryHandler(ContactsActivity owner, ContentResolver resolver) {
		
		super(resolver);
		this.owner = owner;
	}

	/**
	 *  查询完成回调,将查询结果存入联系人列表
	 */
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (token == 0 && cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			owner.contactItems.clear(); // 先清空列表
			owner.rawContacts.clear();
			for (int i=0; i<cursor.getCount(); i++) {
				cursor.moveToPosition(i); // 游标从第0条记录开始
				String contactId = cursor.getString(0);
				String displayName = cursor.getString(1);
				String mobileNum = cursor.getString(2);
				String sortKey = cursor.getString(3);
				
				mobileNum = PhoneUtils.normalizeNumber(mobileNum); // 手机号码规范化处理
				ContentValues cv = new ContentValues();
				cv.put("ID", contactId);// 联系人标识
				cv.put("NAME", PhoneUtils.isEmpty(displayName) ? mobileNum : displayName);
				cv.put("NUM", mobileNum);
				cv.put("SORT_KEY", sortKey);
				cv.put("INFO", "tsit");
				owner.contactItems.add(cv);
				owner.rawContacts.add(cv);
			}
			if(owner.contactItems.size()>0){
				ContactsActivity.showContacts(
						owner, owner.contactItems);
			}
		}
		if (cursor != null)
			cursor.close();
	}
}
