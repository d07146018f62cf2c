/*
 * Holds the row views that DialerCallLogAdapter looks up once per inflated row and stores as the
 * view's tag, so recycled rows skip findViewById.
 */
package com.norneVel.call;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 拨号拨出记录列表项的组成元素。
 * 
 */
final class DialerCallLogViewHolder {
	final DialerCallLogAdapter owner;
	TextView nameView, numberView, dateView, typeView, addressView; // 拨号记录列表项的姓名、号码、日期、类型、归属地。
	ImageView incomingIcon; // 拨号记录列表项的类型图标。
	ImageView callButton; // 拨号记录列表项的“拨打”按钮。

	/**
	 * 构造函数。
	 * 
	 * @param DialerCallLogAdapter
	 *            owner 所属的适配器.
	 */
	DialerCallLogViewHolder(DialerCallLogAdapter owner) {
		this.owner = owner;
	}

}
