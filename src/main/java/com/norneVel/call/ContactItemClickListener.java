/*
 * Opens ContactInfoActivity for the tapped contact, passing the name, the number and a location
 * looked up from the number as extras.
 */
package com.norneVel.call;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norneVel.dialer.PhoneUtils;

final class ContactItemClickListener implements
	android.widget.AdapterView.OnItemClickListener {
    ContactItemClickListener(ContactsActivity activity) {
	this.activity = activity;
    }
    /**
	 * 点击ListView单条记录，打开“联系人信息”页
	 * */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id ) {
	// The position is used directly as an index into contactItems, with no offset for headers.
	ContentValues contactItem = activity.contactItems.get(position);
	Intent intent = new Intent();
	intent.setClass(activity, ContactInfoActivity.class);
	// fromClass always carries the fixed value TimesPhone_Book from this list.
	intent.putExtra("fromClass", "TimesPhone_Book");
	intent.putExtra("destName", contactItem.getAsString("NAME"));
	intent.putExtra("destNum", contactItem.getAsString("NUM"));
	intent.putExtra("destInfo", PhoneUtils.lookupLocation(activity, contactItem.getAsString("NUM"))); 
	activity.startActivity(intent);
    } 
    final ContactsActivity activity;
}
