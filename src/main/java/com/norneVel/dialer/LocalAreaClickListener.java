/*
 * Saves, clears or rejects the local area code typed into a dialog, stores it under
 * times_local_area and reports the outcome through DialogHelper.
 */
package com.norneVel.dialer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

final class LocalAreaClickListener
  implements View.OnClickListener
{
  private final EditText areaInput;
  private final SharedPreferences prefs;
  private final Context context;
  
  LocalAreaClickListener(EditText areaInput, SharedPreferences prefs, Context context)
  {
    this.areaInput = areaInput;
    this.prefs = prefs;
    this.context = context;
  }
  
  public final void onClick(View view)
  {
    DialogHelper.dialog.dismiss();
    String areaCode = this.areaInput.getText().toString();
    // Empty input stores an empty string rather than removing the key, and this counts as
    // cancelling the area code.
    if ("".equals(areaCode))
    {
      this.prefs.edit().putString("times_local_area", "").commit();
      DialogHelper.show(this.context, "取消区号成功", null);
    }
    else if ((areaCode.length() < 3) || (areaCode.length() > 4))
    {
      // Length alone decides: "010" or "0755" is saved, while "01" or "07551" reaches this error.
      DialogHelper.show(this.context, "您输入的本地区号不正确，城市区号为3-4位数字", null);
    }
    else
    {
      this.prefs.edit().putString("times_local_area", areaCode).commit();
      DialogHelper.show(this.context, "区号设置成功，从现在开始，您拨打本地的座机无需再加区号", null);
    }
  }
}
