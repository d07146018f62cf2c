package com.norneVel.call;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.norneVel.R;
import com.norneVel.dialer.AesCipher;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.NetworkTask;
import com.norneVel.dialer.PhoneUtils;

/**
 * 通知页面：账户状态（ChkBalance）或关于我们（AboutUs）。
 */
public class NoticeActivity extends Activity {
	TextView balanceView, dateView;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_n);
		prefs = getSharedPreferences("times.tel.com", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.tv_notice_title)).setText(getIntent().getStringExtra("txtTitle"));
		findViewById(R.id.tv_notice_left).setOnClickListener(new NoticeClickListener(this));
		balanceView = findViewById(R.id.tv_notice_balance);
		dateView = findViewById(R.id.tv_notice_date);
		String toDo = getIntent().getStringExtra("toDo");
		if ("ChkBalance".equals(toDo)) {
			findViewById(R.id.lay_notice_acc_balance).setVisibility(View.VISIBLE);
			// The placeholder is shown while the state request runs.
			balanceView.setText("查询中...");
			NetworkTask task = new NetworkTask();
			task.setListener(new NoticeResponseHandler(this));
			// The state address is decrypted from segments 0 and 1, and the bound number is
			// appended to it; with no bound number the empty default is appended.
			task.execute(new String[] { "state", new String(new AesCipher().decrypt(NetworkState.segment(0)
					+ NetworkState.segment(1))).trim() + prefs.getString("times_user_bindtel", "") });
		} else if ("AboutUs".equals(toDo)) {
			// The same line as the welcome screen's, with the year in GMT+8.
			Time t = new Time("GMT+8");
			t.setToNow();
			TextView infoView = findViewById(R.id.tv_notice_info);
			infoView.setVisibility(View.VISIBLE);
			// The year comes from the GMT+8 clock, so near New Year it can differ from the
			// device's local year.
			infoView.setText("©" + t.year + " " + "微电话" + "    版本: V" + PhoneUtils.getVersionName(this));
		}
	}
}
