package com.norneVel.call;

import android.view.View;

/**
 * Jumps the contact list to the entry registered in letterPositions for the selected key.
 */
final class LetterSelectionListener implements SelectionCallback {
	LetterSelectionListener(ContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 侧边字母栏选择字母时触发，选择通讯录某一项，达到快速定位效果
	 * */
	@Override
	public final void onSelected(String s) {
		// A key with no entry in letterPositions does nothing.
		if (activity.letterPositions.get(s) != null) {
			int position = activity.letterPositions.get(s);
			activity.contactsList.setSelection(position);
			// sortKeys is indexed by the same position as the list.
			activity.letterOverlay
					.setText(activity.sortKeys[position]);
			activity.letterOverlay.setVisibility(View.VISIBLE);
			// Removing the callback first leaves only one pending hide, so every new selection
			// restarts the 1500 ms delay.
			activity.handler.removeCallbacks(activity.hideOverlayRunnable);
			activity.handler.postDelayed(activity.hideOverlayRunnable,
					1500L);
		}
	}

	final ContactsActivity activity;
}
