/*
 * Dispatches clicks on the More screen's items. A stored times_user_balance2 of 1 blocks every
 * item with a balance message. About Us and the website open without further checks, and every
 * other item must first pass DialogHelper.checkBeforeRequest with no. Account status opens
 * NoticeActivity after an extra chk check. Dial notice and show-number open single-choice dialogs
 * whose listeners write the choice straight to preferences.
 */
package com.norneVel.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.ResponseParser;

final class MoreMenuClickListener implements View.OnClickListener {

	MoreMenuClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SharedPreferences prefs = activity.getSharedPreferences("times.tel.com",
				Context.MODE_PRIVATE);
		// This check runs before the view id is read, so while it holds no item opens, not even
		// About Us.
		if (prefs.getString("times_user_balance2", "").equals("1"))
		{
			DialogHelper.show(activity,
					ResponseParser.toUserMessage("balance"), null);
			return;
		}
		// The intent is built up front, but only the About Us and account status branches start
		// it.
		Intent intent = new Intent(activity, NoticeActivity.class);
		int id = view.getId();
		if (id == R.id.lay_more_item_AboutUs)
		{
			intent.putExtra("toDo", "AboutUs");
			intent.putExtra("txtTitle", "关于我们");
			activity.startActivity(intent);
			return;
		}
		if (id == R.id.lay_more_item_OurWebsite)
		{
			Uri uri = Uri.parse("http://www.netphone.example");
			Intent it = new Intent("android.intent.action.VIEW", uri);
			activity.startActivity(it);
			return;
		}
		// Items from here on, including ids that match no branch, stop when this check fails.
		if (!DialogHelper.checkBeforeRequest(activity, "no"))
			return;
		if (id == R.id.lay_more_item_ChkBalance) {
			if (DialogHelper.checkBeforeRequest(activity, "chk"))
			{
				intent.putExtra("toDo", "ChkBalance");
				intent.putExtra("txtTitle", "账户状态");
				activity.startActivity(intent);
			}
		} else if (id == R.id.lay_more_item_BindAcc)
			DialogHelper.show(activity, "changeBindTel", null);
		else if (id == R.id.lay_more_item_ModifyPwd)
			DialogHelper.show(activity, "changePwd", null);
		else if (id == R.id.lay_more_item_CallNotice) {
			String option = prefs
					.getString("times_dial_alert", "");
			// The index must match the order of callChoiceItems and the indexes used in
			// CallNoticeChoiceListener. A missing or unknown value selects item 0.
			int idx = "UserSelect".equals(option) ? 0
					: "3LCall".equals(option) ? 1 : "Mobile"
							.equals(option) ? 2 : 0;
			String callChoiceItems[] = { "拨号后提示选择", "只使用微电话", "只使用本机拨打" };
			android.app.AlertDialog.Builder choiceBuilder = new android.app.AlertDialog.Builder(
					activity);
			choiceBuilder.setTitle("拨号提示");
			choiceBuilder.setIcon(R.drawable.times_icon_card);
			choiceBuilder.setSingleChoiceItems(callChoiceItems, idx,
					new CallNoticeChoiceListener(this));
			choiceBuilder.setPositiveButton("确定", new NoOpDialogListener(this));
			choiceBuilder.show();
		} else if (id == R.id.lay_more_item_LineHidden) {
			String option = prefs.getString(
					"times_dial_line", "");
			// Same fallback as the dial notice: a missing or unknown times_dial_line value selects
			// item 0, hide number.
			int idx = "no".equals(option) ? 0
					: "yes".equals(option) ? 1 : 0;
			String lineChoiceItems[] = { "隐藏本机号码", "显示本机号码" };
			android.app.AlertDialog.Builder lineBuilder = new android.app.AlertDialog.Builder(
					activity);
			lineBuilder.setTitle("显号设置");
			lineBuilder.setIcon(R.drawable.times_icon_card);
			lineBuilder.setSingleChoiceItems(lineChoiceItems, idx,
					new LineChoiceListener(this));
			// The positive button only closes the dialog; the choice was already saved when its
			// item was tapped.
			lineBuilder.setPositiveButton("确定", new LineNoOpListener(this));
			lineBuilder.show();
		} else if (id == R.id.lay_more_item_AreaCode)
			DialogHelper.show(activity, "setArea", null);
		else if (id == R.id.lay_more_item_delAcct)
			DialogHelper.show(activity, "logoutExit", null);
	}

	final MoreActivity activity;
}
