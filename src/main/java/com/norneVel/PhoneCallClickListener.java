/*
 * Handles the in-app call choice on CallConfirmActivity's panel. If canDial passes, it opens
 * CallLauncher's call screen for the captured number and closes the activity; otherwise canDial's
 * dialog stays shown.
 */
package com.norneVel;

import android.view.View;

import com.norneVel.call.CallLauncher;

final class PhoneCallClickListener implements View.OnClickListener {
  final CallConfirmActivity activity;
  private final String number;

  PhoneCallClickListener(CallConfirmActivity activity, String number) {
    this.activity = activity;
    this.number = number;
  }

  public final void onClick(View view) {
    if (this.activity.canDial(this.number)) {
      CallLauncher.startCallScreen(this.activity, null, this.number);
      this.activity.finish();
    }
  }
}
