package com.norneVel.call;

import android.media.ToneGenerator;
import android.text.Editable;
import android.view.View;

import com.norneVel.R;
import com.norneVel.dialer.PhoneUtils;

final class DialpadClickListener implements View.OnClickListener {
	final DialerActivity dialer;
	DialpadClickListener(DialerActivity dialer) {
		this.dialer = dialer;
	}
	
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.btn_tab1:
		case R.id.tv_tab1:// 拨号页面界面
			dialer.dialpadUpButton.setVisibility(View.VISIBLE);
			dialer.dialpadUpText.setVisibility(View.VISIBLE);
			dialer.tab1Button.setVisibility(View.GONE);
			dialer.tab1Text.setVisibility(View.GONE);
			dialer.keypadLayout.setVisibility(View.GONE);
			dialer.centerLayout.setVisibility(View.GONE);
			dialer.bottomMenu.setVisibility(View.VISIBLE);// 显示底部导航
			dialer.balanceChecking = true;
			break;
			
		case R.id.btn_tab2:
		case R.id.tv_tab2:
		case R.id.ly_tab2:
			dialer.switchTab(2);
			break;
			
		case R.id.btn_tab4:
		case R.id.tv_tab4:
		case R.id.ly_tab4:
			dialer.switchTab(4);
			break;
			
		case R.id.btn_tab5:
		case R.id.tv_tab5:
		case R.id.ly_tab5:
			dialer.switchTab(5);
			break;
			
		case R.id.btn_dialpad_up:// 激活键盘区域
		case R.id.tv_dialpad_up:
			dialer.dialpadUpButton.setVisibility(View.GONE);
			dialer.dialpadUpText.setVisibility(View.GONE);
			dialer.tab1Button.setVisibility(View.VISIBLE);
			dialer.tab1Text.setVisibility(View.VISIBLE);
			dialer.keypadLayout.setVisibility(View.VISIBLE);
			if (dialer.numberInput.getText().toString().equals("")) {
				dialer.centerLayout.setVisibility(View.GONE);
				dialer.bottomMenu.setVisibility(View.VISIBLE);
			} else {
				dialer.centerLayout.setVisibility(View.VISIBLE);
				dialer.bottomMenu.setVisibility(View.GONE);
			}
			dialer.balanceChecking = false;
			break;
			
		case R.id.lb_dialpad_down:// 缩回键盘区域
			dialer.dialpadUpButton.setVisibility(View.VISIBLE);
			dialer.dialpadUpText.setVisibility(View.VISIBLE);
			dialer.tab1Button.setVisibility(View.GONE);
			dialer.tab1Text.setVisibility(View.GONE);
			dialer.keypadLayout.setVisibility(View.GONE);
			dialer.centerLayout.setVisibility(View.GONE);
			dialer.bottomMenu.setVisibility(View.VISIBLE);// 显示底部导航
			break;
			
		case R.id.tv_more_callslog:
			break;
			
		case R.id.rly_chk_balance:
			dialer.checkBalance();
			break;
			
		case R.id.ly_dialcall:
			/** 获取拨号输入框中的电话号码 */
			String number = dialer.numberInput.getText().toString(); 
			CallLauncher.startCallScreen(dialer, null, number);
			
			// 呼叫完成之后清空号码框数据
			dialer.numberInput.getText().clear();
			dialer.centerLayout.setVisibility(View.GONE);
			
			dialer.titleBar.setVisibility(View.VISIBLE);
			dialer.bottomMenu.setVisibility(View.VISIBLE);
			break;
		
		case R.id.iv_dialnumdelete:
			dialer.titleBar.setVisibility(View.GONE);
			dialer.deleteLastDigit();
			break;
			
			default:
				dialer.centerLayout.setVisibility(View.VISIBLE);
				dialer.bottomMenu.setVisibility(View.GONE);
				dialer.titleBar.setVisibility(View.GONE);
				dialer.dialAddressText.setText("呼  叫");
				String key = DialerActivity.dialCodeMap.get(v.getId());
				
				if (key.equals("*")) {
					dialer.playTone(ToneGenerator.TONE_DTMF_S);
				} else if (key.equals("#")) {
					dialer.playTone(ToneGenerator.TONE_DTMF_P);
				} else {
					dialer.playTone(Integer.parseInt(key));
				}
				
				if (key.length() <= 0) {
					break;
				}
				
				Editable txt = dialer.numberInput.getText();
				if (txt.length() > 0){
					txt.insert(txt.length(), key);
				}else{
					txt.insert(0, key);
				}
				
				String num=dialer.numberInput.getText().toString();
				dialer.filterByPrefix(dialer.numberInput.getText().toString());
				if (num.length() >= 5) {
					dialer.dialAddressText.setText(PhoneUtils.lookupLocation(dialer,num));
				}
				
				break;
	}
	}
}
