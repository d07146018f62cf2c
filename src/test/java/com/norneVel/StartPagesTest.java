/*
 * Checks MainActivity as a tab host that embeds one page at a time. The goPage extra picks the
 * starting page, and clicks on either the embedded page's tab bar or the host's switch pages and
 * move the highlight. PAGES, BTN, TV and ICON are parallel arrays, so index i describes one tab in
 * each.
 */
package com.norneVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norneVel.call.ContactsActivity;
import com.norneVel.call.DialerActivity;
import com.norneVel.call.MoreActivity;
import com.norneVel.call.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartPagesTest extends AppTest {

	/**
	 * All four arrays must stay aligned by index.
	 */
	static final Class<?>[] PAGES = { ContactsActivity.class, RechargeActivity.class, MoreActivity.class };
	static final int[] BTN = { R.id.btn_tab2, R.id.btn_tab4, R.id.btn_tab5 };
	static final int[] TV = { R.id.tv_tab2, R.id.tv_tab4, R.id.tv_tab5 };
	static final int[] ICON = { R.drawable.times_menu_2s, R.drawable.times_menu_4s, R.drawable.times_menu_5s };

	/**
	 * null adds no goPage extra; any other value is put as an int.
	 */
	static MainActivity start(Integer goPage) {
		bind("13500000401", "123456");
		// A stored balance keeps the dialer from sending requests that would outlive the test.
		prefs().edit().putString("times_user_balance", "1.00").commit();
		Intent intent = new Intent(context(), MainActivity.class);
		if (goPage != null)
			intent.putExtra("goPage", goPage.intValue());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static Activity page(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Text colour is checked for both states. The page class and the selected icon are checked
	 * only when the tab is on, because the off icon is not asserted.
	 */
	static void assertTab(MainActivity main, int i, boolean on) {
		int colour = context().getColor(on ? R.color.buttoncolor_s : R.color.buttoncolor);
		assertEquals(colour, ((TextView) main.findViewById(TV[i])).getCurrentTextColor());
		if (on) {
			assertEquals(PAGES[i], page(main).getClass());
			assertEquals(ICON[i], shadowOf(main.findViewById(BTN[i]).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void boundStartShowsDialerOrAskedPage() {
		MainActivity main = start(null);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(page(main) instanceof DialerActivity);
		// goPage 2, 4 and 5 map to tab indexes 0, 1 and 2; 0 and 6 are out of range and finish the
		// host.
		int[] go = { 2, 4, 5 };
		for (int i = 0; i < 3; i++)
			assertTab(start(go[i]), i, true);
		assertTrue(start(0).isFinishing());
		assertTrue(start(6).isFinishing());
	}

	@Test
	public void dialerAndMainTabBarsOpenHighlightedPages() {
		for (int i = 0; i < 3; i++) {
			MainActivity main = start(null);
			// Robolectric's getParent() ignores the group that embeds the page.
			shadowOf(page(main)).setParent(main);
			page(main).findViewById(BTN[i]).performClick();
			assertTab(main, i, true);
			// j is the next tab cyclically (i=2 gives j=0), and the tab left behind must lose its
			// highlight.
			int j = (i + 1) % 3;
			main.findViewById(TV[j]).performClick();
			assertTab(main, j, true);
			assertTab(main, i, false);
		}
	}
}
