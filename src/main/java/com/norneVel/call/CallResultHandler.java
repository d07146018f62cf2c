/*
 * Takes the server reply to a callback request made from CallbackActivity and either moves the
 * screen on to connecting or ends the call.
 */
package com.norneVel.call;

import android.widget.Toast;

import com.norneVel.dialer.PhoneUtils;
import com.norneVel.dialer.ResultCallback;
import com.norneVel.se.CallDialer;

final class CallResultHandler implements ResultCallback {
	CallResultHandler(CallbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * 根据发起回拨请求的返回值判断结果：以“66”开头表示回拨请求已提交成功，
	 * 接着开始接通；否则显示返回的信息并挂机。
	 * */
	@SuppressWarnings("deprecation")
	@Override
	public final void onResult(String resultMsg) {
		// An empty reply changes nothing: the status text stays as it is and the call is not hung
		// up.
		if (PhoneUtils.isEmpty(resultMsg))
			return;
		if (resultMsg.substring(0, 2).equals("66"))
		{
			activity.stateView.setText("正在接通...");
			CallDialer.dial(activity);
		} else
		{
			Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
			activity.hangUp();
		}
	}

	final CallbackActivity activity;
}
