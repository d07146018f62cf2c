/*
 * Saves a yes/no choice from a radio group into preferences, with configKey choosing whether the
 * value goes to times_dial_alert or times_dial_line.
 */
package com.norneVel.dialer;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.norneVel.R;

final class RadioAlertCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  private final String configKey;
  private final SharedPreferences prefs;
  
  RadioAlertCheckedListener(String configKey, SharedPreferences prefs)
  {
    this.configKey = configKey;
    this.prefs = prefs;
  }
  
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
  {
    // Any other configKey, or a checked id other than the two buttons, changes nothing.
    if ("configDialAlert".equals(this.configKey))
    {
      // Both groups share the same two button ids: the first button stores "yes" and the second
      // stores "no".
      if (checkedId == R.id.radBtn_alert_select_1) {
        this.prefs.edit().putString("times_dial_alert", "yes").commit();
      } else if (checkedId == R.id.radBtn_alert_select_2) {
        this.prefs.edit().putString("times_dial_alert", "no").commit();
      }
    }
    else if ("configDialLine".equals(this.configKey))
    {
      if (checkedId == R.id.radBtn_alert_select_1) {
        this.prefs.edit().putString("times_dial_line", "yes").commit();
      } else if (checkedId == R.id.radBtn_alert_select_2) {
        this.prefs.edit().putString("times_dial_line", "no").commit();
      }
    }
  }
}
