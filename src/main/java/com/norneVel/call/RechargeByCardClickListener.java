package com.norneVel.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.AesCipher;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.PhoneUtils;

final class RechargeByCardClickListener implements View.OnClickListener{
	final RechargeActivity activity;

	RechargeByCardClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

@Override
public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.btn_rechargebycard_sumbit) {
		String cardId = activity.cardIdField.getText().toString();
		String targetTel = activity.targetTelField.getText().toString();
		String cardPwd = activity.cardPwdField.getText().toString();
		if (!PhoneUtils.isChinaMobile(targetTel)) {
			DialogHelper.show(activity, "您输入的被充值手机号码不正确!", null);
			return;
		}
		if (cardId.length() < 4 || cardId.length() > 22) {
			DialogHelper.show(activity, "您输入的充值卡卡号不正确!", null);
			return;
		}
		if (cardPwd.length() < 4 || cardPwd.length() > 22) {
			DialogHelper.show(activity, "您输入的充值卡密码不正确!", null);
			return;
		}
		String rechargeParam = targetTel + activity.pairSeparator + PhoneUtils.keyForIndex(3)
				+ activity.keyValueSeparator + cardId + activity.pairSeparator + PhoneUtils.keyForIndex(4)
				+ activity.keyValueSeparator + cardPwd + activity.pairSeparator + PhoneUtils.keyForIndex(6)
				+ activity.keyValueSeparator;

		try {
			DialogHelper.sendRequest(activity, "rec", new String(new AesCipher().decrypt(NetworkState.segment(0) + NetworkState.segment(3))).trim() + rechargeParam + "2", new String[]{""});
		} catch (Exception e) {
			
		}
		activity.cardIdField.setText("");
		activity.cardPwdField.setText("");
	}
	if (id == R.id.tv_rechargebycard_left) {// 打开银行充值页面
		Uri uri = Uri.parse("http://vcall.provider.example/bank.htm");  
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
		activity.startActivity(intent);  
	}
	if (id == R.id.tv_rechargebycard_right) {// 打开充值卡页面
		Uri uri = Uri.parse("http://vcall.provider.example/card.htm");  
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
		activity.startActivity(intent);  
	}
}
}
