/*
 * With no bound caller, MainActivity writes default preferences and starts WelcomeActivity for a
 * result. The welcome page finishes after two seconds with result code 20. Passing that result
 * back makes the host embed the dialer.
 */
package com.norneVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import com.norneVel.call.DialerActivity;
import com.norneVel.call.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTest {

	@Test
	public void firstStartShowsWelcomeThenDialer() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ShadowActivity.IntentForResult welcome = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(WelcomeActivity.class.getName(), welcome.intent.getComponent().getClassName());
		// The defaults are already stored when the welcome page is requested.
		assertEquals("2", prefs().getString("times_dial_mode", ""));
		assertEquals("UserSelect", prefs().getString("times_dial_alert", ""));
		assertEquals("no", prefs().getString("times_dial_line", ""));
		assertEquals("86", prefs().getString("times_uesr_bindtel_prefix", ""));
		assertEquals("1.0", prefs().getString("times_verison", ""));

		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome.intent).setup().get();
		assertTrue(((TextView) w.findViewById(R.id.tv_welcome_version)).getText().toString().contains("版本: V1.0"));
		// Advancing the main looper two seconds runs the welcome page's delayed finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(w.isFinishing());
		Intent result = shadowOf(w).getResultIntent();
		assertEquals(20, shadowOf(w).getResultCode());
		// The result is handed to main by hand, since the welcome page was built apart from it.
		shadowOf(main).receiveResult(welcome.intent, shadowOf(w).getResultCode(), result);
		// The dialer page is embedded in the group's content area.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof DialerActivity);
	}
}
