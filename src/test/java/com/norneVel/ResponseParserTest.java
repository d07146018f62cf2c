/*
 * Table-style checks of ResponseParser: parseResult for each request type, and toUserMessage on
 * its own.
 */
package com.norneVel;

import static com.norneVel.dialer.ResponseParser.parseResult;
import static com.norneVel.dialer.ResponseParser.toUserMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResponseParserTest extends AppTest {

	@Test
	public void rechargeAnswers() {
		// A "0|amount|balance|expiry" reply becomes a multi-line message, and "0|text" gives the
		// plain success line. "0|10.00" has too few fields and gives null.
		assertEquals("充值成功！\n\n充入金额: 10.00元\n\n当前余额: 30.00元\n\n有效期至: 2027-01-31", parseResult("rec", "0|10.00|30.00|2027-01-31\n"));
		assertEquals("您已充值成功！", parseResult("rec", "0|充值成功"));
		assertEquals("充值卡已使用、或被冻结", parseResult("rec", "-10078|"));
		assertEquals("充值卡错误\n\n请输入正确的充值卡信息", parseResult("rec", "-10079|"));
		assertEquals("充值卡错误\n\n充值卡所属代理商不正确", parseResult("rec", "-10077|"));
		assertEquals("所属账户不存在\n\n请输入正确的充值卡信息", parseResult("rec", "-10010|"));
		assertEquals("网络错误或查询超时", parseResult("rec", "GetData Err , IoErr=java.net.UnknownHostException: x"));
		assertNull(parseResult("rec", "0|10.00"));
		assertNull(parseResult("rec", "-1|"));
		assertNull(parseResult("rec", "\n"));
	}

	@Test
	public void accountStateAnswers() {
		for (String type : new String[] { "chk", "state" }) {
			// "chk" and "state" share the pipe form: "0|ok;number;balance;date" is reordered to
			// "10,balance,date,number". Bare "0|ok" gives null.
			assertEquals("10,12.50,2027-01-31,13900000001", parseResult(type, "0|ok;13900000001;12.50;2027-01-31"));
			assertEquals("账户不存在", parseResult(type, "-10007|"));
			assertNull(parseResult(type, "-1|"));
		}
		assertNull(parseResult("chk", "0|ok"));
		// For HTML replies, script and style text is skipped, so "9元" is ignored. 12.346 rounds to
		// "12.35元" and the date after 有效期 is taken. No date gives "no", a bare number such as 3.5
		// still parses, and no number gives "0.00,无".
		assertEquals("10,12.35元,2027-01-31", parseResult("state",
				"<html><body><script>金额9元</script><style>p{}</style><p>金额12.346元 有效期2027-01-31 止</p></body></html>"));
		assertEquals("10,5.0元,no", parseResult("state", "<body>金额5元</body>"));
		assertEquals("10,3.5元,no", parseResult("state", "<body><b>3.5</b></body>"));
		assertEquals("10,0.00,无", parseResult("state", "<body>出错</body>"));
	}

	@Test
	public void userMessages() {
		assertTrue(toUserMessage("61").startsWith("您所拨打的号码不正确！"));
		assertEquals("请填写正确的ID", toUserMessage("B1"));
		assertEquals("请填写正确的ID", toUserMessage("B4"));
		assertEquals("您的软件ID设置错误,请重新设置或联系客服", toUserMessage("B2"));
		assertEquals("软件激活成功", toUserMessage("B3"));
		assertTrue(toUserMessage("balance").contains("已被冻结"));
		assertEquals("请5分钟后再查询", toUserMessage("wait"));
		assertEquals("dd,dd,停用", toUserMessage("dd,dd,停用"));
		// With four OC parts, a phone number present selects the phone and email lines, and "no"
		// in the phone slot selects the QQ and website lines. Fewer parts give null.
		assertEquals("欢迎使用微电话\n\n客服电话: 4001234567\n\nEmail: help@mail.example\n", toUserMessage("OC,4001234567,no,help@mail.example"));
		assertEquals("欢迎使用微电话\n\n客服 QQ : 10001\n\n官方网站: www.site.example\n", toUserMessage("OC,no,10001,www.site.example"));
		assertNull(toUserMessage("OC,no"));
		assertNull(toUserMessage("GetData Err , IoErr=java.net.UnknownHostException: x"));
		assertNull(toUserMessage("java.net.SocketTimeoutException: Read timed out"));
		assertNull(toUserMessage("zz"));
		assertNull(toUserMessage(""));
	}
}
