/*
 * Fills the long-press menu of a call-log row with a title, an icon and five actions; the item ids
 * are what the selection handler receives.
 */
package com.norneVel.call;

import android.view.ContextMenu;
import android.view.View;

import com.norneVel.R;

/**
 * Builds the long-press menu of a call-log row.
 */
final class PanelContextMenuListener implements View.OnCreateContextMenuListener {
	PanelContextMenuListener(DialerActivity dialer) {
		this.dialer = dialer;
	}

	/**
	 * 菜单项的 id 与 DialerActivity.onContextItemSelected 处理的一致
	 * */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("请选择操作项目");
		menu.setHeaderIcon(R.drawable.times_icon_card);
		menu.add(0, 0, 0, "呼叫此号码");
		// The ids run 0, 2, 3, 4, 5 with 1 unused, so the handling code must match these ids, not
		// menu positions.
		menu.add(0, 2, 0, "添加到联系人");
		menu.add(0, 3, 0, "删除此记录");
		menu.add(0, 4, 0, "删除全部记录");
		menu.add(0, 5, 0, "删除此号码的全部记录");
	}

	final DialerActivity dialer;
}
