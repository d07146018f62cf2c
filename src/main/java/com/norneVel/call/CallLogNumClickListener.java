package com.norneVel.call;

import android.view.View;

/**
 * 拨号拨出列表的“拨打”按钮监听器.
 * 
 */
final class CallLogNumClickListener implements View.OnClickListener {
	final DialerCallLogAdapter owner;
	private final String number, name;

	/**
	 * 构造函数。
	 * 
	 * @param DialerCallLogAdapter
	 *            owner 用于获取最近联系人的列表
	 * @param String
	 *            name 用于设置联系人的姓名
	 * @param String
	 *            number 用于设置联系人的号码。
	 */
	CallLogNumClickListener(DialerCallLogAdapter owner, String name, String number) {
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
		// owner.owner is the DialerActivity that hosts the adapter. When the name is null, the
		// number also serves as the display name.
		CallLauncher.startCallScreen(owner.owner, (name == null) ? number : name, number);
	}
}
