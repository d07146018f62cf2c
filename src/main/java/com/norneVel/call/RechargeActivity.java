/*
 * Sets up the card recharge form. The submit button and both title-bar controls share one
 * RechargeByCardClickListener, which receives this activity and so can reach its three fields and
 * separators.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norneVel.R;

/**
 * 充值卡充值页面。
 */
public class RechargeActivity extends Activity {
	EditText targetTelField, cardIdField, cardPwdField; // 被充值号码,卡号,卡密码
	/**
	 * These separators join request pairs in the form key=value&key=value.
	 */
	String pairSeparator = "&"; // 名-值对分隔符
	String keyValueSeparator = "="; // 字段-值对分隔符

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_r);
		targetTelField = findViewById(R.id.et_rechargebycard_tel);
		cardIdField = findViewById(R.id.et_rechargebycard_id);
		cardPwdField = findViewById(R.id.et_rechargebycard_pwd);
		View.OnClickListener clickListener = new RechargeByCardClickListener(this);
		findViewById(R.id.btn_rechargebycard_sumbit).setOnClickListener(clickListener);
		findViewById(R.id.tv_rechargebycard_left).setOnClickListener(clickListener);
		findViewById(R.id.tv_rechargebycard_right).setOnClickListener(clickListener);
	}
}
