/*
 * Robolectric tests for the dialer screen. They cover keypad input (tones, deletion at the cursor,
 * the location label and the list filtered to matching numbers), the call log (newest-first order,
 * the type filter and the per-row menu) and the balance box. Calls and contacts are seeded through
 * the base class before the activity is built, and assertions wait until the activity's lists
 * reach the expected size. Call-log deletes are checked against the provider through calls(), not
 * only against the list. The balance test needs ProviderServer listening on port 18086 and first
 * recharges an account there.
 */
package com.norneVel.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVel.AppTest;
import com.norneVel.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

public class DialerTest extends AppTest {

	static DialerActivity dialer() {
		return Robolectric.buildActivity(DialerActivity.class).setup().get();
	}

	static void tap(DialerActivity d, int... ids) {
		for (int id : ids)
			d.findViewById(id).performClick();
	}

	/**
	 * Reads a TextView inside one row view; calls that pass the activity instead go to the other
	 * text overload.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Items in both list modes are ContentValues: call rows carry DATE and TYPE, contact rows
	 * NAME, and the tests tell the modes apart by these keys.
	 */
	static ContentValues row(DialerActivity d, int i) {
		return (ContentValues) d.callLogList.getAdapter().getItem(i);
	}

	/**
	 * Counts the call-log rows for one number, or all rows when number is null, read straight from
	 * the provider.
	 */
	static int calls(String number) {
		Cursor c = context().getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				number == null ? null : "number=?", number == null ? null : new String[] { number }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void dialPad() throws Exception {
		addContact("Wang", "13600001234", "wang");
		addContact("Li", "13600005678", "li");
		addCall("13600002222", System.currentTimeMillis(), 1, 10);
		DialerActivity d = dialer();
		waitFor(() -> d.allContactItems.size() == 2 && d.callLogItems.size() == 1);
		assertCursorsClosed();
		// Drops tones recorded earlier, so index 0 in the check below is this test's first key
		// press.
		ShadowToneGenerator.reset();
		tap(d, R.id.num1, R.id.num3, R.id.num6, R.id.num0);
		// With only 1360 typed, the label shows the plain call text rather than a location.
		assertEquals("呼  叫", text(d, R.id.tv_dialcall_teladdr));
		menu(d, 0, 2); // delete on a contact row: it has no call-log entry, so it stays
		// Both contacts begin with 1360, so the filtered list keeps two rows and the one call
		// record stays untouched.
		assertEquals(2, d.callLogList.getAdapter().getCount());
		assertEquals(1, calls(null));
		// The input becomes 13600001*#, which matches nothing.
		tap(d, R.id.num0, R.id.num0, R.id.num0, R.id.num1, R.id.numxinghao, R.id.numjinghao);
		assertEquals(0, d.callLogList.getCount()); // no match: the list is told it is empty
		// The tone types follow the keys pressed; * and # give 10 and 11, ToneGenerator's DTMF
		// star and pound tones.
		int[] tones = { 1, 3, 6, 0, 0, 0, 0, 1, 10, 11 };
		for (int i = 0; i < tones.length; i++)
			assertEquals(tones[i], ShadowToneGenerator.getPlayedTones().get(i).type());
		// With the cursor after the tenth character, two deletes remove # and *. That leaves
		// 13600001, which gets a location label and matches only Wang's 13600001234.
		d.numberInput.setSelection(10);
		tap(d, R.id.iv_dialnumdelete, R.id.iv_dialnumdelete);
		assertEquals("13600001", d.numberInput.getText().toString());
		assertEquals("中国移动手机", text(d, R.id.tv_dialcall_teladdr));
		assertEquals(1, d.callLogList.getAdapter().getCount());
		assertEquals("Wang", row(d, 0).getAsString("NAME"));
		// Delete removes the character before the cursor: at position 2 that is the 3, so 13600001
		// becomes 1600001.
		d.numberInput.setSelection(2);
		tap(d, R.id.iv_dialnumdelete);
		assertEquals("1600001", d.numberInput.getText().toString());
		// The long-press is consumed and clears the whole input; the list then goes back to the
		// call log, recognised by the DATE key on its row.
		assertTrue(d.findViewById(R.id.iv_dialnumdelete).performLongClick());
		assertEquals("", d.numberInput.getText().toString());
		waitFor(() -> d.callLogList.getAdapter().getCount() == 1 && row(d, 0).containsKey("DATE"));
		View pad = d.findViewById(R.id.ly_keypad);
		// The four controls alternate: even steps must hide the keypad and odd steps show it
		// again, so the loop ends with it shown.
		int[] keys = { R.id.lb_dialpad_down, R.id.btn_dialpad_up, R.id.btn_tab1, R.id.tv_dialpad_up };
		for (int i = 0; i < keys.length; i++) {
			tap(d, keys[i]);
			assertEquals(i % 2 == 0 ? View.GONE : View.VISIBLE, pad.getVisibility());
		}
		// A touch on the list also hides the keypad.
		d.callLogList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, pad.getVisibility());
	}

	@Test
	public void padShowsLocation() {
		DialerActivity d = dialer();
		tap(d, R.id.num0, R.id.num7, R.id.num5, R.id.num5, R.id.num8, R.id.num8, R.id.num8);
		// A seven-digit number starting with 0755 already gets a location label, with no contacts
		// or calls seeded.
		assertEquals("深圳固话", text(d, R.id.tv_dialcall_teladdr));
	}

	@Test
	public void callLogNewestFirstAndFiltered() throws Exception {
		// Calls are seeded out of order, at 1 hour, 1 minute and 2 hours ago. A newest-first list
		// puts the 1-minute call (13600003333) at row 0 and the 2-hour call last.
		long now = System.currentTimeMillis();
		addCall("13600002222", now - 3_600_000, 2, 30);
		addCall("13600003333", now - 60_000, 3, 0);
		addCall("13600004444", now - 7_200_000, 1, 5);
		DialerActivity d = dialer();
		waitFor(() -> d.callLogItems.size() == 3);
		// Row 0 has no matching contact, so its name field falls back to the number. The call is
		// from today and missed (type 3), which sets the date prefix, type text and missed-call
		// icon.
		View v = d.callLogList.getAdapter().getView(0, null, d.callLogList);
		assertEquals("13600003333", text(v, R.id.tv_callslog_item_name));
		assertEquals("13600003333", text(v, R.id.tv_callslog_item_num));
		assertTrue(text(v, R.id.tv_callslog_item_date).startsWith("今天 "));
		assertEquals("未接", text(v, R.id.tv_callslog_item_type));
		assertEquals("中国移动手机", text(v, R.id.tv_callslog_item_address));
		ImageView icon = (ImageView) v.findViewById(R.id.iv_callslog_item_incoming);
		assertEquals(R.drawable.times_imgcallmiss, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("13600002222", row(d, 1).getAsString("NUM"));
		assertEquals("13600004444", row(d, 2).getAsString("NUM"));
		GridView filter = (GridView) d.findViewById(R.id.gv_callslog_filter);
		// types[pos] is the call type each filter position keeps: 1 keeps 3 (missed), 2 keeps 1
		// (incoming), 3 keeps 2 (outgoing), and 0 keeps all. Each type was seeded once, so a
		// filtered list holds one row, and the loop ends back on the full list.
		int[] types = { 0, 3, 1, 2 };
		for (int pos : new int[] { 1, 2, 3, 0 }) {
			filter.performItemClick(null, pos, pos);
			// n is declared inside the loop, so the lambda can capture it.
			int n = pos == 0 ? 3 : 1;
			waitFor(() -> d.callLogItems.size() == n);
			if (pos > 0)
				assertEquals(types[pos], (int) row(d, 0).getAsInteger("TYPE"));
		}
	}

	/**
	 * Idles the main looper so pending layout and dialog work has run, then opens the context menu
	 * for the visible row at pos. It checks that the items carry ids 0, 2, 3, 4 and 5 in that
	 * order, so item, a position, differs from the id past 0: position 2 is id 3.
	 */
	static void menu(DialerActivity d, int pos, int item) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		d.callLogList.showContextMenuForChild(d.callLogList.getChildAt(pos));
		idle();
		AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
		int[] ids = { 0, 2, 3, 4, 5 };
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], ((MenuItem) a.getListView().getAdapter().getItem(i)).getItemId());
		a.getListView().performItemClick(null, item, item);
	}

	@Test
	public void callLogMenu() throws Exception {
		bind("13600001111", "123456");
		long now = System.currentTimeMillis();
		// Newest first, the rows read 2222, 4444, 3333 and then the older missed 2222 call; the
		// menu steps below pick rows by that order.
		addCall("13600002222", now - 1000, 1, 5);
		addCall("13600004444", now - 2000, 1, 5);
		addCall("13600003333", now - 3000, 2, 5);
		addCall("13600002222", now - 4000, 3, 0);
		DialerActivity d = dialer();
		waitFor(() -> d.callLogItems.size() == 4);
		tap(d, R.id.lb_dialpad_down);
		menu(d, 0, 0);
		Intent i = shadowOf(d).getNextStartedActivity();
		assertEquals(CallbackActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("13600002222", i.getStringExtra("dispNum"));
		// Row 2 is 3333, which has no contact, so the add-contact intent fills both name and phone
		// with the number.
		menu(d, 2, 1);
		i = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, i.getAction());
		assertEquals("13600003333", i.getStringExtra("phone"));
		assertEquals("13600003333", i.getStringExtra("name"));
		// Position 2 (id 3) removes only the pressed call, the single 4444 row, leaving three.
		menu(d, 1, 2);
		assertEquals(0, calls("13600004444"));
		assertEquals(3, calls(null));
		// Position 4 (id 5) removes every call from the pressed number: both 2222 rows go, leaving
		// one.
		menu(d, 0, 4);
		assertEquals(0, calls("13600002222"));
		assertEquals(1, calls(null));
		waitFor(() -> d.callLogItems.size() == 1);
		// Position 3 (id 4) clears the whole call log.
		menu(d, 0, 3);
		assertEquals(0, calls(null));
		assertEquals(0, d.callLogList.getAdapter().getCount());
	}

	@Test
	public void balance() throws Exception {
		// Recharges 13600001111 on ProviderServer before binding, so the lookups have a balance to
		// report; the test expects 10.00. getResponseCode is what actually sends the request.
		URL rec = new URL("http://localhost:18086/rec?caller=13600001111&v1=100000000009&v2=275930481&type=2");
		((HttpURLConnection) rec.openConnection()).getResponseCode();
		bind("13600001111", "123456");
		ActivityController<DialerActivity> c = Robolectric.buildActivity(DialerActivity.class).setup();
		DialerActivity d = c.get();
		// The first pass waits for the lookup made on start with no tap; passes two and three tap
		// the box, so three lookups in a row must succeed.
		for (int i = 0; i < 3; i++) {
			if (i > 0)
				tap(d, R.id.rly_chk_balance);
			waitFor(() -> "10.00".equals(text(d, R.id.tv_balance)));
		}
		assertEquals("10.00", prefs().getString("times_user_balance", ""));
		// A fourth request is refused with the wait message instead of a balance.
		tap(d, R.id.rly_chk_balance);
		assertEquals("请 5分钟", text(d, R.id.tv_balance_title));
		assertEquals("后再查询", text(d, R.id.tv_balance));
		// On resume the label shows the stored balance, so after the preference is set to 9.99 the
		// label shows 9.99 right away.
		prefs().edit().putString("times_user_balance", "9.99").commit();
		c.pause().resume();
		assertEquals("9.99", text(d, R.id.tv_balance));
	}

	@Test
	public void balanceGateAndAnswers() {
		DialerActivity d = dialer();
		assertEquals("绑定有误", text(d, R.id.tv_balance));
		// A last check 299 s ago is inside the 300 s wait, so the tap is turned away; at 301 s the
		// tap goes through and shows the binding error instead.
		prefs().edit().putLong("times_last_chktime", System.currentTimeMillis() - 299_000).commit();
		tap(d, R.id.rly_chk_balance);
		assertEquals("后再查询", text(d, R.id.tv_balance));
		prefs().edit().putLong("times_last_chktime", System.currentTimeMillis() - 301_000).commit();
		tap(d, R.id.rly_chk_balance);
		assertEquals("绑定有误", text(d, R.id.tv_balance));
		// Feeds answers straight to the callback. A comma list whose second field is the balance
		// shows and stores it. A malformed answer and an error text both show the failure text,
		// and the malformed one also sets times_user_balance2 to 1. A lone code gives the busy
		// text.
		BalanceCallback cb = new BalanceCallback(d);
		cb.onResult("10,12.34,2027-01-01,13600001111");
		assertEquals("12.34", text(d, R.id.tv_balance));
		assertEquals("12.34", prefs().getString("times_user_balance", ""));
		cb.onResult("dd,dd");
		assertEquals("查询失败", text(d, R.id.tv_balance));
		assertEquals("1", prefs().getString("times_user_balance2", ""));
		cb.onResult("账户不存在");
		assertEquals("查询失败", text(d, R.id.tv_balance));
		cb.onResult("10");
		assertEquals("网络繁忙", text(d, R.id.tv_balance));
		assertEquals(4, d.balanceCheckCount);
	}
}
