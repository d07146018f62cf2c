/*
 * Caches one call log row's three text views, so CallLogAdapter can rebind a recycled row without
 * new lookups.
 */
package com.norneVel.call;

import android.widget.TextView;

final class CallLogViewHolder {

	CallLogViewHolder(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	final CallLogAdapter adapter;
	TextView dateView;
	TextView durationView;
	TextView typeView;
}
