package com.norneVel.call;

import android.view.MotionEvent;
import android.view.View;

import com.norneVel.R;

/**
 * A touch on the call-log list folds the keypad away, as the dialpad-down key does; the list
 * still scrolls and takes clicks.
 */
final class PanelTouchListener implements View.OnTouchListener {
	PanelTouchListener(DialerActivity dialer) {
		this.dialer = dialer;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			dialer.findViewById(R.id.lb_dialpad_down).performClick();
		return false;
	}

	final DialerActivity dialer;
}
