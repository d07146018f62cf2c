/*
 * Checks a new bound phone number against the stored password and saves it to preferences when
 * both checks pass. On click it dismisses the shared DialogHelper dialog, reads both fields, and
 * reports each outcome through a new DialogHelper message.
 */
package com.norneVel.dialer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

final class BindTelClickListener
  implements View.OnClickListener
{
  private final EditText numberInput;
  private final EditText passwordInput;
  private final Context context;
  private final SharedPreferences prefs;
  
  BindTelClickListener(EditText numberInput, EditText passwordInput, Context context, SharedPreferences prefs)
  {
    this.numberInput = numberInput;
    this.passwordInput = passwordInput;
    this.context = context;
    this.prefs = prefs;
  }
  
  public final void onClick(View view)
  {
    // Dismissing first lets every branch below open its own message dialog.
    DialogHelper.dialog.dismiss();
    String newNumber = this.numberInput.getText().toString();
    String inputPassword = this.passwordInput.getText().toString();
    // Only length is checked, so any 11 characters pass, whether or not they are digits.
    if (newNumber.length() != 11)
    {
      DialogHelper.show(this.context, "您输入的新绑定号码错误", null);
    }
    else
    {
      String currentPassword;
      if ((inputPassword.length() < 6) || (inputPassword.length() > 12))
      {
        DialogHelper.show(this.context, "您输入的更改密码不正确", null);
      }
      else
      {
        // The password is compared untrimmed; with nothing stored, the empty default never
        // matches, because the input already has 6 to 12 characters.
        currentPassword = this.prefs.getString("times_user_pwd", "");
        if (!currentPassword.equals(inputPassword))
        {
          DialogHelper.show(this.context, "您输入的更改密码错误！", null);
        }
        else
        {
          // commit writes synchronously, so the number is saved before the success message shows.
          this.prefs.edit().putString("times_user_bindtel", newNumber).commit();
          DialogHelper.show(this.context, "更改绑定成功！\n\n新的绑定号码是:\n\n" + newNumber, null);
        }
      }
    }
  }
}
