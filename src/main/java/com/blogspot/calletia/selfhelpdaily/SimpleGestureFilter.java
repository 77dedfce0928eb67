/*
 * Each MotionEvent passed to onTouchEvent goes to a GestureDetector, which calls back into this
 * class's overrides; these then report to the listener given at construction.
 */
package com.blogspot.calletia.selfhelpdaily;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches that an activity hands on into swipes and double taps for its listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
	/**
	 * These two codes are the only directions onSwipe ever receives.
	 */
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	public interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		detector = new GestureDetector(context, this);
		listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// A fling counts as a swipe only when it moves further sideways than up or down. A mostly
		// vertical fling, or a diagonal with equal sides, returns false and is not reported.
		if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY()))
			return false;
		// Negative dx means the finger moved right to left, so going from x 300 to x 20 gives dx
		// -280 and SWIPE_LEFT.
		listener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}
}
