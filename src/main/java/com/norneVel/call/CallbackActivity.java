/*
 * Shows who is being called and sends a callback request through a NetworkTask whose answer goes
 * to CallResultHandler. onCreate fills the screen from the launch extras. It then either asks the
 * user first, for a receiver launch with the UserSelect alert setting, or calls placeCall at once.
 * hangUp ends the call and offers a retry or a local call. destNum is static, so opening another
 * call screen overwrites it for every instance.
 */
package com.norneVel.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.AesCipher;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.NetworkTask;
import com.norneVel.dialer.PhoneUtils;

/**
 * 回拨界面：发送回拨请求并显示呼叫状态。
 */
public class CallbackActivity extends Activity {
	TextView stateView;
	SharedPreferences prefs;
	/**
	 * The number being called.
	 */
	static String destNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_cb);
		prefs = getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
		// placeCall calls startsWith on this value, so every launch must carry dispNum.
		destNum = getIntent().getStringExtra("dispNum");
		String name = getIntent().getStringExtra("dispName");
		((TextView) findViewById(R.id.tv_callback_name)).setText(PhoneUtils.isEmpty(name) ? destNum : name);
		((TextView) findViewById(R.id.tv_callback_num)).setText(destNum);
		stateView = findViewById(R.id.tv_callback_state);
		findViewById(R.id.tv_callback_hangup).setOnClickListener(new BackClickListener(this));
		// An intercepted system call asks first when the dial alert is UserSelect.
		if ("receiver".equals(getIntent().getStringExtra("from"))
				&& "UserSelect".equals(prefs.getString("times_dial_alert", ""))) {
			new AlertDialog.Builder(this).setTitle("呼叫 " + destNum)
					.setItems(new String[] { "微电话回拨", "本机拨打" }, new CallDialogClickListener(this))
					.setOnCancelListener(new FinishOnCancelListener(this)).show();
		} else {
			placeCall();
		}
	}

	/**
	 * 发送回拨请求。本地座机号码（7、8位，不以0或1开头）前加上设置的本地区号。
	 */
	void placeCall() {
		if (!DialogHelper.checkBeforeRequest(this, "ca_sys", destNum))
			return;
		stateView.setText("正在呼叫 " + destNum + " ...");
		String callee = destNum;
		// With times_local_area set to 010, the 7-digit 6123456 becomes 0106123456, while
		// 13800000000 and 0106123456 are left unchanged.
		if (!callee.startsWith("0") && !callee.startsWith("1")
				&& (callee.length() == 7 || callee.length() == 8))
			callee = prefs.getString("times_local_area", "") + callee;
		// The base address is decrypted from segments 0 and 2. The bound number and a second key,
		// built from keyForIndex(0) and keyForIndex(2), are then appended with the callee as its
		// value.
		String url = new String(new AesCipher().decrypt(NetworkState.segment(0) + NetworkState.segment(2))).trim()
				+ prefs.getString("times_user_bindtel", "") + "&" + PhoneUtils.keyForIndex(0)
				+ PhoneUtils.keyForIndex(2) + "=" + callee;
		NetworkTask task = new NetworkTask();
		task.setListener(new CallResultHandler(this));
		task.execute(new String[] { "ca", url });
	}

	/**
	 * 挂机：结束本次呼叫，并提供重新呼叫或本机拨打。
	 */
	void hangUp() {
		stateView.setText("呼叫已结束");
		new AlertDialog.Builder(this).setTitle("呼叫已结束").setMessage("是否重新呼叫 " + destNum + "？")
				.setPositiveButton("重新呼叫", new RetryDialogListener(this))
				.setNegativeButton("本机拨打", new ConfirmCallDialogListener(this))
				.setOnCancelListener(new DismissCancelListener(this)).show();
	}
}
