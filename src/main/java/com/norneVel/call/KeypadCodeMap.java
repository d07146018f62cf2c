/*
 * Maps each keypad button view id to a pair of ints. The first value runs from 0 to 11 and the
 * second is always the first plus 7. The ten digit keys come first, then numxinghao and
 * numjinghao.
 */
package com.norneVel.call;

import java.util.HashMap;

import com.norneVel.R;

@SuppressWarnings("serial")
final class KeypadCodeMap extends HashMap<Integer, int[]> {
	KeypadCodeMap() {
		put(R.id.num0, new int[] { 0, 7 });
		put(R.id.num1, new int[] { 1, 8 });
		put(R.id.num2, new int[] { 2, 9 });
		put(R.id.num3, new int[] { 3, 10 });
		put(R.id.num4, new int[] { 4, 11 });
		put(R.id.num5, new int[] { 5, 12 });
		put(R.id.num6, new int[] { 6, 13 });
		put(R.id.num7, new int[] { 7, 14 });
		put(R.id.num8, new int[] { 8, 15 });
		put(R.id.num9, new int[] { 9, 16 });
		put(R.id.numxinghao, new int[] { 10, 17 });
		put(R.id.numjinghao, new int[] { 11, 18 });
	}
}
