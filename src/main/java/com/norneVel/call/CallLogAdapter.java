/*
 * Binds the call log entries that ContactInfoActivity keeps in callLogItems to list rows. The list
 * is read from the activity on every call rather than copied, so rows follow what
 * CallLogQueryHandler last loaded. Each row shows a type label, whether the call connected, and
 * the formatted date. Row views are reused through a CallLogViewHolder stored as the view tag.
 */
package com.norneVel.call;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norneVel.R;
import com.norneVel.dialer.PhoneUtils;

final class CallLogAdapter extends BaseAdapter {
	public CallLogAdapter(ContactInfoActivity callSideActivity, Context context,
			int queryToken) {
		super();
		this.activity = callSideActivity;
		inflater = LayoutInflater.from(context);
		viewType = queryToken;
	}

	@Override
	public final int getCount() {
		return activity.callLogItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.callLogItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so an id changes whenever callLogItems is refilled or
		// reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// For any other view type no row is built, and convertView is returned unchanged, which is
		// null when nothing was recycled.
		if (viewType == 1) {
			CallLogViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.t_i_c_i, null);
				holder = new CallLogViewHolder(this);
				holder.typeView = convertView
						.findViewById(R.id.tv_info_contact_item_type);
				holder.durationView = convertView
						.findViewById(R.id.tv_info_contact_item_duration);
				holder.dateView = convertView
						.findViewById(R.id.tv_info_contact_item_date);
				// Storing the holder as the tag lets a recycled view skip the three findViewById
				// lookups.
				convertView.setTag(holder);
			} else {
				holder = (CallLogViewHolder) convertView.getTag();
			}
			ContentValues callLog = activity.callLogItems
					.get(position);
			long date = callLog.getAsLong("DATE");
			int callType = callLog.getAsInteger("TYPE");
			// Zero seconds means the call never connected: a 0 second entry shows 未通话, and for
			// example a 45 second one shows 已接通.
			long duration = callLog.getAsInteger("DURATION");
			holder.durationView.setText(duration == 0 ? "未通话" : "已接通");
			holder.dateView.setText(PhoneUtils.formatTime(date));
			// Only incoming, outgoing and missed calls have a label; other types clear the type text.
			if (callType == CallLog.Calls.INCOMING_TYPE)
				holder.typeView.setText("呼入");
			else if (callType == CallLog.Calls.OUTGOING_TYPE)
				holder.typeView.setText("呼出");
			else if (callType == CallLog.Calls.MISSED_TYPE)
				holder.typeView.setText("未接");
			else
				holder.typeView.setText("");
		}
		return convertView;
	}

	final ContactInfoActivity activity;
	private LayoutInflater inflater;
	private int viewType;
}
