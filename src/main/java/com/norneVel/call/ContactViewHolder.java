package com.norneVel.call;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 该类用于实现ListView优化,setTag 和getTag
 */
final class ContactViewHolder {
	final ContactsAdapter adapter;
	/** 用于显示字母分组列表组首位字母 */
	TextView sectionLabel;
	/** 用于显示联系人姓名 */
	TextView nameView;
	/** 用于显示联系人号码 */
	TextView numberView;
	/** 用于联系人多个字母分组之间的界线 */
	ImageView splitView;
	
	ContactViewHolder(ContactsAdapter owner) {
		adapter = owner;
	}
}
