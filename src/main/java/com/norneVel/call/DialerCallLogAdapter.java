/*
 * Adapts owner.callLogItems to list rows in one of two modes chosen at construction. Mode 0 shows
 * name, number and location only; mode 1 also shows the call time and a type label and icon. Rows
 * reuse views through a DialerCallLogViewHolder stored as the view's tag. Each row's call button
 * gets a fresh listener that starts the call screen for that row's number.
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

/**
 * 拨号记录适配器。
 * 
 */
final class DialerCallLogAdapter extends BaseAdapter {
	final DialerActivity owner;
	private LayoutInflater inflater; // 布局管理器。

	/**
	 * QueryHandler passes its token 1 here, which selects the call-log display.
	 */
	private int mode; // 列表模式：0为联系人，1为通话记录。

	/**
	 * 构造函数。
	 * 
	 * @param DialerActivity
	 *            owner
	 * @param Context
	 *            context
	 * @param int item
	 */
	public DialerCallLogAdapter(DialerActivity owner, Context context, int item) {
		super();
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		this.mode = item;
	}

	/**
	 * 适配器的节点数，即总的记录数。覆盖父类方法。
	 * 
	 * @return int
	 */
	@Override
	public final int getCount() {
		return owner.callLogItems.size();
	}

	/**
	 * 获取指定索引位置的记录数。覆盖父类方法。
	 * 
	 * @param int position
	 * @return Object
	 */
	@Override
	public final Object getItem(int position) {
		return owner.callLogItems.get(position);
	}

	/**
	 * 获取指定索引的节点ID。覆盖父类方法。
	 * 
	 * @param int position
	 * @return long
	 */
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so callers can index callLogItems with it.
		return position;
	}

	/**
	 * 获取视图内容项(含每项的子项)。覆盖父类方法。
	 * 
	 * @param int position
	 * @param View
	 *            convertView
	 * @param ViewGroup
	 *            parent
	 * @return View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
// 请求联系人。
		if (mode == 0) {
			// 创建ViewHolder
			final DialerCallLogViewHolder holder;
			// Only a new view is inflated and has its children looked up. A recycled view brings
			// its holder back through the tag, which skips findViewById while scrolling.
			if (convertView == null) {
				// 导入布局
				convertView = inflater.inflate(R.layout.t_d_c_i, null);

				holder = new DialerCallLogViewHolder(this);
				holder.incomingIcon = convertView.findViewById(R.id.iv_callslog_item_incoming);
				holder.nameView = convertView.findViewById(R.id.tv_callslog_item_name);
				holder.numberView = convertView.findViewById(R.id.tv_callslog_item_num);
				holder.dateView = convertView.findViewById(R.id.tv_callslog_item_date);
				holder.typeView = convertView.findViewById(R.id.tv_callslog_item_type);
				holder.addressView = convertView.findViewById(R.id.tv_callslog_item_address);
				holder.callButton = convertView.findViewById(R.id.iv_callslog_item_right_call);

				convertView.setTag(holder);
			}
			else {
				holder = (DialerCallLogViewHolder) convertView.getTag();
			}

			// 设置internalHolder中的数据
			ContentValues item = owner.callLogItems.get(position);
			final String name = item.getAsString("NAME");
			final String number = item.getAsString("NUM");
			final String info = item.getAsString("INFO");

			holder.nameView.setText(name);
			holder.numberView.setText(number);
			holder.addressView.setText(info);

			// A recycled view may still hold a previous call-log row, so the date is blanked and
			// the type label and icon are hidden.
			holder.dateView.setText("");
			holder.typeView.setVisibility(View.GONE);
			holder.incomingIcon.setVisibility(View.GONE);

			// 为按钮设置监听器
			holder.callButton.setOnClickListener(new CallLogCallClickListener(this, name, number));
		}
		else
//请求为最近联系人。
			if (mode == 1) {
				// 创建ViewHolder
				final DialerCallLogViewHolder holder;
				if (convertView == null) {
					// 导入布局
					convertView = inflater.inflate(R.layout.t_d_c_i, null);
					holder = new DialerCallLogViewHolder(this);
					holder.incomingIcon = convertView.findViewById(R.id.iv_callslog_item_incoming);
					holder.nameView = convertView.findViewById(R.id.tv_callslog_item_name);
					holder.numberView = convertView.findViewById(R.id.tv_callslog_item_num);
					holder.dateView = convertView.findViewById(R.id.tv_callslog_item_date);
					holder.typeView = convertView.findViewById(R.id.tv_callslog_item_type);
					holder.addressView = convertView.findViewById(R.id.tv_callslog_item_address);
					holder.callButton = convertView.findViewById(R.id.iv_callslog_item_right_call);
					convertView.setTag(holder);
				}
				else {
					holder = (DialerCallLogViewHolder) convertView.getTag();
				}
				// 设置internalHolder中的数据
				ContentValues item = owner.callLogItems.get(position);
				final String name = item.getAsString("NAME");
				final String number = item.getAsString("NUM");
				// DATE and TYPE are unboxed from the row, so mode 1 needs rows that carry both, as
				// QueryHandler builds them for the call log.
				final long date = item.getAsLong("DATE");
				final int type = item.getAsInteger("TYPE");
				final String info = item.getAsString("INFO");

				holder.nameView.setText(name);
				holder.numberView.setText(number);
				holder.addressView.setText(info);
				holder.dateView.setText(PhoneUtils.formatTime(date));
				// Incoming, outgoing and missed calls get a label and an icon. Any other type
				// clears both, so a recycled row shows nothing stale.
				if (type == CallLog.Calls.INCOMING_TYPE) {
					holder.typeView.setText("呼入");
					holder.incomingIcon.setImageResource(R.drawable.times_imgcallin);
				}
				else
					if (type == CallLog.Calls.OUTGOING_TYPE) {
						holder.typeView.setText("呼出");
						holder.incomingIcon.setImageResource(R.drawable.times_imgcallout);
					}
					else
						if (type == CallLog.Calls.MISSED_TYPE) {
							holder.typeView.setText("未接");
							holder.incomingIcon.setImageResource(R.drawable.times_imgcallmiss);
						}
						else {
							holder.typeView.setText("");
							holder.incomingIcon.setImageDrawable(null);
						}
				// 为按钮设置监听器
				holder.callButton.setOnClickListener(new CallLogNumClickListener(this, name, number));
			}

		return convertView;
	}
}
