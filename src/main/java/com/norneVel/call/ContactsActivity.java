/*
 * Shows the phone's contacts in a list with a letter side bar, a search box and a context menu for
 * calling, editing and deleting. onResume starts an asynchronous query through queryHandler.
 * rawContacts holds the full set and contactItems holds the rows the adapter shows; filterContacts
 * rebuilds contactItems from rawContacts. The listeners and the runnable built in onCreate each
 * receive this activity. A floating letter overlay is added to the WindowManager in onCreate and
 * removed in onDestroy.
 */
package com.norneVel.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import com.norneVel.R;
import com.norneVel.dialer.PhoneUtils;

/**
 * 通讯录
 *
 */
public class ContactsActivity extends Activity {

	HashMap<String, Integer> letterPositions; // 各字母分组首个联系人的位置
	List<ContentValues> contactItems = new ArrayList<ContentValues>(); // 通讯录集合
	/**
	 * Full, unfiltered contact set; filterContacts only reads it and copies the matches into
	 * contactItems.
	 */
	List<ContentValues> rawContacts = new ArrayList<ContentValues>();
	ListView contactsList; // 通讯录列表
	private int selectedIndex; // 当前选择的行索引
	AsyncQueryHandler queryHandler; // 查询Handler

	BaseAdapter adapter; // 通讯录适配器，

	private LetterSideBar letterSideBar; // 通讯录的侧边字母列表栏件。
	TextView letterOverlay; // 选择某个字母时的中间显示控件。
	String[] sortKeys; // 选择某个字母时中间显示控件要显示的内容。
	Handler handler; // 处理滚动条切换时的事件。
	HideLetterOverlayRunnable hideOverlayRunnable; // 选择字母后隐藏中间显示控件的任务。

	ProgressBar progressBar;
	AlertDialog deleteDialog;

	/*
	 * 取字符串的首字母(大写)，不是字母时返回"#"。
	 */
	static String getFirstLetter(ContactsActivity activity, String str) {
		// Leading blanks are trimmed first, so " bob" gives "B". Null, blank or a first character
		// outside A–Z and a–z, such as "张三" or "1", gives "#".
		if (str != null && str.trim().length() != 0) {
			char first = str.trim().charAt(0);
			if (Pattern.compile("^[A-Za-z]+$").matcher(String.valueOf(first)).matches()) {
				return String.valueOf(first).toUpperCase();
			}
		}
		return "#";
	}

	/*
	 * 查询或删除
	 */
	private void queryOrDelete(int token, String selection) {
		// Token 0 queries and token 1 deletes; any other token does nothing.
		if (token == 0){ // 查询操作
			Uri uri = Uri.parse("content://com.android.contacts/data/phones");
			String[] projection = { "_id", "display_name", "data1", "sort_key" };
			// Rows are sorted by sort_key in locale order, and the result arrives asynchronously
			// in queryHandler's onQueryComplete with token 0.
			queryHandler.startQuery(token, null, uri, projection, selection, null, "sort_key COLLATE LOCALIZED asc");
		}
		else
			if (token == 1){ // 删除操作
				deleteDialog = new AlertDialog.Builder(this).create();
				deleteDialog.setCancelable(false);
				// show() comes before setContentView on the window, because AlertDialog installs
				// its own content when first shown and would replace a layout set earlier.
				deleteDialog.show();

				Window window = deleteDialog.getWindow();
				window.setContentView(R.layout.t_a);
				TextView tvMsg = window.findViewById(R.id.tv_dialog_info);
				Button btnOk = window.findViewById(R.id.btn_dialog_ok);

				// With the OK button hidden and the dialog not cancelable, the user can't dismiss
				// it while the deletion runs.
				btnOk.setVisibility(View.GONE);

				tvMsg.setText("正在删除联系人 ...");
				progressBar = window.findViewById(R.id.pb_dialog_loading);
				progressBar.setVisibility(View.VISIBLE);

				// The deletion runs on its own thread with the given selection; menu item 4 passes
				// a null selection through unchanged.
				new ContactDeleteThread(this, selection).start();
			}
	}

	/*
	 * 为通讯录列表设置新的适配器。
	 */
	static void showContacts(ContactsActivity activity, List list) {
		activity.adapter = new ContactsAdapter(activity, activity);
		activity.contactsList.setAdapter(activity.adapter);
	}

	/*
	 * 按姓名、号码或排序键的前缀筛选通讯录，匹配项插入到列表的最前面。
	 */
	static void filterContacts(ContactsActivity activity, String filter) {
		// Clearing and notifying first means that when nothing matches, the list already shows as
		// empty, so the final notify is needed only when there are matches.
		activity.contactItems.clear();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		int size = activity.rawContacts.size();
		for (int i = 0; i < size; i++) {
			ContentValues item = activity.rawContacts.get(i);
			String name = item.getAsString("NAME");
			String number = item.getAsString("NUM");
			String sortKey = item.getAsString("SORT_KEY");
			String info = item.getAsString("INFO");
			// A row matches if its name or number starts with the filter, or else if its sort key
			// starts with the filter converted by toUpperCase. Name and number must be non-null. An
			// empty filter matches every row.
			if (!name.startsWith(filter) && !number.startsWith(filter)) {
				if (sortKey.startsWith(PhoneUtils.toUpperCase(filter))) {
					// Each match is copied into a new ContentValues and inserted at index 0. So
					// matching rawContacts A, B, C end up shown as C, B, A.
					ContentValues match = new ContentValues();
					match.put("ID", item.getAsString("ID"));
					match.put("NAME", name);
					match.put("NUM", number);
					match.put("SORT_KEY", sortKey);
					match.put("INFO", info);
					activity.contactItems.add(0, match);
				}
			} else {
				ContentValues match = new ContentValues();
				match.put("ID", item.getAsString("ID"));
				match.put("NAME", name);
				match.put("NUM", number);
				match.put("SORT_KEY", sortKey);
				match.put("INFO", info);
				activity.contactItems.add(0, match);
			}
		}
		if (activity.contactItems.size() > 0) {
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 上下文点击事件
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
		// The id is then used as an index into contactItems, so it must equal the row's position
		// in that list.
		selectedIndex = (int) menuInfo.id; // 选择的行索引，即ListView适配器getItemId返回的结果。
		ContentValues selectedContent = contactItems.get(selectedIndex);
		String name = selectedContent.getAsString("NAME");
		String number = selectedContent.getAsString("NUM");
		String id = selectedContent.getAsString("ID");

		// Item 0 calls, item 2 opens the system contact editor, item 3 deletes one contact and
		// item 4 deletes with no selection; other ids fall through.
		switch (menuItem.getItemId()) {
		case 0:
			CallLauncher.startCallScreen(this, name, number);
			break;
		case 2:
			// Looks the number up through the phones filter URI and opens ACTION_EDIT on the first
			// matching contact. With no match nothing opens, and the cursor is closed either way.
			Uri personUri = Uri.parse("content://com.android.contacts/data/phones/filter/" + number);
			Cursor cursor = this.getContentResolver().query(personUri, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setData(contactUri);
				startActivity(intent);
			}
			cursor.close();
			break;
		case 3:
			queryOrDelete(1, "_id=" + id);
			// The row is removed and the list refreshed right away, without waiting for the delete
			// thread to finish.
			contactItems.remove(selectedIndex);
			adapter.notifyDataSetChanged();
			break;
		case 4:
			queryOrDelete(1, null);
			contactItems.clear();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		return super.onContextItemSelected(menuItem);
	}

	/*
	 * 创建时的事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_p);

		contactsList = findViewById(R.id.lv_phonebook_contacts);
		this.letterSideBar = findViewById(R.id.lv_phonebook_letterListView);
		this.letterSideBar.setOnLetterChangedListener(new LetterSelectionListener(this)); // 字母选择监听事件。
		// Created here because onResume, which follows onCreate, issues the first query through
		// it.
		queryHandler = new ContactsQueryHandler(this, this.getContentResolver());
		letterPositions = new HashMap<String, Integer>();
		handler = new Handler();
		hideOverlayRunnable = new HideLetterOverlayRunnable(this);

		// 获取布局管理器
		LayoutInflater inflater = LayoutInflater.from(this);
		// 通过布局管理器来导入布局
		letterOverlay = (TextView) inflater.inflate(R.layout.t_p_o, null);
		letterOverlay.setVisibility(View.INVISIBLE); // 设置不可见。
		// 设置参数
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); // 获取WINDOW_SERVICE
		// Not focusable and not touchable, the overlay floats over the activity as its own window
		// without taking input. It stays attached until onDestroy removes it.
		windowManager.addView(letterOverlay, lp);

		TextView goOnlineView = this.findViewById(R.id.tv_phonebook_online);
		goOnlineView.setOnClickListener(new NoOpClickListener(this));

		TextView addContactView = this.findViewById(R.id.tv_phonebook_add);
		addContactView.setOnClickListener(new ContactAddClickListener(this));

		EditText searchFilterTextbox = this.findViewById(R.id.et_phonebook_serch);
		searchFilterTextbox.addTextChangedListener(new ContactSearchWatcher(this));

		this.contactsList.setOnItemClickListener(new ContactItemClickListener(this));
		this.contactsList.setOnCreateContextMenuListener(new ContactContextMenuListener(this));
	}

	/**
	 * 按下按键时的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the default back handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 屏蔽返回按键。
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 销毁时移除字母浮层窗口
	 */
	@Override
	protected void onDestroy() {
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(letterOverlay);
		super.onDestroy();
	}

	/**
	 * 继续激活时的事件
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-queries each time the activity returns to the foreground, so changes made in the
		// system editor show up after resuming.
		queryOrDelete(0, null);
	}
}
