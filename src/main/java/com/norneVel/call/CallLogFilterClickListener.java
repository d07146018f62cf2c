/*
 * Handles taps on the call-log filter grid. It clears the shown rows at once, then has
 * DialerActivity run a new call-log query chosen by the tapped position.
 */
package com.norneVel.call;

import android.view.View;
import android.widget.AdapterView;

final class CallLogFilterClickListener implements AdapterView.OnItemClickListener {
	final DialerActivity dialer;

	CallLogFilterClickListener(DialerActivity dialer) {
		this.dialer = dialer;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dialer.callLogItems.clear();
		dialer.callLogAdapter.notifyDataSetChanged();

		// Positions 1, 2 and 3 select the platform call types 3 (missed), 1 (incoming) and 2
		// (outgoing). Position 0, or any other, reloads every call.
		if (pos == 1) {
			dialer.queryOrDelete(1, "type=3");
		} else if (pos == 2) {
			dialer.queryOrDelete(1, "type=1");
		} else if (pos == 3) {
			dialer.queryOrDelete(1, "type=2");
		} else {
			dialer.queryOrDelete(1, null);
		}
	}
}
