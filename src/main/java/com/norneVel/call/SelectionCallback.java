package com.norneVel.call;

/**
 * Receives the key picked on a selector, such as the letter bar's letter.
 */
interface SelectionCallback {
	void onSelected(String s);
}
