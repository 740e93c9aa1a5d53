// Stands in for AndEngine's UpdateHandlerList: runs its handlers in order over a snapshot, so that a
// handler may register or unregister handlers during a pass.
package org.andengine.engine.handler;

import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateHandlerList extends CopyOnWriteArrayList<IUpdateHandler> implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : this) {
			handler.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (IUpdateHandler handler : this) {
			handler.reset();
		}
	}
}
