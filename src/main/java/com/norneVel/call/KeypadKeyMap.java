package com.norneVel.call;

import com.norneVel.R;

import java.util.HashMap;

@SuppressWarnings("serial")
final class KeypadKeyMap extends HashMap<Integer, String> {
	KeypadKeyMap() {
		put(R.id.num0, "0");
		put(R.id.num1, "1");
		put(R.id.num2, "2");
		put(R.id.num3, "3");
		put(R.id.num4, "4");
		put(R.id.num5, "5");
		put(R.id.num6, "6");
		put(R.id.num7, "7");
		put(R.id.num8, "8");
		put(R.id.num9, "9");
		put(R.id.numxinghao, "*");
		put(R.id.numjinghao, "#");
	}
}
