/*
 * Shows the splash screen locked to portrait with the year and app version, and after a delay
 * hands control to WelcomeRunnable.
 */
package com.norneVel.call;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;

/**
 * 启动时的欢迎页面。
 * 
 */
public class WelcomeActivity extends Activity {

	/**
	 * 创建时的事件。覆盖父类方法。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.t_w);
		TextView posterView = findViewById(R.id.tv_welcome_version);

		// A Handler created on the main thread runs WelcomeRunnable about 2000 ms later; the
		// splash stays on screen until then.
		new Handler().postDelayed(new WelcomeRunnable(this), 2000);

		Time t = new Time("GMT+8");
		t.setToNow();
		int year = t.year;
		posterView.setText("©" + year + " " + "微电话" + "    版本: V" + PhoneUtils.getVersionName(this));
	}

	/**
	 * 按下按键时的事件。覆盖父类方法。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Uses the same "fromLoginExit" dialog as LoginActivity and consumes the key, so back
			// never closes the splash directly.
			DialogHelper.show(this, "fromLoginExit", null);
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
