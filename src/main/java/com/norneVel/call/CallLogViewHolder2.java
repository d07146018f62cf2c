package com.norneVel.call;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 拨号拨出记录列表项的组成元素。
 * 
 */
final class CallLogViewHolder2 {
	final CallLogAdapter2 owner;
	TextView nameView, numberView, dateView, typeView, addressView; // 拨号记录列表项的姓名、号码、日期、类型、归属地。
	ImageView incomingIcon; // 拨号记录列表项的类型图标。
	ImageView callButton; // 拨号记录列表项的“拨打”按钮。

	/**
	 * 构造函数。
	 * 
	 * @param CallLogAdapter2
	 *            owner 所属的适配器.
	 */
	CallLogViewHolder2(CallLogAdapter2 owner) {
		this.owner = owner;
	}

}
