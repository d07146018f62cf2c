/*
 * Closes the shared dialog and finishes the hosting Activity unless action is one of five plain
 * labels. The 我要 variants, null or any other text all end the screen.
 */
package com.norneVel.dialer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class ErrorDismissListener implements android.view.View.OnClickListener {
	private final String action;
	private final Context context;
	
	ErrorDismissListener(String action, Context context) {
		this.action = action;
		this.context = context;
	}
	
	@Override
	public final void onClick(View target) {
		DialogHelper.dialog.dismiss();	
		if (!"免费注册".equals(action) &&
			!"设置主叫".equals(action) &&
			!"设置网络".equals(action) &&
			!"设置飞行模式".equals(action) &&
			!"查看账户状态".equals(action)) {
				((Activity) context).finish();
		}
	}
}
