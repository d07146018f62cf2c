/*
 * Maps a tap on any tab's button, text or layout to MainActivity.showPage with that tab's page
 * number: 1, 2, 4 or 5. No tab leads to page 3, and ids that match no tab are ignored.
 */
package com.norneVel;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TabClickListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public final void onClick(View view) {
		int i = view.getId();
		if (i == R.id.btn_tab1 || i == R.id.tv_tab1 || i == R.id.ly_tab1)
			this.activity.showPage(1);
		if (i == R.id.btn_tab2 || i == R.id.tv_tab2 || i == R.id.ly_tab2)
			this.activity.showPage(2);
		if (i == R.id.btn_tab4 || i == R.id.tv_tab4 || i == R.id.ly_tab4)
			this.activity.showPage(4);
		if (i == R.id.btn_tab5 || i == R.id.tv_tab5 || i == R.id.ly_tab5)
			this.activity.showPage(5);
	}
}
