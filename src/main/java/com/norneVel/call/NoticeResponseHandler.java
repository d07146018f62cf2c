package com.norneVel.call;

import android.view.View;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;
import com.norneVel.dialer.ResultCallback;

final class NoticeResponseHandler implements ResultCallback {
	NoticeResponseHandler(NoticeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles the account status response. A response starting with "10,"
	 * carries the balance and the expiry date ("no" if there is none); these
	 * are shown and the balance is saved. Any other response is shown as a
	 * message and the fields ask the user to try again later.
	 */
	@Override
	public final void onResult(String response) {
		if (PhoneUtils.isEmpty(response))
			return;
		if (response.startsWith("10,"))
		{
			// A reply of "10,25.5,no" gives balance "25.5" and no expiry date. The reply must have
			// at least three fields.
			String[] infos = response.split(",");
			activity.balanceView.setText(infos[1]);
			if (!"no".equals(infos[2]))
			{
				activity.findViewById(R.id.lay_notice_acc_date)
						.setVisibility(View.VISIBLE);
				activity.dateView.setText(infos[2]);
			}
			// The balance is stored under times_user_balance, which is a separate key from
			// times_user_balance2.
			activity.prefs.edit()
					.putString("times_user_balance", infos[1]).commit();
			TextView website = activity
					.findViewById(R.id.tv_notice_website);
			// The website notice appears only after a successful reply.
			website.setVisibility(View.VISIBLE);
			website.setText("更多优惠活动，敬请随时关注微电话官方网站  www.netphone.example");
		} else
		{
			DialogHelper.show(activity, response, null);
			activity.balanceView.setText("请稍后再试");
			activity.dateView.setText("请稍后再试");
		}
	}

	final NoticeActivity activity;
}
