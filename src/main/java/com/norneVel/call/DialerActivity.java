/*
 * Runs the dialer screen inside a parent ActivityGroup. The screen has a keypad that types into a
 * number field the soft keyboard cannot open, a list showing either the call log or contacts
 * filtered by the typed digits, bottom tabs and a balance panel. Clicks, long clicks and list
 * events go to separate listener objects, each holding this activity and using its package-private
 * fields. Queries in queryOrDelete finish later in QueryHandler, while deletes run at once.
 * onResume reloads both lists and shows the cached balance or starts a check.
 */
package com.norneVel.call;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.AsyncQueryHandler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVel.MainActivity;
import com.norneVel.R;
import com.norneVel.dialer.AesCipher;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.NetworkTask;
import com.norneVel.dialer.PhoneUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 拨号盘界面
 *
 */
public class DialerActivity extends Activity
{

	// The field that shows the number being dialed.
	EditText numberInput;
	// 拨出按钮 通话
	private LinearLayout dialCallLayout;
	TextView dialAddressText;

	// 主界面 中间部分
	LinearLayout centerLayout;
	ListView callLogList;

	// 键盘界面
	LinearLayout keypadLayout;
	// 删除按钮
	private ImageView deleteIcon;
	// 调出键盘 button 收回键盘 button
	private ImageButton dialpadDownButton;
	Button dialpadUpButton;
	TextView dialpadUpText;

	// 底部标签
	private LinearLayout tab2Layout;
	private LinearLayout tab4Layout;
	private LinearLayout tab5Layout;
	private Button tab2Button;
	private Button tab4Button;
	private Button tab5Button;
	TextView tab1Text;
	private TextView tab2Text;
	private TextView tab4Text;
	private TextView tab5Text;

	// 底部导航条
	LinearLayout bottomMenu;
	LinearLayout titleBar;
	Button tab1Button;

	ImageView balanceIcon;
	private TextView balanceTitle;
	TextView balanceText;
	ProgressBar balanceProgress;
	private RelativeLayout balanceLayout;
	boolean balanceChecking = false;

	ToneGenerator toneGenerator;
	/**
	 * Guards toneGenerator, which onCreate creates or clears, onDestroy releases and playTone reads.
	 */
	Object toneLock = new Object();
	/**
	 * This flag is static, so the value read by the latest onCreate is shared by every instance.
	 * playTone tests it before touching toneGenerator.
	 */
	static boolean dtmfToneEnabled;
	BaseAdapter callLogAdapter;
	/**
	 * Rows on screen, as ContentValues with NAME, NUM and INFO. The context menu also reads ID.
	 * allContactItems is the full contact set that filterByPrefix filters from.
	 */
	List<ContentValues> callLogItems = new ArrayList<ContentValues>();
	List<ContentValues> allContactItems = new ArrayList<ContentValues>();

	/**
	 * Set from the context menu's row id and then used as the index into callLogItems.
	 */
	private int selectedPosition;
	private AsyncQueryHandler queryHandler;
	/**
	 * Starts at 1. checkBalance refuses a check whenever this is above 3, and resets it to 0 when
	 * it refuses.
	 */
	int balanceCheckCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.t_d);

		numberInput = findViewById(R.id.dailnumber);
		callLogList = findViewById(R.id.lv_callslog);

		// 键盘界面
		this.keypadLayout = findViewById(R.id.ly_keypad);
		// 拨出通话按钮
		this.dialCallLayout = findViewById(R.id.ly_dialcall);
		// 主界面 中间部分
		this.centerLayout = findViewById(R.id.ly_center);
		// 底部导航条
		this.bottomMenu = findViewById(R.id.ly_bottom_menu);
		// 标题导航条
		this.titleBar = findViewById(R.id.ly_show_title_one);

		// 删除按钮
		this.deleteIcon = findViewById(R.id.iv_dialnumdelete);

		this.balanceIcon = findViewById(R.id.iv_chk_balance);
		this.balanceLayout = findViewById(R.id.rly_chk_balance);
		this.balanceProgress = findViewById(R.id.pb_balance_refresh);
		this.balanceTitle = findViewById(R.id.tv_balance_title);
		this.balanceText = findViewById(R.id.tv_balance);

		// 主界面 拨出通话界面 显示通话地址
		dialAddressText = findViewById(R.id.tv_dialcall_teladdr);

		this.dialpadDownButton = findViewById(R.id.lb_dialpad_down);
		this.dialpadUpButton = findViewById(R.id.btn_dialpad_up);
		this.dialpadUpText = findViewById(R.id.tv_dialpad_up);

		this.tab2Layout = findViewById(R.id.ly_tab2);
		this.tab4Layout = findViewById(R.id.ly_tab4);
		this.tab5Layout = findViewById(R.id.ly_tab5);
		this.tab1Button = findViewById(R.id.btn_tab1);
		this.tab2Button = findViewById(R.id.btn_tab2);
		this.tab4Button = findViewById(R.id.btn_tab4);
		this.tab5Button = findViewById(R.id.btn_tab5);
		this.tab1Text = findViewById(R.id.tv_tab1);
		this.tab2Text = findViewById(R.id.tv_tab2);
		this.tab4Text = findViewById(R.id.tv_tab4);
		this.tab5Text = findViewById(R.id.tv_tab5);

		// TYPE_NULL keeps the soft keyboard from opening, so digits come only from the keypad
		// buttons.
		this.numberInput.setInputType(InputType.TYPE_NULL);
		// Tab 1 starts with buttoncolor_s, the same colour switchTab gives a chosen tab.
		this.tab1Button.setBackgroundResource(R.drawable.times_call_menu_downs);
		this.tab1Text.setTextColor(getResources().getColor(
				R.color.buttoncolor_s));

		// The screen starts with the keypad shown and the middle part hidden.
		this.keypadLayout.setVisibility(View.VISIBLE);
		this.centerLayout.setVisibility(View.GONE);
		this.bottomMenu.setVisibility(View.VISIBLE);

		// Every key of keypadButtonIds must be the view id of a key button in this layout.
		Iterator<Integer> keyIterator = keypadButtonIds.keySet().iterator();
		while (keyIterator.hasNext())
		{
			Integer buttonId = keyIterator.next();
			findViewById(buttonId).setOnClickListener(this.keyClickListener);
		}

		// 设置拨出通话按钮监听
		dialCallLayout.setOnClickListener(this.keyClickListener);

		deleteIcon.setOnClickListener(this.keyClickListener);
		deleteIcon.setOnLongClickListener(this.deleteLongClickListener);

		this.dialpadDownButton.setOnClickListener(this.keyClickListener);
		this.dialpadUpButton.setOnClickListener(this.keyClickListener);
		this.dialpadUpText.setOnClickListener(this.keyClickListener);
		this.tab2Layout.setOnClickListener(this.keyClickListener);
		this.tab4Layout.setOnClickListener(this.keyClickListener);
		this.tab5Layout.setOnClickListener(this.keyClickListener);
		this.tab1Button.setOnClickListener(this.keyClickListener);
		this.tab2Button.setOnClickListener(this.keyClickListener);
		this.tab4Button.setOnClickListener(this.keyClickListener);
		this.tab5Button.setOnClickListener(this.keyClickListener);
		this.tab1Text.setOnClickListener(this.keyClickListener);
		this.tab2Text.setOnClickListener(this.keyClickListener);
		this.tab4Text.setOnClickListener(this.keyClickListener);
		this.tab5Text.setOnClickListener(this.keyClickListener);
		this.balanceLayout.setOnClickListener(this.keyClickListener);

		// Results of queryOrDelete(0) and queryOrDelete(1) arrive later through this handler, not on
		// return.
		this.queryHandler = new QueryHandler(this, getContentResolver());

		callLogList.setOnItemClickListener(new CallLogItemClickListener(this));

		callLogList.setOnTouchListener(new PanelTouchListener(this));
		
		callLogList.setOnCreateContextMenuListener(new PanelContextMenuListener(this));

		GridView filterGrid = findViewById(R.id.gv_callslog_filter);
		// The filter cells come from the callslog_filter array. Their order must match the
		// positions that CallLogFilterClickListener tests.
		filterGrid.setAdapter(ArrayAdapter.createFromResource(this, R.array.callslog_filter,
				android.R.layout.simple_list_item_1));
		filterGrid.setOnItemClickListener(this.filterItemClickListener);
		
		try
		{
			// When the dtmf_tone setting is missing, the default 1 counts as enabled; any other
			// stored value turns tones off.
			dtmfToneEnabled = Settings.System.getInt(getContentResolver(),
					"dtmf_tone", 1) == 1;
			synchronized (toneLock)
			{
				if ((dtmfToneEnabled) && (this.toneGenerator == null))
				{
					// The DTMF stream at volume 50 of 100. The hardware volume keys then adjust
					// that stream on this screen.
					this.toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 50);
					setVolumeControlStream(AudioManager.STREAM_DTMF);
				}
			}
		}
		catch (Exception e)
		{
			// A failed settings read or ToneGenerator creation turns tones off for all instances,
			// since the flag is static.
			dtmfToneEnabled = false;
			this.toneGenerator = null;
		}

	}

	/**
	 * These are instance fields, so they are set when the activity is constructed, before onCreate
	 * attaches them.
	 */
	private View.OnClickListener keyClickListener = new DialpadClickListener(
			this);

	private View.OnLongClickListener deleteLongClickListener = new DeleteLongClickListener(
			this);

	// 所有的通话记录 过滤条件
	AdapterView.OnItemClickListener filterItemClickListener = new CallLogFilterClickListener(
			this);

	// 0: 查询联系人 1: 查询通话记录 2: 删除通话记录
	final void queryOrDelete(int opNum, String selection)
	{
		// The token given to startQuery equals opNum, so a contact result (0) can be told apart
		// from a call-log result (1). Any other opNum does nothing.
		if (opNum == 0)
		{
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			String[] projection = { "_id", "display_name", "data1",
					"sort_key" };
			// The selection is raw SQL with no bound arguments. Contacts are sorted by sort_key
			// with localized collation.
			this.queryHandler.startQuery(opNum, null, uri, projection,
					selection, null, "sort_key COLLATE LOCALIZED asc");

		}
		else if (opNum == 1)
		{
			Uri uri = CallLog.Calls.CONTENT_URI;
			this.queryHandler.startQuery(opNum, null, uri, null,
					selection, null, "date DESC");
		}
		else if (opNum == 2)
		{
			Uri uri = CallLog.Calls.CONTENT_URI;
			// The delete runs synchronously on the calling thread, and a null selection deletes
			// every call-log row.
			getContentResolver().delete(uri, selection, null);
		}
	}

	// 切换到底部标签对应的页面
	void switchTab(int tab)
	{
		// The activity must be hosted in an ActivityGroup whose window holds the main container,
		// bottom menu and tab views looked up here. Otherwise the cast fails or a lookup returns
		// null.
		ActivityGroup group = (ActivityGroup) getParent();
		LinearLayout mainLayout = group.getWindow()
				.findViewById(R.id.main_linearLayout_principal);
		LinearLayout menuLayout = group.getWindow()
				.findViewById(R.id.ly_bottom_menu);
		Button btn2 = group.getWindow().findViewById(R.id.btn_tab2);
		Button btn4 = group.getWindow().findViewById(R.id.btn_tab4);
		Button btn5 = group.getWindow().findViewById(R.id.btn_tab5);
		TextView label2 = group.getWindow().findViewById(R.id.tv_tab2);
		TextView label4 = group.getWindow().findViewById(R.id.tv_tab4);
		TextView label5 = group.getWindow().findViewById(R.id.tv_tab5);
		mainLayout.removeAllViews();
		menuLayout.setVisibility(View.VISIBLE);
		// Every tab is first reset to its plain drawable and colour, and then only the chosen one
		// gets its s variant.
		btn2.setBackgroundResource(R.drawable.times_menu_2);
		btn4.setBackgroundResource(R.drawable.times_menu_4);
		btn5.setBackgroundResource(R.drawable.times_menu_5);
		label2.setTextColor(getResources().getColor(R.color.buttoncolor));
		label4.setTextColor(getResources().getColor(R.color.buttoncolor));
		label5.setTextColor(getResources().getColor(R.color.buttoncolor));
		Intent intent;
		// Tab 2 opens contacts, tab 4 recharge and tab 5 more.
		if (tab == 2)
		{
			btn2.setBackgroundResource(R.drawable.times_menu_2s);
			label2.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, ContactsActivity.class);
		}
		else if (tab == 4)
		{
			btn4.setBackgroundResource(R.drawable.times_menu_4s);
			label4.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, RechargeActivity.class);
		}
		else if (tab == 5)
		{
			btn5.setBackgroundResource(R.drawable.times_menu_5s);
			label5.setTextColor(getResources().getColor(R.color.buttoncolor_s));
			intent = new Intent(this, MoreActivity.class);
		}
		else
		{
			intent = null;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The page starts under the fixed id new_page, and its decor view fills the cleared
		// container, so each switch replaces the previous page. With FLAG_ACTIVITY_CLEAR_TOP, the
		// local manager destroys the old activity under that id and starts a new one.
		mainLayout.addView(group.getLocalActivityManager()
				.startActivity("new_page", intent).getDecorView());
	}

	final void filterByPrefix(String prefix)
	{
		// Rebuilds the visible list from allContactItems. For example, prefix "13" keeps "13800"
		// but not "01380". An empty prefix keeps every row. Every row must carry NUM, or
		// startsWith throws.
		this.callLogItems.clear();
		// The null test lets this run before any adapter has been set.
		if (this.callLogAdapter != null)
			this.callLogAdapter.notifyDataSetChanged();

		if (this.allContactItems.size() > 0)
		{
			for (int i = 0; i < this.allContactItems.size(); i++)
			{
				ContentValues values = this.allContactItems
						.get(i);
				String name = values.getAsString("NAME");
				String num = values.getAsString("NUM");
				String info = values.getAsString("INFO");

				if (num.startsWith(prefix))
				{
					// The matching row is copied, so later edits to the shown list leave
					// allContactItems unchanged.
					ContentValues match = new ContentValues();
					match.put("NAME", name);
					match.put("NUM", num);
					match.put("INFO", info);
					this.callLogItems.add(match);
				}
			}
			// A new adapter is set only when a row matched. With no match, the list stays empty
			// under the old adapter.
			if (this.callLogItems.size() > 0)
			{

				this.callLogAdapter = new DialerCallLogAdapter(this, this, 0);
				this.callLogList.setAdapter(this.callLogAdapter);
			}
		}
	}

	final void checkBalance()
	{
		long currTime = System.currentTimeMillis();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		// With no stored time, the default 123456 lies far before currTime, so the five-minute
		// test passes.
		long lastTime = sharedPreferences.getLong("times_last_chktime",
				123456L);

		// 隔5分钟可以查询余额
		if ((this.balanceCheckCount > 3) || (currTime - lastTime < 300000L))
		{
			// A refused check also stores currTime and resets the counter to 0, so the wait
			// restarts from this attempt. For example, a check 2 minutes ago gives 120000, which
			// is below 300000, so the check is refused.
			this.balanceTitle.setText("请 5分钟");
			this.balanceText.setText("后再查询");
			sharedPreferences
					.edit()
					.putLong("times_last_chktime", currTime)
					.commit();
			this.balanceCheckCount = 0;
		}
		else
		{
			this.balanceTitle.setText("账户余额");
			this.balanceText.setText("查询中...");
			this.balanceIcon.setVisibility(View.GONE);
			this.balanceProgress.setVisibility(View.VISIBLE);
			String bindtel = sharedPreferences
					.getString("times_user_bindtel", "");
			// Without a bound number the panel shows an error, and no balance request is sent.
			boolean isBind = DialogHelper.isBindTelSet(this);
			if (!isBind)
			{
				this.balanceTitle.setText("当前主叫");
				this.balanceText.setText("绑定有误");
				this.balanceIcon.setVisibility(View.VISIBLE);
				this.balanceProgress.setVisibility(View.GONE);
			}
			else
			{
				try
				{
					// The request address is the decrypted value with the bound number appended. Any
					// exception is dropped, leaving "查询中..." and the spinner shown.
					String encryptedUrl = NetworkState.segment(0) + NetworkState.segment(1);
					String url = new String(new AesCipher()
							.decrypt(encryptedUrl)).trim();
					url = url + bindtel;
					NetworkTask task = new NetworkTask();
					task.execute(new String[] { "chk", url });
					// BalanceCallback receives the reply to the chk task for this activity.
					task.setListener(new BalanceCallback(this));
				}
				catch (Exception ex)
				{
				}

			}
		}

		// This sub request is sent on every call, whether or not the balance check ran. Its
		// parameters form one comma-joined string.
		String telnum = sharedPreferences.getString("times_user_bindtel", "");
		String version = sharedPreferences.getString("times_verison", "");
		String param = "Sub," + MainActivity.appKey + "," + telnum + ","
				+ MainActivity.deviceId + "," + version + ","
				+ MainActivity.channel;
		DialogHelper.sendRequest(this, "sub", param, new String[]
		{ "" });
	}

	// 播放按键音
	void playTone(int tone)
	{
		if (dtmfToneEnabled)
		{
			int ringerMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
					.getRingerMode();
			// 静音和震动模式下不播放
			if ((ringerMode != AudioManager.RINGER_MODE_SILENT)
					&& (ringerMode != AudioManager.RINGER_MODE_VIBRATE))
			{
				synchronized (toneLock)
				{
					if (this.toneGenerator != null)
					{
						// Each key tone lasts 120 ms. The lock keeps onDestroy from releasing the
						// generator during startTone.
						this.toneGenerator.startTone(tone, 120);
					}
				}
			}
		}
	}

	// 删除光标前的一位号码
	void deleteLastDigit()
	{
		// This removes the character before the cursor, not the last one. For example, cursor 3 in
		// 138 removes the 8 and leaves 13, while cursor 0 does nothing.
		int cursorPos = this.numberInput.getSelectionStart();
		if (cursorPos > 0)
		{
			this.numberInput.getText().delete(cursorPos - 1, cursorPos);
			// The matches are rebuilt for the shorter prefix. Once the field is empty, the full
			// call log is reloaded and the bars return to their idle state.
			filterByPrefix(this.numberInput.getText().toString());
			if (this.numberInput.getText().toString().equals(""))
			{
				queryOrDelete(1, null);
				this.titleBar.setVisibility(View.VISIBLE);
				this.centerLayout.setVisibility(View.GONE);
				this.bottomMenu.setVisibility(View.VISIBLE);
			}
		}
	}

	// 通话记录Item上下文菜单
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row id is used as an index into callLogItems, so the adapter's item ids must equal
		// positions.
		this.selectedPosition = (int) menuInfo.id;
		// call log item
		ContentValues dbItem = this.callLogItems
				.get(this.selectedPosition);
		String name = dbItem.getAsString("NAME");
		String number = dbItem.getAsString("NUM");
		String id = dbItem.getAsString("ID");

		// Menu ids 1 and any id above 5 fall to default and do nothing here.
		switch (item.getItemId())
		{
		case 0: // 打电话
			CallLauncher.startCallScreen(this, name,
					number);
			break;
		case 2: // 新增到联系人
			Uri personUri = Uri.withAppendedPath(
					Uri.parse("content://com.android.contacts"), "contacts");
			Intent intent = new Intent("android.intent.action.INSERT", personUri);
			intent.putExtra("name", name);
			intent.putExtra("phone", number);
			startActivity(intent);
			break;
		case 3: // 删除
			// A contact row from filterByPrefix has no call-log ID, so there is nothing to delete.
			if (id == null)
				break;
			// The provider row is deleted first, then the in-memory row. allContactItems is not
			// updated.
			queryOrDelete(2, "_id" + "=" + id);
			this.callLogItems.remove(this.selectedPosition);
			this.callLogAdapter.notifyDataSetChanged();
			break;
		case 4: // 删除所有
			// This deletes the whole call log in the provider and clears the shown list without
			// waiting for a new query.
			queryOrDelete(2, null);
			this.callLogItems.clear();
			this.callLogAdapter.notifyDataSetChanged();
			break;
		case 5: // 删除此号码的通话记录
			// Every call from this number is deleted through a bound argument, then the log is
			// queried again. The rows change when QueryHandler receives the result.
			getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?",
					new String[] { String.valueOf(number) });
			queryOrDelete(1, null);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Skipping super keeps the default back handling from running here.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		// Nulling the field after release makes a later playTone skip the tone instead of using a
		// released generator.
		synchronized (toneLock)
		{
			if (this.toneGenerator != null)
			{
				this.toneGenerator.release();
				this.toneGenerator = null;
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Both lists are reloaded on every resume, so changes made on other screens show up.
		queryOrDelete(0, null);
		queryOrDelete(1, null);
		SharedPreferences sharedPreferences = getSharedPreferences(
				"times.tel.com", Context.MODE_PRIVATE);
		String balance = sharedPreferences.getString("times_user_balance", "");
		// A cached balance is shown with no network call. Only an empty cache starts checkBalance,
		// which still applies its five-minute limit.
		if (PhoneUtils.isEmpty(balance))
			checkBalance();
		else
		{
			this.balanceTitle.setText("账户余额");
			this.balanceText.setText(balance);
			this.balanceIcon.setVisibility(View.VISIBLE);
			this.balanceProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * This map is static and shared by all instances. onCreate attaches the key listener to each
	 * view id in its key set.
	 */
	private static final Map<Integer, int[]> keypadButtonIds = new KeypadCodeMap();
	static final Map<Integer, String> dialCodeMap = new KeypadKeyMap();

}
