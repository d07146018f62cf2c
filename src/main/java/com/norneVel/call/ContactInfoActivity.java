/*
 * Shows the details of one phone number: name, number, an info label, a contact photo and that
 * number's call history. onCreate reads the destName, destNum and destInfo extras and fills the
 * header. It also starts an asynchronous call-log query for that exact number, newest first, and
 * the result is delivered to CallLogQueryHandler. On every return to the screen, onResume looks
 * the number up in the contacts provider, replaces the shown name with the stored display name and
 * chooses between the edit and add buttons. Clicks go to listener objects built with this
 * activity.
 */
package com.norneVel.call;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends Activity {
	private TextView editButton;
	private TextView addButton;
	private TextView backButton;
	private LinearLayout callLayout;
	private LinearLayout shareLayout;
	private TextView nameText;
	private TextView numberText;
	private TextView addressText;
	private String destInfoLabel;

	ListView callLogList;
	BaseAdapter callLogAdapter;
	List<ContentValues> callLogItems = new ArrayList<ContentValues>();
	String destName;
	String destNum;
	TextView callsCountText;
	private AsyncQueryHandler queryHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_i_ct);
		this.editButton = findViewById(R.id.tv_info_contact_edit);
		this.addButton = findViewById(R.id.tv_info_contact_add);
		ImageView photoView = findViewById(R.id.iv_info_contact_photo);
		this.nameText = findViewById(R.id.tv_info_contact_name);
		this.numberText = findViewById(R.id.tv_info_contact_num);
		this.addressText = findViewById(R.id.tv_info_contact_address);
		this.callsCountText = findViewById(R.id.tv_info_contact_calls_cou);
		this.callLogList = findViewById(R.id.lv_info_contact_callslog);
		// The handler is built before the extras are read, because the query below is started
		// through it.
		this.queryHandler = new CallLogQueryHandler(this, getContentResolver());
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				this.destName = bundle.getString("destName");
				this.destNum = bundle.getString("destNum");
				this.destInfoLabel = (bundle.getString("destInfo") + "用户");
				// The number is passed as a bound argument, so the provider matches it exactly.
				// The date DESC order puts the latest call first.
				String selection = "number" + " = ?";
				this.queryHandler.startQuery(1, null,
						CallLog.Calls.CONTENT_URI, null, selection,
						new String[] { String.valueOf(this.destNum) },
						"date DESC");
				this.nameText.setText(this.destName);
				this.numberText.setText(this.destNum);
				this.addressText.setText(this.destInfoLabel);
				// When no photo is found for the number, the photo view keeps its layout image.
				Bitmap photo = PhoneUtils.getContactPhoto(this, this.destNum);
				if (photo != null)
					photoView.setImageBitmap(photo);
			}
		} catch (Exception e) {
			// A failure while reading the extras or starting the query is only printed, and the
			// listeners below are still attached.
			System.out.println(e);
		}
		this.editButton.setOnClickListener(new ContactEditListener(this));
		this.addButton.setOnClickListener(new ContactAddListener(this));
		this.backButton = findViewById(R.id.tv_info_contact_back);

		this.backButton.setOnClickListener(new FinishListener(this));
		this.callLayout = findViewById(R.id.lay_info_contact_call);

		this.callLayout.setOnClickListener(new ConfirmCallListener(this));
		this.shareLayout = findViewById(R.id.lay_info_contact_fengxiang);
		this.shareLayout.setOnClickListener(new EmptyClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		ContentResolver cr = getContentResolver();
		// This runs synchronously on the UI thread on every resume, so a contact added or edited
		// on another screen shows up on return. data1 is the phone number column of this view and
		// must equal destNum exactly, so a differently formatted number finds no contact.
		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String[] contactFields = { "_id", "display_name", "data1" };
		Cursor cursor = cr.query(uri, contactFields, "data1=?",
				new String[] { String.valueOf(this.destNum) }, null);
		// From here the activity owns the cursor, which is deactivated and closed along with the
		// activity's lifecycle.
		startManagingCursor(cursor);
		if (cursor.getCount() > 0) {
			// Only the first match is used. Column 1 is display_name in the projection above.
			cursor.moveToFirst();
			this.nameText.setText(cursor.getString(1));
			this.editButton.setVisibility(View.VISIBLE);
			this.addButton.setVisibility(View.GONE);
		} else {
			// The edit button's visibility is left as it was.
			this.addButton.setVisibility(View.VISIBLE);
		}
	}
}
