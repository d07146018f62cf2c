/*
 * Click handler on NoticeActivity that finishes it for the tv_notice_left view and ignores clicks
 * from any other view.
 */
package com.norneVel.call;

import android.view.View;

import com.norneVel.R;

final class NoticeClickListener implements View.OnClickListener {
	NoticeClickListener(NoticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击左侧按钮时退出当前Activity
	 * */
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.tv_notice_left)
			activity.finish();
	}

	final NoticeActivity activity;
}
