/*
 * Checks the PhoneUtils helpers directly. They normalize and classify numbers, map a number to a
 * location label and format call times by age. They also look up contact names and photos without
 * leaving cursors open.
 */
package com.norneVel;

import static org.junit.Assert.*;

import com.norneVel.dialer.PhoneUtils;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

public class PhoneUtilsTest extends AppTest {

	@Test
	public void normalizeAndMobile() {
		// Spaces and dashes are dropped and "+" becomes "00": "+86 136-0000-1111" gives
		// "008613600001111".
		assertEquals("008613600001111", PhoneUtils.normalizeNumber("+86 136-0000-1111"));
		assertEquals("13600001111", PhoneUtils.normalizeNumber("13600001111"));
		assertTrue(PhoneUtils.isChinaMobile("13600001111"));
		assertFalse(PhoneUtils.isChinaMobile("1360000111"));
		assertFalse(PhoneUtils.isChinaMobile("01088886666"));
		// null is treated as not mobile rather than throwing.
		assertFalse(PhoneUtils.isChinaMobile(null));
	}

	@Test
	public void lookupLocation() {
		String[] cases = { "13600001111", "中国移动手机", "1300000", "中国联通手机", "1860000", "国内手机",
				"1450000", "其他", "01088886666", "北京固话", "075588886666", "深圳固话", "0300000", "未知地址",
				"0014155550123", "美国/加拿大", "0086010", "中国", "0085212345678", "中国香港", "0012645",
				"安圭拉", "002812345678", "未知国际号码", "8888666", "固定电话", "10086", "中国移动客服", "95588",
				"工商银行客服", "12345", "未知地址", "123456", "未知地址" };
		// The cases array holds input and expected label pairs, so i steps by two; the input
		// doubles as the failure message.
		for (int i = 0; i < cases.length; i += 2)
			assertEquals(cases[i], cases[i + 1], PhoneUtils.lookupLocation(context(), cases[i]));
	}

	@Test
	public void formatTimeByAge() {
		long now = System.currentTimeMillis();
		long hour = 3_600_000L;
		// The label depends on elapsed hours, not the calendar day: 23 hours ago is "today", 25 is
		// "yesterday" and 49 is month and day.
		assertEquals(new SimpleDateFormat("今天 HH:mm").format(now - 23 * hour), PhoneUtils.formatTime(now - 23 * hour));
		assertEquals(new SimpleDateFormat("昨天 HH:mm").format(now - 25 * hour), PhoneUtils.formatTime(now - 25 * hour));
		assertEquals(new SimpleDateFormat("M月d日 HH:mm").format(now - 49 * hour), PhoneUtils.formatTime(now - 49 * hour));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodeStream(null) gives null, as on a phone
	public void contactLookupsCloseCursors() {
		addContact("Wang", "13600001234", "wang");
		assertEquals("Wang", PhoneUtils.lookupContactName(context(), "13600001234"));
		assertNull(PhoneUtils.getContactPhoto(context(), "13600001234"));
		assertNull(PhoneUtils.getContactPhoto(context(), "13900000000"));
		assertCursorsClosed();
		ShadowContentResolver.registerProviderInternal("com.android.contacts", null); // no contacts provider
		// Once the contacts provider is unregistered, the photo lookup still returns null rather
		// than failing.
		assertNull(PhoneUtils.getContactPhoto(context(), "13600001234"));
	}
}
