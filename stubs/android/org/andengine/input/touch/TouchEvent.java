// Stands in for AndEngine's TouchEvent: a touch action (MotionEvent's ACTION_DOWN/UP/MOVE) at a scene point.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int action;
	private final float x, y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public boolean isActionDown() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == MotionEvent.ACTION_UP;
	}

	public boolean isActionMove() {
		return action == MotionEvent.ACTION_MOVE;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
