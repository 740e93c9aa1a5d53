// Stands in for AndEngine's RenderSurfaceView: a plain view (no GL) that turns its touches into
// TouchEvents in camera coordinates and hands them to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class RenderSurfaceView extends View {
	private Engine engine;

	public RenderSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Engine engine, SimpleBaseGameActivity listener) {
		this.engine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Camera camera = engine.getCamera();
		engine.onTouchEvent(new TouchEvent(event.getActionMasked(), event.getX() * camera.getWidth() / getWidth(),
				event.getY() * camera.getHeight() / getHeight()));
		return true;
	}
}
