/*
 * Exercises the settings page: each test clicks a row, works the dialog or page it opens, and
 * checks both the answer text and the stored preferences. setUpMore binds a caller and builds the
 * page before every test. submit fills a dialog's fields by id in order and returns the answer
 * text, and bindAcc, chgPwd and area wrap it for their rows. assertChoice handles the
 * single-choice rows by picking each item, then checking it is stored and checked again on
 * reopening. The refusal tests finish by confirming that the number and password still hold their
 * bound values.
 */
package com.norneVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norneVel.call.MoreActivity;
import com.norneVel.call.NoticeActivity;
import com.norneVel.call.RechargeActivity;
import com.norneVel.dialer.ResponseParser;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MoreTest extends AppTest {
	/**
	 * Rebuilt by setUpMore after bind, so every row starts from that binding.
	 */
	MoreActivity more;

	@Before
	public void setUpMore() {
		bind("13900000022", "123456");
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/**
	 * Builds the notice page from the intent the row started, since the page alone does not run
	 * it.
	 */
	private NoticeActivity notice(int row) {
		more.findViewById(row).performClick();
		return Robolectric.buildActivity(NoticeActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
	}

	/** Opens a row's input dialog, fills its fields in order and presses OK; returns the answer dialog's text. */
	private String submit(int row, int ok, int[] fields, String... values) {
		more.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// values needs at least fields.length entries; any extra values are ignored.
		for (int i = 0; i < fields.length; i++)
			((EditText) d.findViewById(fields[i])).setText(values[i]);
		d.findViewById(ok).performClick();
		return dialogText();
	}

	private String bindAcc(String... v) {
		return submit(R.id.lay_more_item_BindAcc, R.id.btn_chguser_yes, new int[] { R.id.et_chguser_newuser, R.id.et_chguser_chgpwd }, v);
	}

	private String chgPwd(String... v) {
		return submit(R.id.lay_more_item_ModifyPwd, R.id.btn_chgpwd_yes,
				new int[] { R.id.et_chgpwd_oldpwd, R.id.et_chgpwd_newpwd, R.id.et_chgpwd_newpwd2 }, v);
	}

	private String area(String code) {
		return submit(R.id.lay_more_item_AreaCode, R.id.btn_dialog_ok, new int[] { R.id.et_dialog_input }, code);
	}

	/** Picks each item (last first) and checks it is stored and pre-selected when the dialog opens again. */
	private void assertChoice(int row, String key, String... values) {
		// Working from the last item down means each pick moves the checked position, so a dialog
		// that always checks index 0 fails on the first pass. With three values the picks are
		// indexes 2, 1, 0.
		for (int i = values.length - 1; i >= 0; i--) {
			more.findViewById(row).performClick();
			AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(values.length, shadowOf(a).getItems().length);
			shadowOf(a).clickOnItem(i);
			assertEquals(values[i], prefs().getString(key, ""));
			more.findViewById(row).performClick();
			assertEquals(i, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		}
	}

	@Test
	public void accountStatus() throws Exception {
		bind("13900000021", "123456");
		// Recharging through the card form gives this caller a balance and an expiry before the
		// balance row is opened.
		RechargeTest.recharge(Robolectric.buildActivity(RechargeActivity.class).setup().get(), "13900000021", "100000000003", "91735208");
		NoticeActivity n = notice(R.id.lay_more_item_ChkBalance);
		// Waits until the querying placeholder is replaced by a reply.
		waitFor(() -> !"查询中...".equals(text(n, R.id.tv_notice_balance)));
		assertEquals("账户状态", text(n, R.id.tv_notice_title));
		assertEquals("20.00", text(n, R.id.tv_notice_balance));
		// Expects the expiry as today plus one year in ISO form, matching the date the recharge
		// set.
		assertEquals(LocalDate.now().plusYears(1).toString(), text(n, R.id.tv_notice_date));
		assertEquals(View.VISIBLE, n.findViewById(R.id.lay_notice_acc_date).getVisibility());
		// The balance query also caches the balance in times_user_balance.
		assertEquals("20.00", prefs().getString("times_user_balance", ""));
		bind("13900000029", "123456");
		NoticeActivity refused = notice(R.id.lay_more_item_ChkBalance);
		// A caller the endpoint does not know gets a refusal dialog, and both fields fall back to
		// the try-later text.
		waitFor(() -> "账户不存在".equals(dialogText()));
		assertEquals("请稍后再试", text(refused, R.id.tv_notice_balance));
		assertEquals("请稍后再试", text(refused, R.id.tv_notice_date));
	}

	@Test
	public void aboutAndWebsite() {
		NoticeActivity n = notice(R.id.lay_more_item_AboutUs);
		assertEquals("关于我们", text(n, R.id.tv_notice_title));
		assertTrue(text(n, R.id.tv_notice_info).endsWith(" 微电话    版本: V1.0"));
		// The left title button closes the notice page.
		n.findViewById(R.id.tv_notice_left).performClick();
		assertTrue(n.isFinishing());
		more.findViewById(R.id.lay_more_item_OurWebsite).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http://"));
	}

	@Test
	public void changeBoundNumber() {
		more.findViewById(R.id.lay_more_item_BindAcc).performClick();
		// The change dialog shows the currently bound number before anything is typed.
		assertEquals("13900000022", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_chguser_olduser)).getText().toString());
		assertEquals("更改绑定成功！\n\n新的绑定号码是:\n\n13900000123", bindAcc("13900000123", "123456"));
		assertEquals("13900000123", prefs().getString("times_user_bindtel", ""));
	}

	@Test
	public void changePassword() {
		assertEquals("密码修改成功！", chgPwd("123456", "654321", "654321"));
		assertEquals("654321", prefs().getString("times_user_pwd", ""));
	}

	@Test
	public void dialPrompt() {
		assertChoice(R.id.lay_more_item_CallNotice, "times_dial_alert", "UserSelect", "3LCall", "Mobile");
	}

	@Test
	public void showMyNumber() {
		assertChoice(R.id.lay_more_item_LineHidden, "times_dial_line", "no", "yes");
	}

	@Test
	public void localAreaCode() {
		// A four-digit code is stored and then prefilled when the dialog reopens.
		assertEquals("区号设置成功，从现在开始，您拨打本地的座机无需再加区号", area("0755"));
		assertEquals("0755", prefs().getString("times_local_area", ""));
		more.findViewById(R.id.lay_more_item_AreaCode).performClick();
		assertEquals("0755", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).getText().toString());
		// A two-digit code is refused, and the stored code stays unchanged.
		assertEquals("您输入的本地区号不正确，城市区号为3-4位数字", area("07"));
		assertEquals("0755", prefs().getString("times_local_area", ""));
		assertEquals("取消区号成功", area(""));
		// Clearing the field cancels the code. The "x" default shows the key is kept with an empty
		// value rather than removed.
		assertEquals("", prefs().getString("times_local_area", "x"));
	}

	@Test
	public void logoutAsksFirst() {
		more.findViewById(R.id.lay_more_item_delAcct).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("是否注销微电话？", dialogText());
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn_dialog_ok).getVisibility());
		d.findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(d.isShowing());
		assertEquals("13900000022", prefs().getString("times_user_bindtel", ""));
	}

	@Test
	public void frozenAccountBlocksEveryRow() {
		// With times_user_balance2 set to "1", every clickable child of the row list shows the
		// balance message and starts nothing. The expected count of 9 changes if rows are added or
		// removed.
		prefs().edit().putString("times_user_balance2", "1").commit();
		ViewGroup list = (ViewGroup) more.findViewById(R.id.lay_more_item_AboutUs).getParent();
		int rows = 0;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).isClickable()) {
				list.getChildAt(i).performClick();
				rows++;
				assertEquals(ResponseParser.toUserMessage("balance"), dialogText());
				assertNull(shadowOf(more).getNextStartedActivity());
			}
		assertEquals(9, rows);
	}

	@Test
	public void rowAndDialogRefusals() {
		// Clearing all preferences removes the binding, so the row refuses with the caller-number
		// prompt.
		prefs().edit().clear().commit();
		more.findViewById(R.id.lay_more_item_BindAcc).performClick();
		assertEquals("主叫号码设置有误,是否现在设置主叫号码？", dialogText());
		bind("13900000022", "123456");
		// Format checks come first: a 10-digit number or a 5-character password is refused. A
		// well-formed but wrong password draws a different message.
		assertEquals("您输入的新绑定号码错误", bindAcc("1390000012", "123456"));
		assertEquals("您输入的更改密码不正确", bindAcc("13900000123", "12345"));
		assertEquals("您输入的更改密码错误！", bindAcc("13900000123", "654321"));
		assertEquals("您输入的原有密码不正确", chgPwd("12345", "654321", "654321"));
		assertEquals("您输入的新密码不正确", chgPwd("123456", "6543210987654", "6543210987654"));
		assertEquals("您输入的两次新密码不一致", chgPwd("123456", "654321", "654322"));
		// A 7-character old password passes the format check but is refused as wrong.
		assertEquals("您输入的原始密码错误！", chgPwd("1234567", "654321", "654321"));
		assertEquals("13900000022", prefs().getString("times_user_bindtel", ""));
		assertEquals("123456", prefs().getString("times_user_pwd", ""));
		// Airplane mode blocks the balance row before any page starts.
		Settings.Global.putInt(more.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		more.findViewById(R.id.lay_more_item_ChkBalance).performClick();
		assertEquals("请先退出飞行模式", dialogText());
		assertNull(shadowOf(more).getNextStartedActivity());
	}
}
