/*
 * Covers the card recharge form. The static recharge helper fills the phone, card and password
 * fields and submits. It returns the first dialog text that is not the submitting placeholder, and
 * MoreTest reuses it to fund an account.
 */
package com.norneVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.norneVel.call.RechargeActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RechargeTest extends AppTest {

	/** Fills the three fields, submits and returns the dialog the answer (or a refusal) shows. */
	static String recharge(RechargeActivity r, String tel, String card, String pwd) throws Exception {
		((EditText) r.findViewById(R.id.et_rechargebycard_tel)).setText(tel);
		((EditText) r.findViewById(R.id.et_rechargebycard_id)).setText(card);
		((EditText) r.findViewById(R.id.et_rechargebycard_pwd)).setText(pwd);
		r.findViewById(R.id.btn_rechargebycard_sumbit).performClick();
		// dialogText may be null before any dialog shows, so both conditions are needed.
		waitFor(() -> dialogText() != null && !"正在提交请求...".equals(dialogText()));
		return dialogText();
	}

	@Test
	public void rechargeByCard() throws Exception {
		bind("13900000020", "123456");
		RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		// Card 001's first use credits 10.00 and sets expiry one year ahead. The password field is
		// then cleared, and a second use of the same card is refused.
		assertEquals("充值成功！\n\n充入金额: 10.00元\n\n当前余额: 10.00元\n\n有效期至: " + LocalDate.now().plusYears(1),
				recharge(r, "13900000120", "100000000001", "583920174615"));
		assertEquals("", ((EditText) r.findViewById(R.id.et_rechargebycard_pwd)).getText().toString());
		assertEquals("充值卡已使用、或被冻结", recharge(r, "13900000120", "100000000001", "583920174615"));
		assertEquals("充值卡错误\n\n请输入正确的充值卡信息", recharge(r, "13900000120", "100000000002", "1234"));
		// The last three cases are refused on format before any request: a 10-digit phone, a
		// 3-digit card and a 23-character password.
		assertEquals("您输入的被充值手机号码不正确!", recharge(r, "1390000012", "100000000002", "204617"));
		assertEquals("您输入的充值卡卡号不正确!", recharge(r, "13900000120", "100", "204617"));
		assertEquals("您输入的充值卡密码不正确!", recharge(r, "13900000120", "100000000002", "12345678901234567890123"));
		for (int link : new int[] { R.id.tv_rechargebycard_left, R.id.tv_rechargebycard_right }) {
			r.findViewById(link).performClick();
			Intent view = shadowOf(r).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue(view.getDataString().startsWith("http://"));
		}
	}
}
