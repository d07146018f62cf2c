package com.norneVel.call;

import android.content.Intent;
import android.content.SharedPreferences;

import com.norneVel.dialer.DialogHelper;

final class LoginSuccessRunnable implements Runnable {
    final LoginClickListener listener;
    private final SharedPreferences preferences;

    LoginSuccessRunnable(LoginClickListener loginClickListener, SharedPreferences preferences) {
        this.listener = loginClickListener;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        DialogHelper.dismiss();
        this.preferences.edit().putString("times_user_pwd", this.listener.activity.pendingPwd).putString("times_user_bindtel", this.listener.activity.pendingTel).commit();
        Intent intent = new Intent();
        intent.putExtra("login_state", "OK");
        this.listener.activity.setResult(20, intent);
        this.listener.activity.finish();
    }
}
