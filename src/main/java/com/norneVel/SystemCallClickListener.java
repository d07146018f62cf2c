/*
 * Handles the system-dialer choice on CallConfirmActivity's panel by placing an ACTION_CALL for
 * the captured number and closing the activity.
 */
package com.norneVel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class SystemCallClickListener implements View.OnClickListener {
  final CallConfirmActivity activity;
  private final SharedPreferences prefs;
  private final String number;

  SystemCallClickListener(CallConfirmActivity activity, SharedPreferences prefs, String number)
  {
    this.activity = activity;
    this.prefs = prefs;
    this.number = number;
  }

  public final void onClick(View view) {
    // The flag is committed before the call starts because OutgoingCallReceiver reads it while the
    // call is placed; without it, the call would be cancelled and redirected.
    this.prefs.edit().putBoolean("times_is_allowed", true).commit();
    this.activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.number)));
    this.activity.finish();
  }
}
