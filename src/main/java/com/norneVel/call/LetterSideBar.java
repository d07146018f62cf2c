/*
 * Draws the 27 keys in equal rows down the view's height. Each down or move touch is mapped to the
 * row under the finger, and that row's letter goes to the SelectionCallback.
 */
package com.norneVel.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录侧边字母栏：从上到下画出 # 和 A-Z，触摸或滑过时回调手指下的字母。
 */
public class LetterSideBar extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private SelectionCallback listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterChangedListener(SelectionCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float rowHeight = getHeight() / (float) LETTERS.length;
		// Text is 80% of the smaller of the row height and the width, so it fits both tall and
		// narrow bars.
		paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++)
			canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 0.8f), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// On a bar 540 px tall, a touch at y=250 gives 250/540*27=12.5, truncated to 12, which
			// is L. A y at or past the height gives 27 or more and is ignored.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			if (index >= 0 && index < LETTERS.length && listener != null)
				listener.onSelected(LETTERS[index]);
		}
		// Returning true for every event keeps the later move events of the gesture coming to this
		// view.
		return true;
	}
}
