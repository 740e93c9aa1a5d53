// Stands in for AndEngine's Scene: the root entity with update handlers, touch areas and listeners,
// and an optional child scene that is updated after it and gets touches instead of it.
package org.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final UpdateHandlerList updateHandlers = new UpdateHandlerList();
	private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<>();
	private volatile Scene childScene;
	private Scene parentScene;
	private SpriteBackground background;
	private IOnSceneTouchListener sceneTouchListener;
	private IOnAreaTouchListener areaTouchListener;

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void setBackground(SpriteBackground background) {
		this.background = background;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		updateHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		updateHandlers.remove(handler);
	}

	public void registerTouchArea(ITouchArea area) {
		touchAreas.add(area);
	}

	public boolean unregisterTouchArea(ITouchArea area) {
		return touchAreas.remove(area);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		sceneTouchListener = listener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
		areaTouchListener = listener;
	}

	public void setChildScene(Scene child) {
		child.parentScene = this;
		childScene = child;
	}

	public boolean hasChildScene() {
		return childScene != null;
	}

	public Scene getChildScene() {
		return childScene;
	}

	/** Takes this scene off the scene it is the child scene of. */
	public void back() {
		if (parentScene != null) {
			parentScene.childScene = null;
			parentScene = null;
		}
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		updateHandlers.onUpdate(secondsElapsed);
		super.onUpdate(secondsElapsed);
		Scene child = childScene;
		if (child != null) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** A touch in scene coordinates: child scene, else touch areas newest first, else the scene listener. */
	public boolean onSceneTouchEvent(TouchEvent event) {
		Scene child = childScene;
		if (child != null) {
			return child.onSceneTouchEvent(event);
		}
		Object[] areas = touchAreas.toArray();
		for (int i = areas.length - 1; i >= 0; i--) {
			ITouchArea area = (ITouchArea) areas[i];
			if (!area.contains(event.getX(), event.getY())) {
				continue;
			}
			float[] local = area.convertSceneToLocalCoordinates(event.getX(), event.getY());
			if (area.onAreaTouched(event, local[0], local[1]) || areaTouchListener != null
					&& areaTouchListener.onAreaTouched(event, area, local[0], local[1])) {
				return true;
			}
		}
		return sceneTouchListener != null && sceneTouchListener.onSceneTouchEvent(this, event);
	}
}
