package com.norneVel.call;

import android.content.Intent;

final class WelcomeRunnable implements Runnable {
	final WelcomeActivity activity;

    WelcomeRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("welcome_state", "OK");
        activity.setResult(20, intent);
        activity.finish();
    }
}
