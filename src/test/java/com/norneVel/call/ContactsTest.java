/*
 * Robolectric tests for the contacts list screen and the single-contact page. Each test seeds
 * contacts, and for the contact page also call records, through the base class, builds the
 * activity and waits until its list has an adapter before asserting. The tests check letter
 * grouping and the side letter bar, search filtering and the reload on resume, and the long-press
 * menu's call, edit and delete actions. They also check the intents started to add, edit or show a
 * contact. Deletions are checked against the provider's phone rows through rows(), not only
 * against what the list shows.
 */
package com.norneVel.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norneVel.AppTest;
import com.norneVel.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactsTest extends AppTest {

	/**
	 * Each call seeds the five contacts again through build(), so a test uses either page() or
	 * build() once, never both.
	 */
	private static ContactsActivity page() throws Exception {
		return build().get();
	}

	/**
	 * Seeds five contacts chosen to land in different index groups: two Chinese names whose sort
	 * keys start with L and Z, two Latin names starting with A and Z, and a name made of digits.
	 * It then waits for the adapter so that no assertion reads a list that has not been filled
	 * yet.
	 */
	private static ActivityController<ContactsActivity> build() throws Exception {
		addContact("张三", "13912345678", "ZHANG SAN");
		addContact("李四", "02087654321", "LI SI");
		addContact("Adam", "5551234", "Adam");
		addContact("Zoe", "07551234", "Zoe");
		addContact("123", "123", "123");
		ActivityController<ContactsActivity> c = Robolectric.buildActivity(ContactsActivity.class).setup();
		waitFor(() -> c.get().contactsList.getAdapter() != null);
		return c;
	}

	/**
	 * Joins the NAME of every loaded item in list order, each followed by a comma; Zoe then 张三
	 * gives "Zoe,张三,". Comparing one string checks both the content and the order.
	 */
	private static String names(ContactsActivity a) {
		String s = "";
		for (ContentValues v : a.contactItems)
			s += v.getAsString("NAME") + ",";
		return s;
	}

	/**
	 * Presses the letter bar at x = 5 and at a height read as 27 equal bands, with one band ahead
	 * of A. A row of 26.5 is the middle of the last band (Z) and 2.5 the middle of the third (B),
	 * so a touch never falls on a band edge.
	 */
	private static void touch(View v, float row) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, v.getHeight() * row / 27, 0));
	}

	/**
	 * Counts every phone row in the contacts provider, whatever the screen shows;
	 * try-with-resources closes the cursor so this helper leaves none open.
	 */
	private static int rows() {
		try (Cursor c = context().getContentResolver().query(Uri.parse("content://com.android.contacts/data/phones"), null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void listGroupsByLetterAndBarJumps() throws Exception {
		ContactsActivity a = page();
		assertCursorsClosed();
		ListAdapter ad = a.contactsList.getAdapter();
		String shown = "";
		// For each row, adds the section letter when its header view is visible, then the name. In
		// the expected value a header appears only on the first row of a group, so Zoe follows 张三
		// with no second Z, and 123 comes first under #.
		for (int i = 0; i < ad.getCount(); i++) {
			TextView sn = (TextView) ad.getView(i, null, a.contactsList).findViewById(R.id.tv_phonebook_itme_sn);
			shown += (sn.getVisibility() == View.VISIBLE ? sn.getText() : "") + ((ContentValues) ad.getItem(i)).getAsString("NAME") + ",";
		}
		assertEquals("#123,AAdam,L李四,Z张三,Zoe,", shown);
		View bar = a.findViewById(R.id.lv_phonebook_letterListView);
		// The Z band must select position 3, the first Z row (张三), and put Z in the overlay; the
		// overlay must hide again once 1500 ms of main-looper time has passed.
		touch(bar, 26.5f);
		idle();
		assertEquals(3, a.contactsList.getSelectedItemPosition());
		assertEquals("Z", a.letterOverlay.getText().toString());
		assertEquals(View.VISIBLE, a.letterOverlay.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, a.letterOverlay.getVisibility());
		touch(bar, 2.5f); // B: no group
		assertEquals(View.GONE, a.letterOverlay.getVisibility());
	}

	@Test
	public void searchFiltersAndClearingReloads() throws Exception {
		ActivityController<ContactsActivity> c = build();
		ContactsActivity a = c.get();
		ListAdapter first = a.contactsList.getAdapter();
		c.pause().resume(); // back on the page: reloaded
		// Comparing against the first adapter instance shows that the resume built a new adapter
		// rather than keeping the old one.
		waitFor(() -> a.contactsList.getAdapter() != first);
		Editable t = ((EditText) a.findViewById(R.id.et_phonebook_serch)).getText();
		// z matches Zoe by name and 张三 by its sort key ZHANG SAN; the added h narrows the list to
		// 张三 alone.
		t.append("z");
		assertEquals("Zoe,张三,", names(a));
		t.append("h");
		assertEquals("张三,", names(a));
		// Removing the h and then the z leaves an empty query, which must bring back all five
		// contacts.
		t.delete(1, 2);
		t.delete(0, 1);
		waitFor(() -> a.contactItems.size() == 5);
		t.append("李");
		assertEquals("李四,", names(a));
		t.delete(0, 1);
		waitFor(() -> a.contactItems.size() == 5);
		// Four of the seeded numbers contain a 5, yet only Adam, whose number starts with 5, is
		// expected to be listed.
		t.append("5");
		assertEquals("Adam,", names(a));
		assertEquals(1, a.contactsList.getAdapter().getCount());
		idle();
		menu(a, 0, 2); // delete from the filtered list
		// The provider count falling from five to four shows that the delete reached storage, not
		// only the filtered view.
		waitFor(() -> rows() == 4);
	}

	/**
	 * Long-presses the visible child at pos and takes the newest AlertDialog as its menu. item is
	 * a position in that menu; a negative item only opens the menu so the caller can inspect it.
	 */
	private static AlertDialog menu(ContactsActivity a, int pos, int item) {
		a.contactsList.getChildAt(pos).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		if (item >= 0)
			shadowOf(menu).clickOnItem(item);
		return menu;
	}

	@Test
	public void tapLongPressMenuAndAdd() throws Exception {
		bind("13800001601", "123456");
		ContactsActivity a = page();
		ShadowActivity sa = shadowOf(a);
		// Position 2 is 李四 in the sorted list (123, Adam, 李四, ...), so the started page must
		// receive that contact's name, number and info text.
		a.contactsList.performItemClick(a.contactsList.getChildAt(2), 2, 2);
		Intent i = sa.getNextStartedActivity();
		assertEquals(ContactInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("李四", i.getStringExtra("destName"));
		assertEquals("02087654321", i.getStringExtra("destNum"));
		assertEquals("广州固话", i.getStringExtra("destInfo"));

		// The menu has four items; the steps below show positions 0 to 3 as call back, edit,
		// delete this contact and delete all contacts.
		assertEquals(4, menu(a, 2, -1).getListView().getAdapter().getCount());
		menu(a, 2, 0);
		i = sa.getNextStartedActivity();
		assertEquals(CallbackActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("02087654321", i.getStringExtra("dispNum"));
		menu(a, 2, 1);
		i = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, i.getAction());
		// 李四 is the second contact seeded, which matches id 2 in the edit intent.
		assertEquals("content://com.android.contacts/contacts/2", i.getDataString());
		menu(a, 2, 2);
		waitFor(() -> rows() == 4);
		// Once 李四 is gone, the list reloads to the other four contacts in unchanged order.
		assertEquals("123,Adam,张三,Zoe,", names(a));
		// Removes Adam (raw contact 3) directly through the provider, so the list still shows him.
		context().getContentResolver().delete(Uri.parse("content://com.android.contacts/raw_contacts/3"), null, null);
		menu(a, 1, 2); // Adam, already deleted elsewhere: nothing matches
		// The test requires the progress dialog to close even though this delete finds no row.
		waitFor(() -> !a.deleteDialog.isShowing());
		menu(a, 0, 3);
		assertEquals("正在删除联系人 ...", dialogText());
		// Delete-all must end with no phone rows left, the dialog dismissed and an adapter with no
		// rows.
		waitFor(() -> rows() == 0 && !a.deleteDialog.isShowing());
		assertEquals(0, a.contactsList.getAdapter().getCount());

		a.findViewById(R.id.tv_phonebook_add).performClick();
		i = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, i.getAction());
		assertEquals("content://com.android.contacts/contacts", i.getDataString());
	}

	/**
	 * Opens the contact page straight from an intent with the three extras the list page sends.
	 * destInfo is fixed, and contactPage expects the page to show it followed by 用户.
	 */
	private static ContactInfoActivity info(String name, String num) {
		Intent i = new Intent(context(), ContactInfoActivity.class).putExtra("destName", name).putExtra("destNum", num)
				.putExtra("destInfo", "中国移动手机");
		return Robolectric.buildActivity(ContactInfoActivity.class, i).setup().get();
	}


	@Test
	public void contactPage() throws Exception {
		bind("13800001602", "123456");
		addContact("王五", "13912340000", "WANG WU");
		addCall("13912340000", 1000, 1, 30);
		addCall("13912340000", 2000, 3, 0);
		addCall("13912349999", 3000, 2, 5);
		// destName is the number itself, yet 王五 is expected, so the page must find the name by
		// number. Only the two calls to 13912340000 count; the call to the third number is left
		// out of both the count text and the list.
		ContactInfoActivity p = info("13912340000", "13912340000");
		waitFor(() -> p.callLogAdapter != null);
		assertEquals("王五", text(p, R.id.tv_info_contact_name));
		assertEquals("13912340000", text(p, R.id.tv_info_contact_num));
		assertEquals("中国移动手机用户", text(p, R.id.tv_info_contact_address));
		assertEquals("2 次 ", text(p, R.id.tv_info_contact_calls_cou));
		assertEquals(2, p.callLogList.getAdapter().getCount());
		// The add link is hidden because the number already belongs to a contact; for the unknown
		// number below, edit is hidden instead.
		assertEquals(View.GONE, p.findViewById(R.id.tv_info_contact_add).getVisibility());
		p.findViewById(R.id.tv_info_contact_edit).performClick();
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, i.getAction());
		assertEquals("content://com.android.contacts/contacts/1", i.getDataString());
		p.findViewById(R.id.lay_info_contact_call).performClick();
		i = shadowOf(p).getNextStartedActivity();
		assertEquals(CallbackActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("13912340000", i.getStringExtra("dispNum"));
		// Starting the call must also finish the page.
		assertTrue(p.isFinishing());

		ContactInfoActivity q = info("老周", "13912341111");
		assertEquals(View.GONE, q.findViewById(R.id.tv_info_contact_edit).getVisibility());
		q.findViewById(R.id.tv_info_contact_add).performClick();
		i = shadowOf(q).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, i.getAction());
		assertEquals("老周", i.getStringExtra("name"));
		assertEquals("13912341111", i.getStringExtra("phone"));
		q.findViewById(R.id.tv_info_contact_back).performClick();
		assertTrue(q.isFinishing());
	}

	@Test
	public void firstLetterAndFilterRules() throws Exception {
		// Missing or blank names fall under #; leading spaces are skipped before upper-casing, so
		// " bob" gives B.
		assertEquals("#", ContactsActivity.getFirstLetter(null, null));
		assertEquals("#", ContactsActivity.getFirstLetter(null, "  "));
		assertEquals("B", ContactsActivity.getFirstLetter(null, " bob"));
		ContactsActivity a = page();
		ContactsActivity.filterContacts(a, "Z"); // Zoe matches by name and by sort key: listed once
		assertEquals("Zoe,张三,", names(a));
		// A letter that starts no contact leaves an adapter with no rows rather than no adapter.
		ContactsActivity.filterContacts(a, "x");
		assertEquals(0, a.contactsList.getAdapter().getCount());
	}
}
