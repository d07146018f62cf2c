/*
 * Click handler for ContactInfoActivity that does nothing; the stored activity reference is never
 * read.
 */
package com.norneVel.call;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}

	final ContactInfoActivity activity;
}
