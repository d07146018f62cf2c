package com.norneVel.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;

final class RegisterClickListener implements View.OnClickListener{
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}


@Override
public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.btn_Reg_n) {// 返回
		activity.finish();
	} else if (id == R.id.btn_Reg_y) {// 注册事件
		activity.tel = activity.telField.getText().toString().trim();
		activity.pwd = activity.pwdField.getText().toString().trim();
		if (!PhoneUtils.isChinaMobile(activity.tel)) {
			DialogHelper.show(activity, "请输入您的真实手机号", null);
		} else {
			if (activity.pwd.length() >= 6 && activity.pwd.length() <= 12) {
				SharedPreferences prefs = activity.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
				prefs.edit().putString("times_user_pwd", activity.pwd).putString("times_uesr_bindtel_prefix", activity.countryCode)
						.putString("times_user_bindtel", activity.tel).commit();
				activity.telField.setText("");//置空
				activity.pwdField.setText("");
				DialogHelper.show(activity, "inLoading", null);
				new Handler().postDelayed(new RegisterSuccessRunnable(this), 2000L);//2000毫秒后执行
			} else {
				DialogHelper.show(activity, "请输入您能记住的6-12个数字", null);
			}
		}
	}
}
}
