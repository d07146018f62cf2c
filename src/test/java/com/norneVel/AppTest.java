package com.norneVel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.PhoneProvider;
import stubs.ProviderServer;

/**
 * Host set-up shared by the tests: the provider stand-in on localhost:18086, the phone stand-in, the sandbox flag that
 * LocalActivityManager needs off under Robolectric, and small waits for the app's AsyncTasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void setUpHost() throws Exception {
		try {
			ProviderServer.main(new String[0]);
		} catch (BindException e) {
			// already listening in this JVM, started from another sandbox
		}
		Phone.cursors.clear();
		Robolectric.setupContentProvider(Phone.class, "com.android.contacts;call_log");
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** The phone stand-in, keeping the cursors it hands out so that a test can see them closed. */
	public static class Phone extends PhoneProvider {
		static final Vector<Cursor> cursors = new Vector<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Cursor c = super.query(uri, projection, selection, args, order);
			if (c != null)
				cursors.add(c);
			return c;
		}
	}

	protected static void assertCursorsClosed() {
		for (Cursor c : new Vector<Cursor>(Phone.cursors))
			if (!c.isClosed())
				throw new AssertionError("cursor left open");
	}

	/** Lets the app's requests still running finish here, so their answers reach no later test. */
	@After
	public void drainRequests() throws Exception {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			}
		});
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return context().getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
	}

	protected static void bind(String tel, String pwd) {
		prefs().edit().putString("times_user_bindtel", tel).putString("times_user_pwd", pwd).commit();
	}

	/** Adds a contact to the phone stand-in. */
	protected static void addContact(String name, String number, String sortKey) {
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		values.put("data1", number);
		values.put("sort_key", sortKey);
		context().getContentResolver().insert(Uri.parse("content://com.android.contacts/data/phones"), values);
	}

	/** Adds a call to the phone stand-in's call log. */
	protected static void addCall(String number, long date, int type, int duration) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put("date", date);
		values.put("type", type);
		values.put("duration", duration);
		context().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (a server answer has come back). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!condition.call())
			throw new AssertionError("timed out");
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the latest DialogHelper dialog's message, or null. */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		TextView info = (TextView) dialog.findViewById(R.id.tv_dialog_info);
		return info == null ? null : info.getText().toString();
	}
}
