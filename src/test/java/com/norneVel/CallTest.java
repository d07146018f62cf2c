/*
 * Drives the callback-call flows under Robolectric: the dial pad to the callback screen,
 * interception of the system's outgoing-call broadcast, the confirm screen's choices, the
 * DialogHelper pre-request checks and the parsing of call replies. Most tests follow the same
 * order. They first prepare an account through server, then call bind and write preferences. Only
 * after that do they build a screen and wait on a toast, a dialog or the state label. The
 * preferences times_dial_alert and times_is_allowed are shared state. Tests set them before a flow
 * and read them back afterwards to see what the receiver decided.
 */
package com.norneVel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.norneVel.call.CallbackActivity;
import com.norneVel.call.DialerActivity;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.ResponseParser;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CallTest extends AppTest {
	/**
	 * The number most tests dial. It must stay all digits, because the dial-pad test turns each
	 * character into a key index.
	 */
	static final String CALLEE = "13900001111";

	/**
	 * Opens and at once closes a stream, so only the request's effect on the endpoint matters. Any
	 * IOException propagates and fails the calling test.
	 */
	static void server(String path) throws IOException {
		new URL("http://localhost:18086/" + path).openStream().close();
	}

	/**
	 * Runs the full setup lifecycle, so any request the screen starts on create is already under
	 * way when this returns.
	 */
	static CallbackActivity screen(Intent intent) {
		return Robolectric.buildActivity(CallbackActivity.class, intent).setup().get();
	}

	static String state(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_callback_state)).getText().toString();
	}

	/**
	 * Checks for a direct system call to CALLEE and that the one-shot flag times_is_allowed was
	 * set. The false default makes a missing key fail.
	 */
	static void assertCall(Intent intent) {
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:" + CALLEE, intent.getDataString());
		assertTrue(prefs().getBoolean("times_is_allowed", false));
	}

	/** Sends NEW_OUTGOING_CALL as the system does and returns the number left to dial. */
	static String outgoing(String number) {
		// A one-element array lets the anonymous receiver hand back the result. "unset" survives
		// only if the final receiver never ran, which keeps that case apart from a null result.
		String[] data = { "unset" };
		// The number goes in as both the extra and the initial result data, as the system sends
		// it. A receiver that takes over the call leaves null, and one that lets it through leaves
		// the number; idle then delivers the broadcast before the result is read.
		context().sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
				null, new BroadcastReceiver() {
					public void onReceive(Context c, Intent i) {
						data[0] = getResultData();
					}
				}, null, Activity.RESULT_OK, number, null);
		idle();
		return data[0];
	}

	/**
	 * Reads from the application rather than an activity, because the broadcast receiver starts
	 * the screen from a plain context.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The alert mode is committed synchronously before the build because the activity acts on it
	 * during setup. For example, "3LCall" starts the callback screen at once. The extras imitate a
	 * launch from the receiver.
	 */
	static CallConfirmActivity confirm(String alert) {
		prefs().edit().putString("times_dial_alert", alert).commit();
		return Robolectric.buildActivity(CallConfirmActivity.class,
				new Intent().putExtra("fromClass", "Receiver").putExtra("destNum", CALLEE)).setup().get();
	}

	@Test
	public void dialPadCallIsAcceptedAndScreenCloses() throws Exception {
		// These two requests prepare this caller's account on the endpoint before bind stores it
		// in the app.
		server("reg?caller=13700000101&Rpwd=123456");
		server("rec?caller=13700000101&v1=100000000010&v2=936148&type=2");
		bind("13700000101", "123456");
		prefs().edit().putString("times_user_balance", "20.00").commit();
		DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class).setup().get();
		int[] keys = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9 };
		// Each digit minus '0' indexes keys; for example, '3' gives keys[3], R.id.num3.
		for (char c : CALLEE.toCharArray())
			dialer.findViewById(keys[c - '0']).performClick();
		dialer.findViewById(R.id.ly_dialcall).performClick();
		Intent intent = shadowOf(dialer).getNextStartedActivity();
		assertEquals(CALLEE, intent.getStringExtra("dispNum"));
		CallbackActivity cb = screen(intent);
		waitFor(() -> "正在接通...".equals(state(cb)));
		// Once the label reads the connecting text, advancing the main looper three seconds runs
		// the screen's delayed close, which isFinishing then confirms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(cb.isFinishing());
	}

	@Test
	public void refusedCallHangsUpAndOffersRetryOrThisPhone() throws Exception {
		server("reg?caller=13700000102&Rpwd=123456");
		bind("13700000102", "123456");
		CallbackActivity cb = screen(new Intent().putExtra("dispNum", CALLEE));
		// This caller is only registered, never recharged, so the request is refused with the
		// low-balance toast and the label switches to call ended.
		waitFor(() -> "账户余额不足,请尽快充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("呼叫已结束", state(cb));
		// The positive button retries the request. A second toast shows the retry was sent and
		// refused again, and then the hang-up dialog appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		AlertDialog hangUp = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(hangUp.isShowing());
		// The negative button falls back to placing the call through the phone itself, which also
		// sets times_is_allowed.
		hangUp.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertCall(shadowOf(cb).getNextStartedActivity());
		assertTrue(cb.isFinishing());
	}

	@Test
	public void localLandlineGetsStoredAreaCode() throws Exception {
		bind("13700000104", "123456");
		prefs().edit().putString("times_local_area", "0755").commit();
		List<String> sent = new ArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		// While installed, the selector sees every URI the HTTP stack opens. It records each query
		// and delegates to the saved default.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				sent.add(uri.getQuery());
				return system.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			screen(new Intent().putExtra("dispNum", "88886666"));
			screen(new Intent().putExtra("dispNum", "01088886666"));
			waitFor(() -> ShadowToast.shownToastCount() == 2);
		} finally {
			// Restored in finally so that a timeout in waitFor cannot leave the recording selector
			// in place for later tests.
			ProxySelector.setDefault(system);
		}
		// An eight-digit local number gets the stored code prepended: "88886666" becomes
		// "075588886666". A number that already starts with 0, such as "01088886666", is sent
		// unchanged.
		assertTrue(sent.contains("caller=13700000104&callees=075588886666"));
		assertTrue(sent.contains("caller=13700000104&callees=01088886666"));
	}

	@Test
	public void interceptedCallOffersCallbackOrThisPhone() {
		bind("13700000103", "123456");
		prefs().edit().putString("times_dial_alert", "UserSelect").commit();
		// In UserSelect mode the receiver clears the result data to null and starts the callback
		// screen itself. assertCall later sees "tel:13900001111", so the dashes are dropped on the
		// way.
		assertNull(outgoing("139-0000-1111"));
		Intent intent = started();
		assertEquals("receiver", intent.getStringExtra("from"));
		CallbackActivity cb = screen(intent);
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		// The chooser has exactly two items; item 1 places the call through the phone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertCall(shadowOf(cb).getNextStartedActivity());
		assertTrue(cb.isFinishing());
		// Once times_is_allowed is set, the repeated broadcast passes through unchanged, and the
		// flag is cleared again so the permission works only once.
		assertEquals(CALLEE, outgoing(CALLEE));
		assertFalse(prefs().getBoolean("times_is_allowed", true));
	}

	@Test
	public void telLinkAndReceiverChoicesOpenCallScreenOrSystemCall() {
		bind("13700000103", "123456");
		CallConfirmActivity link = Robolectric.buildActivity(CallConfirmActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + CALLEE))).setup().get();
		assertEquals(CALLEE, shadowOf(link).getNextStartedActivity().getStringExtra("dispNum"));
		assertTrue(link.isFinishing());
		CallConfirmActivity ask = confirm("UserSelect");
		assertEquals("呼叫 " + CALLEE, ((TextView) ask.findViewById(R.id.tv_callalert_title)).getText().toString());
		ask.findViewById(R.id.lay_callalerrt_pipi).performClick();
		assertEquals(CallbackActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
		ask = confirm("UserSelect");
		ask.findViewById(R.id.lay_callalerrt_sys).performClick();
		assertCall(shadowOf(ask).getNextStartedActivity());
		assertTrue(ask.isFinishing());
	}

	@Test
	public void checkBeforeRequestRefusals() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(DialogHelper.checkBeforeRequest(a, "ca", CALLEE));
		assertEquals("主叫号码设置有误,是否现在设置主叫号码？", dialogText());
		bind("13700000103", "123456");
		for (String n : new String[] { "139", "1234567890123456", "1390000111" }) {
			assertFalse(DialogHelper.checkBeforeRequest(a, "ca", n));
			assertEquals(ResponseParser.toUserMessage("61"), dialogText());
		}
		assertFalse(DialogHelper.checkBeforeRequest(a, "ca", "13700000103"));
		assertEquals("请勿自己呼叫自己", dialogText());
		// A landline passes, yet a dialog still shows. Under type "ca" its cancel leaves the
		// activity open, while under "ca_sys" the refusal's cancel finishes it.
		assertTrue(DialogHelper.checkBeforeRequest(a, "ca", "01088886666"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
		assertFalse(a.isFinishing());
		Settings.Global.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertFalse(DialogHelper.checkBeforeRequest(a, "ca", CALLEE));
		assertEquals("请先退出飞行模式", dialogText());
		Settings.Global.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		assertFalse(DialogHelper.checkBeforeRequest(a, "ca_sys", "139"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
		assertTrue(a.isFinishing());
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(DialogHelper.checkBeforeRequest(a, "ca", CALLEE));
		assertEquals("您的网络无法连接,是否设置网络?", dialogText());
	}

	@Test
	public void parseCallAnswers() {
		// Both success forms map to the same "66,,"; -10075 shares message "61". Network exception
		// text maps to the network error, while the unknown code -1 and an empty reply give null.
		assertEquals("66,,", ResponseParser.parseResult("ca", "0|ok\n"));
		assertEquals("66,,", ResponseParser.parseResult("ca", "呼叫成功"));
		assertEquals("您的主叫号码尚未开通", ResponseParser.parseResult("ca", "-10081|"));
		assertEquals("账户已过期,请充值后自动延期", ResponseParser.parseResult("ca", "64,"));
		assertEquals(ResponseParser.toUserMessage("61"), ResponseParser.parseResult("ca", "-10075|"));
		assertEquals("正在回铃中，请勿反复呼叫", ResponseParser.parseResult("ca", "-8006006|"));
		assertEquals("网络错误或查询超时", ResponseParser.parseResult("ca", "GetData Err , IoErr=java.net.UnknownHostException: x"));
		assertNull(ResponseParser.parseResult("ca", "-1|"));
		assertNull(ResponseParser.parseResult("ca", ""));
	}

	@Test
	public void receiverFollowsDialAlertAndOneShotPermission() throws Exception {
		bind("13700000105", "123456");
		// In Mobile mode with permission granted, the number passes through and the flag is reset
		// to false.
		prefs().edit().putString("times_dial_alert", "Mobile").putBoolean("times_is_allowed", true).commit();
		assertEquals(CALLEE, outgoing(CALLEE));
		assertFalse(prefs().getBoolean("times_is_allowed", true));
		prefs().edit().putString("times_dial_alert", "3LCall").commit();
		// In 3LCall mode the receiver takes the call and starts the screen. This caller is not
		// opened on the endpoint, so the refusal toast follows, and cancelling its dialog finishes
		// the screen.
		assertNull(outgoing(CALLEE));
		CallbackActivity cb = screen(started());
		waitFor(() -> "您的主叫号码尚未开通".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("呼叫已结束", state(cb));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertTrue(cb.isFinishing());
	}

	@Test
	public void canDialChecksAndReceiverAlerts() {
		// With an empty alert mode nothing starts during setup, so canDial can be probed directly.
		// Its airplane-mode and network texts differ from checkBeforeRequest's.
		CallConfirmActivity a = confirm("");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.canDial(CALLEE));
		assertEquals("您尚未注册微电话,是否免费注册？", dialogText());
		bind("13700000103", "123456");
		assertFalse(a.canDial("139"));
		assertEquals(ResponseParser.toUserMessage("61"), dialogText());
		assertFalse(a.canDial("13700000103"));
		assertEquals("请勿自己呼叫自己", dialogText());
		assertTrue(a.canDial(CALLEE));
		Settings.Global.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		assertFalse(a.canDial(CALLEE));
		assertEquals("飞行模式下不能呼叫", dialogText());
		Settings.Global.putInt(a.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
		a = confirm("3LCall");
		assertEquals(CALLEE, shadowOf(a).getNextStartedActivity().getStringExtra("dispNum"));
		a = confirm("Mobile");
		assertCall(shadowOf(a).getNextStartedActivity());
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(a.canDial(CALLEE));
		assertEquals("您的网络无法连接,是否现在设置？", dialogText());
	}
}
