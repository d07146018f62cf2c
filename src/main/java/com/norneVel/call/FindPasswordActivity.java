/*
 * Shows the password-reset form and hands both the OK and back buttons to one
 * FindPasswordClickListener built with this activity.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norneVel.R;

/**
 * 忘记密码页面类
 * 
 */
public class FindPasswordActivity extends Activity {

	EditText telField, newPwdField, newPwdConfirmField; // 手机号,新密码,确认新密码
	/**
	 * Created at field initialization, before onCreate runs, so it exists by the time the buttons
	 * are bound.
	 */
	private View.OnClickListener clickListener = new FindPasswordClickListener(this);

	private Button okButton;
	private Button backButton;

	/**
	 * Left package-private, like the fields above, so the listener in the same package can reach
	 * them.
	 */
	String tel, newPwd, newPwdConfirm; // 手机号，新密码

	/**
	 * 创建时的事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.t_l_f);

		telField = this.findViewById(R.id.edit_findPass_tel);
		newPwdField = this.findViewById(R.id.edit_findPass_newpwd);
		newPwdConfirmField = this.findViewById(R.id.edit_findPass_newpwd2);

		okButton = findViewById(R.id.btn_findPass_ok);
		backButton = findViewById(R.id.btn_findPass_back);

		okButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

	}
}
