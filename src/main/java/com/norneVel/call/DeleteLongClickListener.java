/*
 * Long-pressing the dialer's delete icon wipes the typed number and reloads the full call log. It
 * also restores the title and bottom bars and hides the middle part.
 */
package com.norneVel.call;

import android.view.View;

import com.norneVel.R;

final class DeleteLongClickListener implements View.OnLongClickListener {
	final DialerActivity activity;

	DeleteLongClickListener(DialerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		boolean isLongClicked = true;
		switch (v.getId()) {
		case R.id.iv_dialnumdelete:
			activity.numberInput.getText().clear();
			activity.queryOrDelete(1, null);
			activity.titleBar.setVisibility(View.VISIBLE);
			activity.centerLayout.setVisibility(View.GONE);
			activity.bottomMenu.setVisibility(View.VISIBLE);
			break;
		default:
			// Returning false for any other view leaves the long press unconsumed.
			isLongClicked = false;
			break;
		}
		return isLongClicked;
	}
}
