package com.norneVel.call;

import com.norneVel.dialer.DialogHelper;

final class FindPasswordSuccessRunnable implements Runnable {
    final FindPasswordClickListener listener;

    FindPasswordSuccessRunnable(FindPasswordClickListener findPasswordClickListener) {
        this.listener = findPasswordClickListener;
    }

    @Override
    public void run() {
        DialogHelper.dismiss();
        DialogHelper.show(this.listener.activity, "密码修改成功,请用新密码登录软件", "close");
    }
}
