package com.norneVel.call;

import android.content.Intent;
import android.view.View;

import com.norneVel.MainActivity;
import com.norneVel.R;
import com.norneVel.dialer.AesCipher;
import com.norneVel.dialer.DialogHelper;
import com.norneVel.dialer.NetworkState;
import com.norneVel.dialer.PhoneUtils;

final class RegisterCardClickListener implements View.OnClickListener {
    final RegisterCardActivity activity;
    
    RegisterCardClickListener(RegisterCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reg_card_n) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        } else if (id == R.id.btn_reg_card_y) {
            activity.pendingTel = activity.telField.getText().toString().trim();
            if (MainActivity.isFirstStart) {
                activity.pendingId = activity.cardIdField.getText().toString().trim();
            }
            activity.pendingPwd = activity.pwdField.getText().toString().trim();
            if (!PhoneUtils.isChinaMobile(activity.pendingTel)) {
                DialogHelper.show(activity, "请输入您的真实手机号", null);
            } else if (MainActivity.isFirstStart && (activity.pendingId.length() < 3 || activity.pendingId.length() > 22)) {
                DialogHelper.show(activity, "您输入充值卡卡号有错误", null);
            } else if (activity.pendingPwd.length() < 6 || activity.pendingPwd.length() > 12) {
                DialogHelper.show(activity, MainActivity.isFirstStart ? "您输入充值卡密码有错误" : "请输入您能记住的6~12个数字", null);
            } else {
                try {
                    String params = MainActivity.isFirstStart
                            ? activity.pendingTel + activity.pairSeparator + PhoneUtils.keyForIndex(3)
                            + activity.keyValueSeparator + activity.pendingId + activity.pairSeparator + PhoneUtils.keyForIndex(4)
                            + activity.keyValueSeparator + activity.pendingPwd + activity.pairSeparator + PhoneUtils.keyForIndex(6)
                            + activity.keyValueSeparator
                            : activity.pendingTel + activity.pairSeparator + PhoneUtils.keyForIndex(7)
                            + activity.keyValueSeparator + activity.pendingPwd;

                    DialogHelper.sendRequest(activity, "reg", new String(new AesCipher().decrypt(MainActivity.isFirstStart
                            ? NetworkState.segment(0) + NetworkState.segment(3) : NetworkState.segment(5))).trim()
                            + params + "2", new String[]{activity.pendingTel, activity.pendingPwd});
                } catch (Exception e) {
                    // 忽略
                }
            }
        }
    }
}
