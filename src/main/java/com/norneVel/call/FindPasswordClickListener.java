package com.norneVel.call;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;

final class FindPasswordClickListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordClickListener(FindPasswordActivity findPasswordActivity) {
        this.activity = findPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_findPass_back) {
            this.activity.finish();
        } else if (id == R.id.btn_findPass_ok) {
            this.activity.tel = this.activity.telField.getText().toString().trim();
            this.activity.newPwd = this.activity.newPwdField.getText().toString().trim();
            this.activity.newPwdConfirm = this.activity.newPwdConfirmField.getText().toString().trim();
            if (this.activity.tel.length() != 11) {
                DialogHelper.show(this.activity, "请输入正确的绑定手机号", null);
            } else if (this.activity.newPwd.length() < 6 || this.activity.newPwd.length() > 12 || this.activity.newPwdConfirm.length() < 6 || this.activity.newPwdConfirm.length() > 12) {
                DialogHelper.show(this.activity, "请输入您能记住的6-12个数字", null);
            } else if (this.activity.newPwd.equals(this.activity.newPwdConfirm)) {
                this.activity.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE).edit().putString("times_user_pwd", this.activity.newPwd).putString("times_uesr_bindtel_prefix", "86").putString("times_user_bindtel", this.activity.tel).commit();
                DialogHelper.show(this.activity, "inLoading", null);
                new Handler().postDelayed(new FindPasswordSuccessRunnable(this), 3000);
            } else {
                DialogHelper.show(this.activity, "您2次输入的密码不一致", null);
            }
        }
    }
}
