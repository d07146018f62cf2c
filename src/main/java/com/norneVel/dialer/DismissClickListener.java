/*
 * Click handler whose only action is dismissing the dialog held in DialogHelper.dialog.
 */
package com.norneVel.dialer;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  public final void onClick(View v)
  {
    DialogHelper.dialog.dismiss();
  }
}
