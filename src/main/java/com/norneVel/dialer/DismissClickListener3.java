package com.norneVel.dialer;

import android.view.View;

final class DismissClickListener3
  implements View.OnClickListener
{
  public final void onClick(View v)
  {
    DialogHelper.dialog.dismiss();
  }
}
