/*
 * Changes the stored password after checking three dialog fields in order, stopping with a
 * DialogHelper message at the first failure. All fields are trimmed and must be 6 to 12 characters
 * long. The two new entries must match, and the old one must equal times_user_pwd before the new
 * one is committed.
 */
package com.norneVel.dialer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

final class PasswordChangeClickListener
  implements View.OnClickListener
{
  private final EditText oldPasswordInput;
  private final EditText newPasswordInput;
  private final EditText confirmPasswordInput;
  private final Context context;
  private final SharedPreferences prefs;
  
  PasswordChangeClickListener(EditText oldPasswordInput, EditText newPasswordInput, EditText confirmPasswordInput, Context context, SharedPreferences prefs)
  {
    this.oldPasswordInput = oldPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.context = context;
    this.prefs = prefs;
  }
  
  public final void onClick(View view)
  {
    DialogHelper.dialog.dismiss();
    String oldPassword = this.oldPasswordInput.getText().toString().trim();
    String newPassword = this.newPasswordInput.getText().toString().trim();
    String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
    // The format checks run before the stored password is read, so a malformed entry is never
    // compared.
    if ((oldPassword.length() < 6) || (oldPassword.length() > 12))
    {
      DialogHelper.show(this.context, "您输入的原有密码不正确", null);
    }
    else if ((newPassword.length() < 6) || (newPassword.length() > 12))
    {
      DialogHelper.show(this.context, "您输入的新密码不正确", null);
    }
    else if (!newPassword.equals(confirmPassword))
    {
      DialogHelper.show(this.context, "您输入的两次新密码不一致", null);
    }
    else
    {
      // Example: with "123456" stored, old "123456" plus new and confirm "abcdef" pass every check
      // and "abcdef" is saved; confirm "abcdeg" stops at the mismatch message.
      String storedPassword = this.prefs.getString("times_user_pwd", "");
      if (!storedPassword.equals(oldPassword))
      {
        DialogHelper.show(this.context, "您输入的原始密码错误！", null);
      }
      else
      {
        this.prefs.edit().putString("times_user_pwd", newPassword).commit();
        DialogHelper.show(this.context, "密码修改成功！", null);
      }
    }
  }
}
