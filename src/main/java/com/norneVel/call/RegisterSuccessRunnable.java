package com.norneVel.call;

import com.norneVel.dialer.DialogHelper;

final class RegisterSuccessRunnable implements Runnable {
    final RegisterClickListener listener;

    RegisterSuccessRunnable(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DialogHelper.dismiss();
        DialogHelper.show(this.listener.activity, "主叫号码设置成功,请记住您的密码是: " + this.listener.activity.pwd, "close");
    }
}
