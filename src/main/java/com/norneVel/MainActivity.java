/*
 * Hosts the app's tabbed main screen as an ActivityGroup that embeds one child activity's window
 * at a time in contentLayout. onCreate seeds default preferences under "times.tel.com" and wires
 * every tab view to TabClickListener. If the bind number or password is missing, it starts
 * WelcomeActivity and waits for onActivityResult; otherwise it calls initPage. initPage reads the
 * launch extras to pick a page or start a call. showPage swaps the embedded activity and updates
 * the tab highlighting.
 */
package com.norneVel;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVel.call.CallLauncher;
import com.norneVel.call.ContactsActivity;
import com.norneVel.call.DialerActivity;
import com.norneVel.call.LoginActivity;
import com.norneVel.call.MoreActivity;
import com.norneVel.call.RechargeActivity;
import com.norneVel.call.WelcomeActivity;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.PhoneUtils;

import java.util.Locale;

public class MainActivity extends ActivityGroup {

	public static String localeName = Locale.getDefault().toString();
	public static String appKey = "3S673066";
	public static String channel = "0";
	/**
	 * Filled from TelephonyManager on each onCreate; it is public and static so other classes can
	 * read it.
	 */
	public static String deviceId;
	/**
	 * When set, a successful welcome result still sends the user to LoginActivity if the bind
	 * number or saved password is missing.
	 */
	public static boolean pwdPending = false;
	public static boolean isFirstStart = true;
	private int currentPage = 1;
	private Button tab1Button;
	private TextView tab1Text;
	private Bundle extras;
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	private LinearLayout tab1Layout;
	private Button tab2Button;
	private TextView tab2Text;
	private LinearLayout tab2Layout;
	private Button tab4Button;
	private TextView tab4Text;
	private LinearLayout tab4Layout;
	private Button tab5Button;
	private TextView tab5Text;
	private LinearLayout tab5Layout;
	private SharedPreferences prefs;
	private LinearLayout bottomMenuLayout;
	private LinearLayout contentLayout;

	/**
	 * A non-zero "action" extra takes priority over "goPage": 4 opens page 3, 6 hands
	 * "PhoneNumber" to CallLauncher and finishes if that returns true, and 3, 5 or any other value
	 * shows nothing. Without an action, goPage must be 1 to 5. A missing goPage reads as 0, so
	 * extras holding neither key finish the activity. With no extras at all, page 1 is shown.
	 */
	private void initPage() {
		extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getInt("action", 0) != 0) {
				switch (extras.getInt("action", 0)) {
				case 3:
					return;
				case 4:
					showPage(3);
					return;
				case 5:
					return;
				case 6:
					String number = extras.getString("PhoneNumber");
					if (CallLauncher.startCallScreen(this, null, number))
						finish();
					return;
				default:
					return;
				}
			} else {
				currentPage = extras.getInt("goPage");
				if (currentPage <= 0 || currentPage >= 6) {
					finish();
					return;
				}
			}

		}
		showPage(currentPage);
	}

	/**
	 * Each call first clears the content and resets tabs 2, 4 and 5 to their unselected image and
	 * colour, so only the chosen tab ends up highlighted. Each child is started under a fixed
	 * LocalActivityManager id, and its decor view is added to contentLayout. Page 3 and any other
	 * unlisted value hit the default case, which leaves the content empty with the menu visible.
	 */
	public final void showPage(int page) {
		contentLayout.removeAllViews();
		bottomMenuLayout.setVisibility(View.VISIBLE);
		tab2Button.setBackgroundResource(R.drawable.times_menu_2);
		tab4Button.setBackgroundResource(R.drawable.times_menu_4);
		tab5Button.setBackgroundResource(R.drawable.times_menu_5);
		tab2Text.setTextColor(getResources().getColor(R.color.buttoncolor));
		tab4Text.setTextColor(getResources().getColor(R.color.buttoncolor));
		tab5Text.setTextColor(getResources().getColor(R.color.buttoncolor));
		Intent intent = null;
		View view = null;
		switch (page) {
		case 1:
			// The dialer page hides the bottom menu, so it has no highlighted tab.
			bottomMenuLayout.setVisibility(View.GONE);
			intent = new Intent(this, DialerActivity.class);
			view = getLocalActivityManager().startActivity("home", intent)
					.getDecorView();
			contentLayout.addView(view);
			break;
		case 2:
			tab2Button.setBackgroundResource(R.drawable.times_menu_2s);
			tab2Text.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, ContactsActivity.class);
			view = getLocalActivityManager().startActivity("phbook", intent)
					.getDecorView();
			contentLayout.addView(view);
			break;
		case 4:
			tab4Button.setBackgroundResource(R.drawable.times_menu_4s);
			tab4Text.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, RechargeActivity.class);
			view = getLocalActivityManager().startActivity("recharge", intent)
					.getDecorView();
			contentLayout.addView(view);
			break;
		case 5:
			tab5Button.setBackgroundResource(R.drawable.times_menu_5s);
			tab5Text.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, MoreActivity.class);
			view = getLocalActivityManager().startActivity("more", intent)
					.getDecorView();
			contentLayout.addView(view);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 20 is handled, and data is read without a null check, so such a result
		// must carry an intent. A "welcome_state" of OK leads to initPage unless pwdPending forces
		// a login, a "login_state" of OK also leads to initPage, and anything else ends the
		// process.
		if (resultCode == 20) {
			if ("OK".equals(data.getStringExtra("welcome_state"))) {
				if (pwdPending) {
					if (!DialogHelper.isBindTelSet(this)
							|| PhoneUtils.isEmpty(prefs.getString(
									"times_user_pwd", ""))) {
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						finish();
						return;
					}
				}
				initPage();
				return;
			} else if ("OK".equals(data.getStringExtra("login_state"))) {
				initPage();
				return;
			} else if ("TimesLogin".equals(data.getStringExtra("exit_from"))) {
				finish();
				System.exit(0);
			} else {
				finish();
				System.exit(0);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();
		if ("000000000000000".equalsIgnoreCase(deviceId)) {
			finish();
			return;
		}
		setContentView(R.layout.t_m_b);
		this.prefs = getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);

		// Auto-answer is switched off on every launch, whatever its previous value.
		this.prefs.edit().putBoolean("times_auto_answer", false).commit();

		String version = prefs.getString("times_verison", "");
		String dialMode = prefs.getString("times_dial_mode", "");
		String dialAlert = prefs.getString("times_dial_alert", "");
		String dialLine = prefs.getString("times_dial_line", "");
		String bindTelPrefix = prefs.getString("times_uesr_bindtel_prefix", "");
		// Each of these keys is written only when empty, so the user's choices survive restarts.
		// The defaults are dial mode "2", alert "UserSelect", line "no" and prefix "86". The
		// "UserSelect" default makes OutgoingCallReceiver redirect outgoing calls until the user
		// changes it.
		if (PhoneUtils.isEmpty(version)) {
			this.prefs.edit()
					.putString("times_verison", PhoneUtils.getVersionName(this))
					.commit();
		}

		if (PhoneUtils.isEmpty(dialMode)) {
			this.prefs.edit().putString("times_dial_mode", "2").commit();
		}

		if (PhoneUtils.isEmpty(dialAlert)) {
			this.prefs.edit().putString("times_dial_alert", "UserSelect")
					.commit();
		}

		if (PhoneUtils.isEmpty(dialLine)) {
			this.prefs.edit().putString("times_dial_line", "no").commit();
		}

		if (PhoneUtils.isEmpty(bindTelPrefix)) {
			this.prefs.edit().putString("times_uesr_bindtel_prefix", "86")
					.commit();
		}
		contentLayout = findViewById(R.id.main_linearLayout_principal);
		bottomMenuLayout = findViewById(R.id.ly_bottom_menu);
		tab1Layout = findViewById(R.id.ly_tab1);
		tab2Layout = findViewById(R.id.ly_tab2);
		tab4Layout = findViewById(R.id.ly_tab4);
		tab5Layout = findViewById(R.id.ly_tab5);

		tab1Button = findViewById(R.id.btn_tab1);
		tab2Button = findViewById(R.id.btn_tab2);
		tab4Button = findViewById(R.id.btn_tab4);
		tab5Button = findViewById(R.id.btn_tab5);

		tab1Text = findViewById(R.id.tv_tab1);
		tab2Text = findViewById(R.id.tv_tab2);
		tab4Text = findViewById(R.id.tv_tab4);
		tab5Text = findViewById(R.id.tv_tab5);

		// The layout, button and text of each tab share one listener, so a tap anywhere on a tab
		// switches the page.
		tab1Layout.setOnClickListener(this.tabClickListener);
		tab2Layout.setOnClickListener(this.tabClickListener);
		tab4Layout.setOnClickListener(this.tabClickListener);
		tab5Layout.setOnClickListener(this.tabClickListener);

		tab1Button.setOnClickListener(this.tabClickListener);
		tab2Button.setOnClickListener(this.tabClickListener);
		tab4Button.setOnClickListener(this.tabClickListener);
		tab5Button.setOnClickListener(this.tabClickListener);

		tab1Text.setOnClickListener(this.tabClickListener);
		tab2Text.setOnClickListener(this.tabClickListener);
		tab4Text.setOnClickListener(this.tabClickListener);
		tab5Text.setOnClickListener(this.tabClickListener);

		// Both missing-credential cases open WelcomeActivity with request code 0, and its result
		// is handled in onActivityResult.
		if (!DialogHelper.isBindTelSet(this)) {
			startActivityForResult(new Intent(this, WelcomeActivity.class), 0);
		} else if (PhoneUtils.isEmpty(prefs.getString("times_user_pwd", ""))) {
			startActivityForResult(new Intent(this, WelcomeActivity.class), 0);
		} else {
			initPage();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is handled here; it exits the process rather than returning to an earlier
		// page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}
}
