/*
 * Lays out the more page and gives all nine rows one shared MoreMenuClickListener built with this
 * activity.
 */
package com.norneVel.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norneVel.R;

/**
 * 更多页面：每一行都交给 MoreMenuClickListener 处理。
 */
public class MoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.t_mo);
		View.OnClickListener clickListener = new MoreMenuClickListener(this);
		int[] rows = { R.id.lay_more_item_AboutUs, R.id.lay_more_item_OurWebsite,
				R.id.lay_more_item_ChkBalance, R.id.lay_more_item_BindAcc,
				R.id.lay_more_item_ModifyPwd, R.id.lay_more_item_CallNotice,
				R.id.lay_more_item_LineHidden, R.id.lay_more_item_AreaCode,
				R.id.lay_more_item_delAcct };
		// Every id must exist in t_mo, or findViewById returns null and this call throws.
		for (int row : rows)
			findViewById(row).setOnClickListener(clickListener);
	}
}
