/*
 * Shows the sign-up form with phone and password fields. Both the cancel and confirm buttons go to
 * one RegisterClickListener built with this activity.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norneVel.R;

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends Activity {
	EditText telField, pwdField; // 手机号,密码
	/**
	 * countryCode starts as "86" and is not changed within this class.
	 */
	String tel, pwd, countryCode = "86"; // 手机号,密码,国家代码

	private Button cancelButton, confirmButton; // 取消按钮，确定按钮
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	/**
	 * 创建时的事件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_l_s);

		telField = findViewById(R.id.edit_RegTel);
		pwdField = findViewById(R.id.edit_RegPwd);

		cancelButton = findViewById(R.id.btn_Reg_n);
		confirmButton = findViewById(R.id.btn_Reg_y);

		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);

	}
}
