/*
 * Opens the contact detail screen for a tapped call-log row. It reads the name, number and info
 * text straight from the row's views and passes them as extras, with fromClass set to TimesHome.
 */
package com.norneVel.call;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVel.R;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
	final DialerActivity dialer;

	CallLogItemClickListener(DialerActivity dialer) {
		this.dialer = dialer;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The row view must be a RelativeLayout holding these three text views, or the cast or the
		// getText calls throw.
		RelativeLayout itemLayout = (RelativeLayout) view;
		TextView nameText = itemLayout.findViewById(R.id.tv_callslog_item_name);
		TextView numberText = itemLayout.findViewById(R.id.tv_callslog_item_num);
		TextView infoText = itemLayout.findViewById(R.id.tv_callslog_item_address);
		String name = nameText.getText().toString();
		String num = numberText.getText().toString();
		String info = infoText.getText().toString();
		Intent intent = new Intent(dialer, ContactInfoActivity.class);
		intent.putExtra("fromClass", "TimesHome");
		intent.putExtra("destName", name == null ? num : name);
		intent.putExtra("destNum", num);
		intent.putExtra("destInfo", info);
		dialer.startActivity(intent);
	}
}
