/*
 * Drives the account screens under Robolectric against the local provider server that AppTest
 * starts: registration, card registration, login, password recovery and the back-key exit, plus
 * how ResponseParser reads reg answers. Each test fills fields by id, clicks a button, and checks
 * the latest dialog text, saved preferences, the activity result or the next started activity.
 * waitMs advances the main looper's simulated clock for delayed work, while waitFor polls in real
 * time for answers that come back over the network.
 */
package com.norneVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.norneVel.call.FindPasswordActivity;
import com.norneVel.call.LoginActivity;
import com.norneVel.call.RegisterActivity;
import com.norneVel.call.RegisterCardActivity;
import com.norneVel.call.WelcomeActivity;
import com.norneVel.dialer.ResponseParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	static final String LOADING = "正在处理中...";
	static final String BAD_PWD = "您输入的密码不正确";

	/**
	 * setup() runs create, start and resume, so the screen's listeners are attached before a test
	 * clicks.
	 */
	static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Fills the fields (id, text, id, text, ...) and clicks the button. */
	static void submit(Activity a, int button, Object... fields) {
		// Fields come in id, text pairs; an odd count throws on fields[i + 1].
		for (int i = 0; i < fields.length; i += 2)
			((EditText) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		a.findViewById(button).performClick();
	}

	static void card(Activity a, String tel, String id, String pwd) {
		submit(a, R.id.btn_reg_card_y, R.id.et_reg_card_tel, tel, R.id.et_reg_card_id, id, R.id.et_reg_card_pwd, pwd);
	}

	static void login(Activity a, String tel, String pwd) {
		submit(a, R.id.btn_login_submit, R.id.et_login_tel, tel, R.id.et_login_pwd, pwd);
	}

	static void waitMs(long ms) {
		// Runs only main-looper tasks due within ms of simulated time and does not wait for
		// background threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String next(Activity a) {
		// Takes the next started activity from the shadow queue, so each call returns a new one;
		// if none was started, getComponent is called on null.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registerStoresNumberAndPassword() {
		RegisterActivity a = open(RegisterActivity.class);
		// The first number has 10 digits, so the number check fails first; the second attempt has
		// 11 digits but a 5-digit password.
		submit(a, R.id.btn_Reg_y, R.id.edit_RegTel, "1350000040", R.id.edit_RegPwd, "123456");
		assertEquals("请输入您的真实手机号", dialogText());
		submit(a, R.id.btn_Reg_y, R.id.edit_RegTel, "13500000402", R.id.edit_RegPwd, "12345");
		assertEquals("请输入您能记住的6-12个数字", dialogText());
		// Only the password is refilled; the 11-digit number is still in its field.
		submit(a, R.id.btn_Reg_y, R.id.edit_RegPwd, "246813");
		assertEquals(LOADING, dialogText());
		// The number and password are saved before any answer, since they are checked right after
		// the loading dialog.
		assertEquals("13500000402", prefs().getString("times_user_bindtel", ""));
		assertEquals("246813", prefs().getString("times_user_pwd", ""));
		waitMs(2000);
		assertEquals("主叫号码设置成功,请记住您的密码是: 246813", dialogText());
	}

	@Test
	public void registerWithCardAtTheServer() throws Exception {
		RegisterCardActivity a = open(RegisterCardActivity.class);
		// This card pair is refused by the server with the message ResponseParser gives for
		// -10079.
		card(a, "13500000403", "100000000006", "000000000000");
		waitFor(() -> "充值卡错误\n\n请输入正确的充值卡信息".equals(dialogText()));
		card(a, "13500000403", "100000000005", "3180572");
		waitFor(() -> a.isFinishing());
		assertEquals("13500000403", prefs().getString("times_user_bindtel", ""));
		assertEquals("3180572", prefs().getString("times_user_pwd", ""));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), next(a));
		// A second screen reuses the now-registered card, which is refused as used or frozen.
		RegisterCardActivity b = open(RegisterCardActivity.class);
		card(b, "13500000404", "100000000005", "3180572");
		waitFor(() -> "充值卡已使用、或被冻结".equals(dialogText()));
		b.findViewById(R.id.btn_reg_card_n).performClick();
		assertEquals(LoginActivity.class.getName(), next(b));
		assertTrue(b.isFinishing());
	}

	@Test
	public void registerCardChecksBeforeSending() {
		RegisterCardActivity a = open(RegisterCardActivity.class);
		// Each row is tel, card id, card password and the expected message. The number, the card
		// id and the password are each rejected before sending at 10 and 12 digits, 2 and 23
		// digits, and 5 and 13 digits respectively.
		String[][] bad = { { "1350000040", "100000000007", "152806937441", "请输入您的真实手机号" },
				{ "135000004050", "100000000007", "152806937441", "请输入您的真实手机号" },
				{ "13500000405", "10", "152806937441", "您输入充值卡卡号有错误" },
				{ "13500000405", "10000000000700000000000", "152806937441", "您输入充值卡卡号有错误" },
				{ "13500000405", "100000000007", "15280", "您输入充值卡密码有错误" },
				{ "13500000405", "100000000007", "1528069374410", "您输入充值卡密码有错误" } };
		for (String[] c : bad) {
			card(a, c[0], c[1], c[2]);
			assertEquals(c[3], dialogText());
		}
	}

	@Test
	public void logInReturnsOkAndLinksAway() {
		bind("13500000406", "654321");
		LoginActivity a = open(LoginActivity.class);
		login(a, "13500000406", "654321");
		assertEquals(LOADING, dialogText());
		waitMs(1500);
		// A successful login finishes with result code 20 and login_state OK.
		assertEquals(20, shadowOf(a).getResultCode());
		assertEquals("OK", shadowOf(a).getResultIntent().getStringExtra("login_state"));
		assertTrue(a.isFinishing());
		LoginActivity b = open(LoginActivity.class);
		b.findViewById(R.id.tv_login_forget_pwd).performClick();
		assertEquals(FindPasswordActivity.class.getName(), next(b));
		b.findViewById(R.id.btn_login_register).performClick();
		assertEquals(RegisterCardActivity.class.getName(), next(b));
		assertTrue(b.isFinishing());
	}

	@Test
	public void loginChecksNumberAndPassword() {
		LoginActivity a = open(LoginActivity.class);
		login(a, "1350000040", "654321");
		assertEquals("请输入正确的绑定手机号", dialogText());
		// A bad number clears both fields, while a bad password clears only the password.
		assertEquals("", text(a, R.id.et_login_tel) + text(a, R.id.et_login_pwd));
		login(a, "13500000407", "65432");
		assertEquals(BAD_PWD, dialogText());
		assertEquals("", text(a, R.id.et_login_pwd));
		// 13 digits fail like 5 digits, and 12 digits are accepted, so the accepted length ends at
		// 12.
		login(a, "13500000407", "6543210987654");
		assertEquals(BAD_PWD, dialogText());
		login(a, "13500000407", "654321098765");
		assertEquals(LOADING, dialogText());
		waitMs(1500);
		assertEquals("654321098765", prefs().getString("times_user_pwd", ""));
		LoginActivity b = open(LoginActivity.class);
		// A wrong password for the bound number is refused, and the result code stays 0 after the
		// wait.
		login(b, "13500000407", "123456");
		assertEquals(BAD_PWD, dialogText());
		waitMs(1500);
		assertEquals(0, shadowOf(b).getResultCode());
	}

	@Test
	public void findPasswordStoresNewOne() {
		FindPasswordActivity a = open(FindPasswordActivity.class);
		int ok = R.id.btn_findPass_ok, tel = R.id.edit_findPass_tel, p1 = R.id.edit_findPass_newpwd, p2 = R.id.edit_findPass_newpwd2;
		submit(a, ok, tel, "1350000040", p1, "111222", p2, "111222");
		assertEquals("请输入正确的绑定手机号", dialogText());
		submit(a, ok, tel, "13500000408", p1, "111", p2, "111");
		assertEquals("请输入您能记住的6-12个数字", dialogText());
		submit(a, ok, p1, "111222", p2, "111223");
		assertEquals("您2次输入的密码不一致", dialogText());
		submit(a, ok, p2, "111222");
		assertEquals(LOADING, dialogText());
		assertEquals("13500000408", prefs().getString("times_user_bindtel", ""));
		assertEquals("111222", prefs().getString("times_user_pwd", ""));
		waitMs(3000);
		assertEquals("密码修改成功,请用新密码登录软件", dialogText());
	}

	@Test
	public void backOnWelcomeOrLoginAsksThenExits() {
		for (Class<? extends Activity> c : new Class[] { WelcomeActivity.class, LoginActivity.class }) {
			Activity a = open(c);
			// onKeyDown consumes back and shows the logout prompt; confirming it sets result 20
			// with exit_from TimesLogin.
			assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals("是否注销微电话？", dialogText());
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
			assertEquals(20, shadowOf(a).getResultCode());
			Intent result = shadowOf(a).getResultIntent();
			assertEquals("TimesLogin", result.getStringExtra("exit_from"));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void regAnswers() {
		// A 0 code is reg_ok for the four-field answer and for the message answer, but 0|50.00
		// gives null. -1 and a blank line also give null, and the GetData error maps to the
		// network error text.
		assertEquals("reg_ok", ResponseParser.parseResult("reg", "0|50.00|50.00|2027-01-01\n"));
		assertEquals("reg_ok", ResponseParser.parseResult("reg", "0|充值成功"));
		assertNull(ResponseParser.parseResult("reg", "0|50.00"));
		assertEquals("充值卡已使用、或被冻结", ResponseParser.parseResult("reg", "-10078|"));
		assertEquals("充值卡错误\n\n请输入正确的充值卡信息", ResponseParser.parseResult("reg", "-10079|"));
		assertEquals("充值卡错误\n\n充值卡所属代理商不正确", ResponseParser.parseResult("reg", "-10077|"));
		assertEquals("所属账户不存在\n\n请输入正确的充值卡信息", ResponseParser.parseResult("reg", "-10010|"));
		assertEquals("网络错误或查询超时", ResponseParser.parseResult("reg", "GetData Err , IoErr=java.net.ConnectException: Connection refused"));
		assertNull(ResponseParser.parseResult("reg", "\n"));
		assertNull(ResponseParser.parseResult("reg", "-1|"));
	}
}
