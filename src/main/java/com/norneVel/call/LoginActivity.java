/*
 * Shows the login form: phone and password fields, a forgot-password link, and register and submit
 * buttons, all routed to one LoginClickListener. A footer shows the year and app version. The back
 * key opens an exit dialog instead of closing the screen.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;

/**
 * 登录页面。
 * 
 */
public class LoginActivity extends Activity {
	/*
	 * 声明成员变量
	 */
	EditText telField, pwdField; // 手机号,密码
	private TextView forgetPwdView; // 忘记密码
	private Button registerButton, submitButton; // 快速注册，登录按钮，
	private View.OnClickListener clickListener = new LoginClickListener(this); // 添加监听事件

	private String keyValueSeparator = "=";
	private String pairSeparator = "&";
	String pendingTel;
	String pendingPwd;

	/**
	 * 创建时的事件。覆盖父类方法。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_l);
		telField = findViewById(R.id.et_login_tel); // 绑定控件
		pwdField = findViewById(R.id.et_login_pwd);

		forgetPwdView = findViewById(R.id.tv_login_forget_pwd); // 忘记密码
		registerButton = findViewById(R.id.btn_login_register); // 快速注册
		submitButton = findViewById(R.id.btn_login_submit);

		forgetPwdView.setOnClickListener(clickListener); // 添加点击事件
		registerButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);

		TextView posterView = findViewById(R.id.tv_login_version); // 显示登录的版本号。
		// The year is taken in the GMT+8 zone, so near New Year it can differ from the device's
		// local year.
		Time t = new Time("GMT+8");
		t.setToNow();
		int year = t.year;
		posterView.setText("©" + year + " " + "微电话" + "    版本: V" + PhoneUtils.getVersionName(this));
	}

	/**
	 * 按下按键时的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true marks the key as handled, so the default back behaviour that would
			// finish the activity does not run.
			DialogHelper.show(this, "fromLoginExit", null);
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
