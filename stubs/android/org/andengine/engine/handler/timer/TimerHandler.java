// Stands in for AndEngine's TimerHandler: calls back after its seconds, again each period if it repeats.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float seconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	// double, so that sixty 1/60 s frames add up to a full second
	private double elapsed;
	private boolean fired;

	public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
		this.seconds = seconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (fired) {
			return;
		}
		elapsed += pSecondsElapsed;
		if (elapsed >= seconds) {
			elapsed -= seconds;
			fired = !autoReset;
			callback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		elapsed = 0;
		fired = false;
	}
}
