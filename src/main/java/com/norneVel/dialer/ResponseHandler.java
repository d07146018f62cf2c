/*
 * Handles a NetworkTask reply for DialogHelper.sendRequest. It dismisses the shared dialog, then
 * dispatches a non-empty reply on the request host, kept here as type. Success replies store
 * account data in the times.tel.com preferences, and for login, reg and set/ckd they open
 * MainActivity and finish the current Activity. Other replies mostly appear as dialog text through
 * DialogHelper.show. args holds the extra values given to sendRequest, read by position.
 */
package com.norneVel.dialer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.norneVel.MainActivity;

final class ResponseHandler implements ResultCallback {
	private final Context context;
	private final String type;
	/**
	 * Read by position: login and reg use [0] as the number and [1] as the password, and set and
	 * ckd store [0] under times_user_agent.
	 */
	private final String[] args;
	
	ResponseHandler(Context context, String type, String[] values) {
		this.context = context;
		this.type = type;
		this.args = values;
	}
	
	@Override
	public final void onResult(String str) {
		// The field is null if no dialog was ever shown. Since sub and ckd show none of their own,
		// this may close an older dialog.
		if (DialogHelper.dialog != null)
        	DialogHelper.dialog.dismiss();
        
        // Replies that PhoneUtils.isEmpty rejects give no feedback at all.
        if (!PhoneUtils.isEmpty(str)) {
            final SharedPreferences settings = context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);

            // This check runs before the type dispatch, so a reply starting "dd,dd" sets the flag
            // for any request type.
            if (str.startsWith("dd,dd")) {
                settings.edit().putString("times_user_balance2", "1").commit();
            } else if ("login".equals(type)) {
                // Substring match: any reply containing login_ok counts as success.
                if (str.indexOf("login_ok") >= 0) {
                    // commit writes the number and password synchronously before the screen
                    // switch.
                    settings.edit().putString("times_user_bindtel", args[0])
                            .putString("times_user_pwd", args[1]).commit();
                    Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                	DialogHelper.show(context, str, null);
                }
            } else if ("state".equals(type)) {
                if (str.indexOf("您的余额") >= 0) {
                	DialogHelper.show(context, str, null);
                } else {
                	DialogHelper.show(context, str, null);
                }
            } else if ("sub".equals(type)) {
                if (str.startsWith("dd,dd")) {
                    settings.edit().putString("times_user_balance2", "1").commit();
                } else if (str.startsWith("C6,")) {
                    // Example: "C6,5,8" gives times_set1="5" and times_set2="8"; index 0 holds the
                    // C6 tag and is skipped.
                    String[] setArray = str.split(",");
                    for (int i = 1; i < setArray.length; i++)
                        settings.edit().putString("times_set" + i, setArray[i]).commit();
                }
            } else if ("tuijian".equals(type)) {
            	DialogHelper.show(context, str, null);
            } else if ("rec".equals(type)) {
                if (str.indexOf("充值成功") >= 0) {
                	DialogHelper.show(context, str, null);
                } else {
                	DialogHelper.show(context, str, null);
                }
            } else if ("reg".equals(type)) {
                if (str.indexOf("reg_ok") >= 0) {
                    settings.edit().putString("times_user_bindtel", this.args[0])
                            .putString("times_user_pwd", this.args[1]).commit();
                    Toast.makeText(context, "注册成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                } else {
                	DialogHelper.show(context, str, null);
                }
            } else if ("chgpwd".equals(type)) {
            	DialogHelper.show(context, str, null);
            } else if ("set".equals(type) || "ckd".equals(type)) {
                if (str.startsWith("B3,")) {
                    // With fewer than five dash-separated fields, the index exception is absorbed
                    // by the catch. Keys already written stay, but the toast and navigation are
                    // skipped.
                    try {
                    	// Example: "B3,x-y-p,q-r-s" gives times_se=x, times_ta0=y, times_tb0=p,
                    	// times_tb1=q, times_tc0=r and times_td0=s.
                    	String[] setArray = str.trim().substring(3).split("-");
                        settings.edit().putString("times_se", setArray[0]).
                        		putString("times_ta0", setArray[1]).commit();

                        // Fields 2 to 4 may be comma lists; each element gets its own numbered
                        // key, and a single value goes to index 0.
                        if (setArray[2].indexOf(",") >= 0) {
                            String[] setArray2 = setArray[2].split(",");
                            for (int i = 0; i < setArray2.length; i++) {
                                settings.edit().putString("times_tb" + i, setArray2[i]).commit();
                            }
                        } else
                            settings.edit().putString("times_tb0", setArray[2]).commit();
                        
                        if (setArray[3].indexOf(",") >= 0) {
                        	String[] setArray3 = setArray[3].split(",");
                            for (int i = 0; i < setArray3.length; i++) {
                                settings.edit().putString("times_tc" + i, setArray3[i]).commit();
                            }
                        } else
                            settings.edit().putString("times_tc0", setArray[3]).commit();
                        
                        if (setArray[4].indexOf(",") >= 0) {
                        	String[] setArray4 = setArray[4].split(",");
                            for (int i = 0; i < setArray4.length; i++) {
                                settings.edit().putString("times_td" + i, setArray4[i]).commit();
                            }
                        } else
                            settings.edit().putString("times_td0", setArray[4]).commit();
                        
                        // times_user_chd is reset to 0 on every successful B3 reply.
                        settings.edit().putString("times_user_agent", this.args[0])
                        			   .putInt("times_user_chd", 0)
                        		       .commit();

                        Toast.makeText(context, ResponseParser.toUserMessage("B3"), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    } catch (Exception e) {}
                } else if (str.startsWith("B1")) {
                	// B1 and B2 show their mapped message with "close", so dismissing it finishes
                	// the screen. Other set or ckd replies are ignored.
                	DialogHelper.show(context, ResponseParser.toUserMessage("B1"), "close");
                } else if (str.startsWith("B2")) {
                	DialogHelper.show(context, ResponseParser.toUserMessage("B2"), "close");
                }
            }
        }
	}
}
