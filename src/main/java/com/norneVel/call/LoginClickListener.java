package com.norneVel.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login_register) {// 注册按钮-跳转到注册页
			activity.startActivity(new Intent(activity, RegisterCardActivity.class));
			activity.finish();
		} else if (id == R.id.tv_login_forget_pwd) {// 忘记密码-跳转到找回密码页
			activity.startActivity(new Intent(activity, FindPasswordActivity.class));
		} else if (id == R.id.btn_login_submit) {// 登录按钮
			activity.pendingTel = activity.telField.getText().toString().trim();
			activity.pendingPwd = activity.pwdField.getText().toString().trim();
			SharedPreferences preferences = activity.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
			String storedPwd = preferences.getString("times_user_pwd", "");
			if (activity.pendingTel.length() != 11) {
				DialogHelper.show(activity, "请输入正确的绑定手机号", null);
				activity.telField.setText("");
				activity.pwdField.setText("");
			} else if (activity.pendingPwd.length() < 6 || activity.pendingPwd.length() > 12) {
				DialogHelper.show(activity, "您输入的密码不正确", null);
				activity.pwdField.setText("");
			} else if (PhoneUtils.isEmpty(storedPwd) || activity.pendingPwd.equals(storedPwd)) {
				DialogHelper.show(activity, "inLoading", null);
				new Handler().postDelayed(new LoginSuccessRunnable(this, preferences), 1500L);
			} else {
				DialogHelper.show(activity, "您输入的密码不正确", null);
				activity.pwdField.setText("");
			}
		}
	}
}
