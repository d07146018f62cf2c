/*
 * Builds the long-press menu for a contact row in ContactsActivity. The chosen entry is identified
 * by its item id, 0, 2, 3 or 4, not by its position.
 */
package com.norneVel.call;

import android.view.ContextMenu;
import android.view.View;

import com.norneVel.R;

final class ContactContextMenuListener implements View.OnCreateContextMenuListener {
	ContactContextMenuListener(ContactsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 弹出联系人的上下文菜单，提供"呼叫、编辑、删除该联系人、删除全部"四个功能
	 * */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("请选择操作项目");
		menu.setHeaderIcon(R.drawable.times_icon_card);
		menu.add(0, 0, 0, "呼叫联系人");
		// Id 1 is skipped, so item ids do not equal menu positions.
		menu.add(0, 2, 0, "编辑此联系人");
		menu.add(0, 3, 0, "仅删除此联系人");
		menu.add(0, 4, 0, "删除全部联系人");
	}

	final ContactsActivity activity;
}
