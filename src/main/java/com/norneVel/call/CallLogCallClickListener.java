package com.norneVel.call;

import android.view.View;

/**
 * 拨号拨出列表的“拨打”按钮监听器.
 * 
 */
final class CallLogCallClickListener implements View.OnClickListener {
	final DialerCallLogAdapter owner; // 拨号拨出列表.
	private final String name, number; // 姓名，号码.

	/**
	 * 构造函数。
	 * 
	 * @param DialerCallLogAdapter
	 *            owner 用于获取拨号拨出列表。
	 * @param String
	 *            name 用于获取姓名。
	 * @param String
	 *            number 用于获取号码。
	 */
	CallLogCallClickListener(DialerCallLogAdapter owner, String name, String number) {
		this.owner = owner;
		this.name = name;
		this.number = number;
	}

	/**
	 * 拨号拨出列表的“拨打”按钮的点击事件。
	 * 
	 * @param View
	 *            view
	 */
	@Override
	public final void onClick(View view) {
		// owner.owner is the DialerActivity behind the adapter. When there is no name, the number
		// is shown as the name.
		CallLauncher.startCallScreen(owner.owner, (name == null) ? number : name, number);
	}
}
