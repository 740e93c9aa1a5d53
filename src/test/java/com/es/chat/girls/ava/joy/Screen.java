package com.es.chat.girls.ava.joy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.robolectric.util.ReflectionHelpers;

/** Drives an engine screen as a user does: touches on its render view, time on the main looper. */
final class Screen {
	private Screen() {
	}

	static void run(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Waits until a worker thread (a bot reply), through what it posts to the main looper, has made it true. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** A touch at camera coordinates, turned into view pixels as the device reports them. */
	static void touch(SimpleBaseGameActivity activity, int action, float x, float y) {
		RenderSurfaceView view = ReflectionHelpers.getField(activity, "mRenderSurfaceView");
		Camera camera = activity.getEngine().getCamera();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / camera.getWidth(),
				y * view.getHeight() / camera.getHeight(), 0));
	}

	static void tap(SimpleBaseGameActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A vertical drag in steps of 10 px. */
	static void drag(SimpleBaseGameActivity activity, float x, float fromY, float toY) {
		touch(activity, MotionEvent.ACTION_DOWN, x, fromY);
		float step = toY > fromY ? 10 : -10;
		for (float y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
			touch(activity, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(activity, MotionEvent.ACTION_UP, x, toY);
	}

	/** Every text shown under the entity, depth first. */
	static List<String> texts(Entity entity) {
		List<String> found = new ArrayList<>();
		for (int i = 0; i < entity.getChildCount(); i++) {
			Entity child = entity.getChildByIndex(i);
			if (child instanceof Text) {
				found.add(((Text) child).getText().toString());
			}
			found.addAll(texts(child));
		}
		return found;
	}
}
