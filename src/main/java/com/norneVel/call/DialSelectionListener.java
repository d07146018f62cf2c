package com.norneVel.call;

/**
 * Jumps the contact list to the entry registered in phoneMap for the selected key.
 */
final class DialSelectionListener implements SelectionCallback {
	DialSelectionListener(ContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 拨号键盘数字键选择触发，选择通讯录某一项，达到快速定位效果
	 * */
	@Override
	public final void onSelected(String s) {
		// A key with no entry in phoneMap does nothing.
		if (activity.phoneMap.get(s) != null) {
			int position = ((Integer) activity.phoneMap.get(s)).intValue();
			activity.contactsList.setSelection(position);
			// sortKeys is indexed by the same position as the list.
			activity.letterOverlay
					.setText(activity.sortKeys[position]);
			activity.letterOverlay.setVisibility(0);
			// Removing the callback first leaves only one pending hide, so every new selection
			// restarts the 1500 ms delay.
			activity.handler.removeCallbacks(activity.scrollListener);
			activity.handler.postDelayed(activity.scrollListener,
					1500L);
		}
	}

	final ContactsActivity activity;
}
