package com.norneVel.dialer;

import android.view.View;

final class DismissClickListener2
  implements View.OnClickListener
{
  public final void onClick(View v)
  {
    DialogHelper.dialog.dismiss();
  }
}
