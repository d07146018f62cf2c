/*
 * Shows the card registration form, using layout t_l_q on first start and t_l_r otherwise. Cancel
 * and confirm are routed to one RegisterCardClickListener.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norneVel.MainActivity;
import com.norneVel.R;

/**
 * 插卡注册页面
 * 
 */
public class RegisterCardActivity extends Activity {
	/*
	 * 声明成员变量
	 */
	EditText telField, cardIdField, pwdField; // 手机号,ICCID,密码
	private Button cancelButton, confirmButton; // 取消按钮，确定按钮，
	private View.OnClickListener clickListener = new RegisterCardClickListener(this);

	String pairSeparator = "&"; // 名-值对分隔符
	String keyValueSeparator = "="; // 字段-值对分隔符
	String pendingTel; // 手机号
	String pendingId; // ICCID
	String pendingPwd; // 密码

	/**
	 * 创建Activity对象时的事件
	 * 
	 * @param Bundle
	 *            savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// MainActivity.isFirstStart is read at creation. Both layouts must define the phone,
		// password and button ids looked up below.
		setContentView(MainActivity.isFirstStart ? R.layout.t_l_q : R.layout.t_l_r);

		telField = findViewById(R.id.et_reg_card_tel); // 绑定控件
		// The card id field is looked up only on first start. Otherwise cardIdField stays null,
		// and code reading it must check MainActivity.isFirstStart.
		if (MainActivity.isFirstStart)
			cardIdField = findViewById(R.id.et_reg_card_id);
		pwdField = findViewById(R.id.et_reg_card_pwd);

		cancelButton = findViewById(R.id.btn_reg_card_n);
		confirmButton = findViewById(R.id.btn_reg_card_y);

		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

}
