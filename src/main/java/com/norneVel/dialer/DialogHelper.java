/*
 * Builds and shows the app's single shared dialog and checks requests before they are sent. show
 * picks a layout by type and wires the buttons to small listener classes. It stores the Dialog in
 * the static field those listeners dismiss, so each listener closes whichever dialog was shown
 * last. sendRequest runs checkBeforeRequest, shows a progress dialog for most hosts, then starts a
 * NetworkTask. That task's ResponseHandler dismisses the dialog and reports the reply through show
 * again. Settings come from the times.tel.com preferences file, which ResponseHandler also writes.
 */
package com.norneVel.dialer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norneVel.R;

public final class DialogHelper {
    /**
     * Replaced on every show call and null until the first one, so show must run before dismiss or
     * any listener uses it.
     */
    static Dialog dialog;
    
    /**
     * Closes only the most recently shown dialog; earlier ones are no longer referenced here.
     */
    public static void dismiss() {
        dialog.dismiss();
    }
    
    /**
     * type selects the layout and the branch, and for unrecognised types it is also the message
     * text. action is the follow-up label. Null or empty gives a plain message, and "close" locks
     * the dialog and finishes the screen on cancel. Other labels may add an OK button handled by
     * ActionListener.
     */
    public static void show(final Context context, final String type, final String action) {
    	dialog = new Dialog(context, R.style.DialogStyle);
        
        // There are four layouts: the bind-phone form, the password form, the radio-choice layout
        // shared by both dial settings, and the generic message layout used by every other type.
        if ("changeBindTel".equals(type))
        	dialog.setContentView(R.layout.t_a_h);
        else if ("changePwd".equals(type))
        	dialog.setContentView(R.layout.t_a_c);
        else if ("configDialAlert".equals(type) || "configDialLine".equals(type))
        	dialog.setContentView(R.layout.t_a_s);
        else
        	dialog.setContentView(R.layout.t_a);
        
        Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
		dialog.show();		
		
		final SharedPreferences settings = context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
		// The current bound number, or an empty string when none has been saved.
		final String bindTel = settings.getString("times_user_bindtel", "");
		
		// These generic views are looked up for every type but used only by the branches that load
		// the generic layout.
		final TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
		final ProgressBar pb_dialog_progress = dialog.findViewById(R.id.pb_dialog_progress);
		final TextView tv_dialog_info = dialog.findViewById(R.id.tv_dialog_info);
		final TextView tv_diolog_info_more = dialog.findViewById(R.id.tv_diolog_info_more);
		final EditText et_dialog_input = dialog.findViewById(R.id.et_dialog_input);
		final Button btn_dialog_cancel = dialog.findViewById(R.id.btn_dialog_cancel);
		final Button btn_dialog_ok = dialog.findViewById(R.id.btn_dialog_ok);
		
		if ("changeBindTel".equals(type)) {
			
			TextView tv_chguser_olduser = dialog.findViewById(R.id.tv_chguser_olduser);
			tv_chguser_olduser.setText(bindTel);
            final EditText et_chguser_newuser = dialog.findViewById(R.id.et_chguser_newuser);
            final EditText et_chguser_chgpwd = dialog.findViewById(R.id.et_chguser_chgpwd);
            Button btn_chguser_no = dialog.findViewById(R.id.btn_chguser_no);
			Button btn_chguser_yes = dialog.findViewById(R.id.btn_chguser_yes);
			
			btn_chguser_no.setOnClickListener(new CancelBindTelListener());
			// The OK listener receives both input fields plus context and settings, so it reads
			// the entered text at click time.
			btn_chguser_yes.setOnClickListener(new BindTelClickListener(
					et_chguser_newuser, et_chguser_chgpwd, context, settings));
		
		} else if ("changePwd".equals(type)) {
			
            final EditText et_chgpwd_oldpwd = dialog.findViewById(R.id.et_chgpwd_oldpwd);
            final EditText et_chgpwd_newpwd = dialog.findViewById(R.id.et_chgpwd_newpwd);
            final EditText et_chgpwd_newpwd2 = dialog.findViewById(R.id.et_chgpwd_newpwd2);
            Button btn_chgpwd_yes = dialog.findViewById(R.id.btn_chgpwd_yes);
            Button btn_chgpwd_back = dialog.findViewById(R.id.btn_chgpwd_back);
            
			btn_chgpwd_yes.setOnClickListener(new PasswordChangeClickListener(
					et_chgpwd_oldpwd, et_chgpwd_newpwd, et_chgpwd_newpwd2, context, settings));
			btn_chgpwd_back.setOnClickListener(new DismissClickListener());
		
		} else if ("configDialAlert".equals(type) || "configDialLine".equals(type)) {
		
			// Both values are read whichever setting is shown. Only "yes" or "no" checks a button;
			// any other stored value, including an unset empty string, leaves both unchecked.
			String dial_alert = settings.getString("times_dial_alert", "");
			String dial_line = settings.getString("times_dial_line", "");
			
			TextView tv_alert_title = dialog.findViewById(R.id.tv_alert_title);
			RadioGroup radioGroup_alert = dialog.findViewById(R.id.radioGroup_alert_select);
			RadioButton radBtn_alert_select_1 = dialog.findViewById(R.id.radBtn_alert_select_1);
			RadioButton radBtn_alert_select_2 = dialog.findViewById(R.id.radBtn_alert_select_2);

            if ("configDialAlert".equals(type)) {
            	tv_alert_title.setText("开启拨号时的提示？");
            	radBtn_alert_select_1.setText("开启提示");
            	radBtn_alert_select_2.setText("关闭提示");
            	
            	if (dial_alert.equals("yes"))
            		radBtn_alert_select_1.setChecked(true);
            	else if (dial_alert.equals("no"))
            		radBtn_alert_select_2.setChecked(true);
            	
            } else if ("configDialLine".equals(type)) {
            	tv_alert_title.setText("是否显示本机号码？");
            	radBtn_alert_select_1.setText("显示号码");
            	radBtn_alert_select_2.setText("隐藏号码");
            	
            	if (dial_line.equals("yes"))
            		radBtn_alert_select_1.setChecked(true);
            	else if (dial_line.equals("no"))
            		radBtn_alert_select_2.setChecked(true);
            }
            
            // Passing type lets one listener class serve both the alert setting and the line
            // setting.
            radioGroup_alert.setOnCheckedChangeListener(new RadioAlertCheckedListener(type, settings));
			
			Button btn_dialset_yes = dialog.findViewById(R.id.btn_dialset_yes);
			Button btn_dialset_no = dialog.findViewById(R.id.btn_dialset_no);
			// Both buttons only close the dialog; neither one reads the checked radio button.
			btn_dialset_yes.setOnClickListener(new DismissClickListener());
			btn_dialset_no.setOnClickListener(new DismissClickListener());
			
		} else if ("setArea".equals(type)) {
		
			tv_diolog_info_more.setVisibility(View.VISIBLE);
			tv_diolog_info_more.setText("设置区号后，您拨打本地座机就无需再加区号，请填写您的本地区号:");
			et_dialog_input.setVisibility(View.VISIBLE);
			et_dialog_input.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Prefilled with the saved area code, or empty if none is stored.
			et_dialog_input.setText(settings.getString("times_local_area", ""));

			btn_dialog_cancel.setOnClickListener(new DismissClickListener());
			btn_dialog_ok.setVisibility(View.VISIBLE);
			btn_dialog_ok.setOnClickListener(new LocalAreaClickListener(et_dialog_input, settings, context));

		} else if ("firstBindTel".equals(type)) {
		
			tv_dialog_title.setText("温馨提示");
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setTextSize(16);
			tv_dialog_info.setText("好消息,首次使用微电话,将随机获得6-60分钟的免费话费,请在手机绑定成功后,致电免费客服热线领取60分钟体验话费。是否免费注册？");
			btn_dialog_cancel.setText("暂不注册");		
			btn_dialog_cancel.setOnClickListener(new LaterRegisterListener());
			btn_dialog_ok.setVisibility(View.VISIBLE);
			btn_dialog_ok.setText("免费注册");
			
			// Registration opens from here without finishing the current screen; "暂不注册" just
			// closes the dialog.
			btn_dialog_ok.setOnClickListener(new FreeRegisterListener(context));
			
		} else if ("Exit".equals(type) || "logoutExit".equals(type) ||
				"fromLoginExit".equals(type)) {
		
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setGravity(Gravity.CENTER);
			tv_dialog_info.setText("是否注销微电话？");			
	    	tv_diolog_info_more.setVisibility(View.VISIBLE);
			btn_dialog_cancel.setOnClickListener(new CancelLogoutListener());
			btn_dialog_ok.setVisibility(View.VISIBLE);

			// type doubles as ExitListener's action. Exit quits, logoutExit clears the login and
			// quits, and fromLoginExit returns a result to the caller.
			btn_dialog_ok.setOnClickListener(new ExitListener(type, context, settings));
		
		} else if ("inProess".equals(type)) {
		
			pb_dialog_progress.setVisibility(View.VISIBLE);
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setText("正在提交请求...");
			// Without a cancel button this progress dialog waits for ResponseHandler to dismiss
			// it; back still works because it stays cancelable.
			btn_dialog_cancel.setVisibility(View.GONE);
		
		} else if ("recProess".equals(type)) {
		
			pb_dialog_progress.setVisibility(View.VISIBLE);
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setText("正在为您处理充值数据,请稍候...");
			btn_dialog_cancel.setVisibility(View.GONE);
		
		} else if ("inLoading".equals(type)) {
		
			pb_dialog_progress.setVisibility(View.VISIBLE);
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setText("正在处理中...");
			// Unlike the two progress types above, the loading dialog keeps a cancel button, and
			// it only closes the dialog.
			btn_dialog_cancel.setOnClickListener(new LoadingCancelListener());
		
		} else if (PhoneUtils.isEmpty(action) || action.equals("close")) {
		
			// With "close", back and outside touches are ignored, so the only exit is the button,
			// which finishes the Activity.
			if ("close".equals(action))
				dialog.setCancelable(false);
			
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setText(type);
			
			// 如果 type 以 "您的订单号是" 开头
			if (type.startsWith("您的订单号是")) {
				// The message moves to the secondary text view and the primary one is hidden.
				tv_dialog_info.setVisibility(View.GONE);
				tv_diolog_info_more.setVisibility(View.VISIBLE);
				tv_diolog_info_more.setText(type);
			}
			
			btn_dialog_cancel.setOnClickListener(new CloseListener(action, context));
		
		} else {
			
			// For any other action the dialog is locked. Its cancel button finishes the screen
			// unless action is one of the five plain labels listed in ErrorDismissListener.
			dialog.setCancelable(false);
			tv_dialog_info.setVisibility(View.VISIBLE);
			tv_dialog_info.setText(type);
			btn_dialog_cancel.setOnClickListener(new ErrorDismissListener(action, context));
			// Substring test against one comma-joined list of the labels ActionListener handles. A
			// match adds an OK button whose text is the label, and the same label is its command.
			if ("免费注册,我要免费注册, 设置主叫,我要设置主叫,设置网络,我要设置网络, 设置飞行模式,我要设置飞行模式, 查看账户状态, 登录".indexOf(action) >= 0) {
				btn_dialog_ok.setVisibility(View.VISIBLE);
				btn_dialog_ok.setText(action);
				btn_dialog_ok.setOnClickListener(new ActionListener(action, context));
			}
		}	
    }
    
    public static void sendRequest(final Context context, final String host, final String str, final String... values) {
        // On failure checkBeforeRequest has already shown a dialog explaining why, and nothing is
        // sent.
        if (checkBeforeRequest(context, host)) {
            // sub and ckd run with no progress dialog of their own.
            if (!"sub".equals(host) && !"ckd".equals(host))
                show(context, "inProess", null);
            
            NetworkTask task = new NetworkTask();
            task.execute(new String[]{host, str});
            // The host becomes the handler's type and values its args. For example, login and reg
            // later read args[0] as the number and args[1] as the password.
            task.setListener(new ResponseHandler(context, host, values));
        }
    }
    
    /**
     * True only for a saved number exactly 11 characters long; an empty string already fails the
     * length test.
     */
    public static boolean isBindTelSet(final Context context){
        return !PhoneUtils.isEmpty(context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE).getString("times_user_bindtel",
                "")) && (11 == context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE).getString("times_user_bindtel", "")
                .length());
    }

    /**
     * Checks run in this order: bound number, airplane mode, connectivity, then the dialed number.
     * The first failure shows a dialog and returns false.
     */
    public static boolean checkBeforeRequest(final Context context, final String host,String... values) {
        final String bindTel = context.getSharedPreferences("times.tel.com", Context.MODE_PRIVATE).getString("times_user_bindtel", "");
        // login and reg may run before a number is saved. For ca_sys the offered label is the 我要
        // variant, which also finishes the screen.
        if (bindTel.length() != 11 && !"login".equals(host) && !"reg".equals(host)) {
        	show(context, "主叫号码设置有误,是否现在设置主叫号码？",
					"ca_sys".equals(host) ?  "我要设置主叫" : "设置主叫");
            return false;
        }

        // Only these hosts get the network and number checks; others such as sub or set go
        // straight to true.
        if ("chk".equals(host) || "rec".equals(host) || 
        		"ca".equals(host) || "ca_sys".equals(host) ||
        		"reg".equals(host) || "login".equals(host) || "tuijian".equals(host)) {

	        if (NetworkState.isAirplaneMode(context)) {
	        	show(context, "请先退出飞行模式", "ca_sys".equals(host) ? "我要设置飞行模式" : "设置飞行模式");
	            return false;
	        }
	
	        if (!NetworkState.isNetworkAvailable(context)) {
	        	show(context, "您的网络无法连接,是否设置网络?", "ca_sys".equals(host) ?
	        			"我要设置网络" : "设置网络");
	            return false;
	        }
	        
	        if ("ca".equals(host) || "ca_sys".equals(host)) {
				// For ca and ca_sys, values[0] is the dialed number.
				String number = values[0];
				if (number.length() < 4 || number.length() > 15) {
					// ca_sys errors use "close", so acknowledging them ends the screen; ca uses
					// null for a plain message.
					show(context, ResponseParser.toUserMessage("61"), "ca_sys".equals(host) ? "close" : null);
					return false;
				} else if ((number.startsWith("13") || number.startsWith("14") ||
						number.startsWith("15") || number.startsWith("18")) && (number.length() != 11)) {
					// Reached when a number starting 13, 14, 15 or 18 is not 11 characters long.
					// For example "1381234567" has 10 and fails, while "13812345678" passes.
					show(context, ResponseParser.toUserMessage("61"), "ca_sys".equals(host) ? "close" : null);
					return false;
				} else if (number.equals(bindTel)) {		        			
					// Dialing the bound number itself is refused.
					show(context, "请勿自己呼叫自己", "ca_sys".equals(host) ? "close" : null);
					return false;
				}
	        }
        }
		return true;
    }

}
