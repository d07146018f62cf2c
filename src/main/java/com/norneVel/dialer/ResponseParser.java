/*
 * Turns raw server replies into text for the user or into short comma-separated codes.
 * toUserMessage recognises a reply by its prefix or a marker and returns a display string.
 * parseResult first picks a branch by request type (chk/state, ca, rec, reg) and then one by reply
 * code. Both return null for empty, network-error or unrecognised replies, and any exception, such
 * as a missing field after a split, also yields null.
 */
package com.norneVel.dialer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器返回报文解析
 */
public final class ResponseParser {

	/**
	 * 转换成用户可识别的消息
	 */
	public static String toUserMessage(String msg) {
		try {
			if(PhoneUtils.isEmpty(msg))
				return null;
			// Network and timeout failures give null rather than a message, so callers see them
			// the same as no reply.
			if(msg.indexOf("getData Err") >= 0 || msg.indexOf("UnknownHostException") >= 0 || msg.indexOf("HttpHostConnectException") >= 0 || msg.indexOf("TimeoutException") >= 0 || msg.indexOf("Network is unreachable") >= 0)
				return null;   //网络错误或查询超时
			if(msg.equals("wait"))
				msg="请5分钟后再查询";
			else if(msg.indexOf("dd,dd") >= 0)
				return msg;
			else if(msg.startsWith("OC"))
			{
				// Needs at least four comma-separated fields, else the catch returns null; a field
				// of "no" is left out, e.g. "OC,no,123,x@y" gives only a QQ line and an Email
				// line.
				String[] temp = msg.split(",");
				msg="欢迎使用微电话\n\n";
				//客服电话
				msg+=("no".equals(temp[1])?"":"客服电话: "+temp[1]+"\n\n");
				//QQ
				msg+=("no".equals(temp[2])?"":"客服 QQ : "+temp[2]+"\n\n");
				//包含@符号为邮箱，否则为官网
				msg+=(("no".equals(temp[3]))?"":(temp[3].indexOf("@")>=0)?"Email: "+temp[3] +"\n":"官方网站: "+temp[3]+"\n");
				return msg;
			}
			else if(msg.startsWith("61"))  //号码不正确
				msg = "您所拨打的号码不正确！\n\n请参照如下规则拨号: \n拨手机,如: 13988888888\n拨座机,如: 01088888888\n(注: 010 为北京区号)";
			else if(msg.startsWith("B4"))
				msg = "请填写正确的ID";
			else if(msg.startsWith("B1"))
				msg = "请填写正确的ID";
			else if(msg.startsWith("B2"))
				msg = "您的软件ID设置错误,请重新设置或联系客服";
			else if(msg.startsWith("B3"))
				msg = "软件激活成功";
			else if(msg.startsWith("balance"))
				msg = "您的软件提供商,因拖欠示例公司的软件定制费用,已被冻结！\n\n欲知详情,您可以致电示例公司客服热线: 12300000000\n\n或请查询示例公司官方网站: support.example 获得相关帮助。";
			else
				return null;
			return msg;
		}catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * 解析返回数据
	 */
	public static String parseResult(String type, String resp) {
		try {
			//过滤回车符
			resp = resp.replace("\n", "");
			if (PhoneUtils.isEmpty(resp)) // 返回值为空
				return null;
	
			if (resp.indexOf("GetData Err") >= 0
					|| resp.indexOf("UnknownHostException") >= 0
					|| resp.indexOf("HttpHostConnectException") >= 0
					|| resp.indexOf("TimeoutException") >= 0
					|| resp.indexOf("Network is unreachable") >= 0)
				return "网络错误或查询超时";
			
			if ("chk".equals(type) || "state".equals(type)) // 获取余额(State状态)
			{
				//账户不存在
				if(resp.indexOf("-10007|") >= 0)
					return "账户不存在";				
				else if (resp.startsWith("0|"))
				{				
						// Fields are reordered after splitting on ';': "0|a;B;C;D" gives
						// "10,C,D,B".
						String resps[]=resp.split(";");
						return "10,"+resps[2]+","+resps[3]+","+resps[1];				
				}else if (resp.indexOf("<body>") >= 0 && resp.indexOf("</body>") >= 0) {	// HTML
					// Only the text between the body tags is kept; scripts, styles and then all
					// remaining tags are stripped before the amount is searched for.
					resp = resp.substring(
							resp.indexOf("<body>") + "<body>".length(),
							resp.indexOf("</body>"));
					String regEx = "<script[^>]*?>[\\s\\S]*?<\\/script>";
					Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(resp);
					resp = m.replaceAll("");
					regEx = "<style[^>]*?>[\\s\\S]*?<\\/style>";
					p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
					m = p.matcher(resp);
					resp = m.replaceAll("");
					resp = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE)
							.matcher(resp).replaceAll("").trim();
					resp = resp.trim();
					String balance = null;
					// The amount is the text between 金额 and 元; if 元 is absent, substring throws
					// and the method returns null.
					if (resp.indexOf("金额") >= 0)
						balance = resp.substring(resp.indexOf("金额") + "金额".length(),
								resp.indexOf("元"));
					String validDate = null;
					if (resp.indexOf("有效期") >= 0) {
						validDate = resp.substring(resp.indexOf("有效期")
								+ "有效期".length());
						// The date runs from just after 有效期 up to the first space.
						validDate = validDate.split(" ")[0];
					}
					// Rounds to two decimals, e.g. 3.456 gives 3.46. With no 金额 found, a bare
					// numeric body is taken instead, unsigned with up to two decimals or a signed
					// decimal; anything else falls back to "10,0.00,无".
					if (!PhoneUtils.isEmpty(balance)
							&& !PhoneUtils.isEmpty(validDate))
						return "10,"
								+ (Math.round(Float.parseFloat(balance) * 100) / 100f)
								+ "元," + validDate;
					else if (!PhoneUtils.isEmpty(balance)
							&& PhoneUtils.isEmpty(validDate))
						return "10,"
								+ (Math.round(Float.parseFloat(balance) * 100) / 100f)
								+ "元," + "no";
					else if (!PhoneUtils.isEmpty(resp.trim())
							&& ((Pattern
									.compile(
											"^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$")
									.matcher(resp).matches())
									|| resp.matches("\\d+\\.\\d+$|-\\d+\\.\\d+$"))) // 金额
						return "10,"
								+ (Math.round(Float.parseFloat(resp) * 100) / 100f)
								+ "元," + "no";
					else
						return "10,0.00,无"; // invalid
				}
			} else if ("ca".equals(type)) {
				// Either success marker gives the code "66,,"; known error prefixes map to
				// messages and any other reply to null.
				if (!(resp.startsWith("0|") || resp.indexOf("呼叫成功") >= 0)) {
					if(resp.startsWith("-10075|"))
						return "您所拨打的号码不正确！\n\n请参照如下规则拨号: \n拨手机,如: 13988888888\n拨座机,如: 01088888888\n(注: 010 为北京区号)";
					else if(resp.startsWith("-10036|"))
						return "主叫电话号码设置错误\n\n请先设置正确的主叫号码\n";
					else if(resp.startsWith("63,"))
						return "账户余额不足,请尽快充值";
					else if(resp.startsWith("64,"))
						return "账户已过期,请充值后自动延期";
					else if(resp.startsWith("-10081|"))
						return "您的主叫号码尚未开通";
					else if(resp.startsWith("-8006006|"))
						return "正在回铃中，请勿反复呼叫";					
					return null;
				}
				return "66,,";
			} else if ("rec".equals(type)) {
				// Error prefixes are tested first, and the "0|充值成功" text before the generic "0|"
				// case, so a text success reply is never split into fields.
				if (resp.startsWith("-10078|")) // 充值卡使用、被冻结
					return "充值卡已使用、或被冻结";
				else if (resp.startsWith("-10079|")) // 无效卡号
					return "充值卡错误\n\n请输入正确的充值卡信息";
				else if (resp.startsWith("-10077|")) // 卡号不属于这个代理商
					return "充值卡错误\n\n充值卡所属代理商不正确";				
				else if(resp.startsWith("-10010|")) //用户不存在
					return "所属账户不存在\n\n请输入正确的充值卡信息";
				else if (resp.indexOf("0|充值成功") >= 0) { // 充值成功
					return "您已充值成功！";
				} else if (resp.startsWith("0|")) // 充值成功
				{
					// Example: "0|50|120|X" gives amount 50, balance 120 and expiry X; fewer than
					// four fields throws and yields null.
					String resps[] = resp.split("\\|");
					return "充值成功！\n\n充入金额: " + resps[1] + "元\n\n当前余额: "
							+ resps[2] + "元\n\n有效期至: " + resps[3];
				}
			}else if ("reg".equals(type)) {
				if (resp.startsWith("-10078|")) // 充值卡使用、被冻结
					return "充值卡已使用、或被冻结";
				else if (resp.startsWith("-10079|")) // 无效卡号
					return "充值卡错误\n\n请输入正确的充值卡信息";
				else if (resp.startsWith("-10077|")) // 卡号不属于这个代理商
					return "充值卡错误\n\n充值卡所属代理商不正确";				
				else if(resp.startsWith("-10010|")) //用户不存在
					return "所属账户不存在\n\n请输入正确的充值卡信息";
				else if (resp.indexOf("0|充值成功") >= 0) { // 充值成功
					// Both success forms return the same "reg_ok" token.
					return "reg_ok";
				} else if (resp.startsWith("0|")) // 充值成功
				{
					String resps[] = resp.split("\\|");
					// 字段不全时视为无效返回
					if (resps.length < 4)
						return null;
					return "reg_ok";
				}
			}
	
			// Also reached when a chk/state reply matches none of its cases or the type is
			// unknown.
			return null; // 无效返回信息
		} catch (Exception e) {
			return null;
		}
	}
}
