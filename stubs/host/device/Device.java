// Stands in for an Android device: runs the app under Robolectric, launching the launcher activity
// from the manifest with the web-service stand-ins up, and works its screen from commands on
// standard input (see README.md, "Start").
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.es.chat.girls.ava.joy.MainGameNew;
import com.es.chat.girls.ava.joy.MainGameOfflineNew;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServers;

public final class Device {
	private Device() {
	}

	public static void main(String[] args) throws Exception {
		StandInServers.start();
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** One run of the app, from the launcher to the end of input. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		private ActivityController<? extends Activity> controller;
		private SimpleBaseGameActivity activity;
		private int toastsSeen;

		@Test
		public void run() throws Exception {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
			if (found.isEmpty()) {
				System.out.println("no launcher activity in the manifest");
				return;
			}
			launch(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
			show();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			// Unlike a device, which returns to its home screen, the session ends as soon as the
			// activity finishes without starting another, and later input is left unread.
			for (String line; follow() && (line = in.readLine()) != null; ) {
				String[] word = line.trim().split("\\s+", 2);
				String[] n = word.length > 1 ? word[1].split("\\s+") : new String[0];
				switch (word[0]) {
				case "show" -> show();
				case "tap" -> {
					touch(MotionEvent.ACTION_DOWN, f(n[0]), f(n[1]));
					touch(MotionEvent.ACTION_UP, f(n[0]), f(n[1]));
				}
				case "drag" -> {
					float x = f(n[0]), from = f(n[1]), to = f(n[2]), step = to > from ? 10 : -10;
					touch(MotionEvent.ACTION_DOWN, x, from);
					// All moves carry the same timestamp, since the clock only advances on wait;
					// from 100 to 135 they go to 110, 120 and 130 before the up at 135.
					for (float y = from + step; step > 0 ? y <= to : y >= to; y += step) {
						touch(MotionEvent.ACTION_MOVE, x, y);
					}
					touch(MotionEvent.ACTION_UP, x, to);
				}
				case "type" -> {
					if (activity instanceof MainGameNew chat) {
						chat.myTyping.setText(word.length > 1 ? word[1] : "");
					} else {
						System.out.println("no input box on this screen");
					}
				}
				case "key" -> {
					int code = "menu".equals(word.length > 1 ? word[1] : "") ? KeyEvent.KEYCODE_MENU : KeyEvent.KEYCODE_BACK;
					// Down and up, as a key press reaches the activity (onKeyDown, then onKeyUp: Back finishes by default)
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				}
				case "wait" -> {
					// The main looper runs in steps of 0.1 s, with real pauses for the worker threads.
					for (long ms = (long) (f(n[0]) * 1000); ms > 0; ms -= 100) {
						shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
						Thread.sleep(20);
					}
				}
				case "" -> {
				}
				default -> System.out.println("unknown command: " + line);
				}
				// Runs only what is due now: without a wait the clock stands still, so no game
				// frame runs between commands, unlike a device.
				shadowOf(Looper.getMainLooper()).idle();
			}
		}

		private static float f(String number) {
			return Float.parseFloat(number);
		}

		/** Starts the activity that the intent resolves to, as the system does, and runs it a little. */
		private void launch(Intent intent) throws Exception {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println("no activity here for " + intent);
				return;
			}
			ActivityController<? extends Activity> previous = controller;
			if (previous != null) {
				previous.pause();
			}
			controller = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
			activity = (SimpleBaseGameActivity) controller.get();
			if (previous != null) {
				previous.stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
				}
			}
			System.out.println("started " + activity.getClass().getSimpleName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		/** Follows the current activity to the one it started; false once it finished without one. */
		private boolean follow() throws Exception {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				launch(next);
			} else if (activity.isFinishing()) {
				System.out.println(activity.getClass().getSimpleName() + " finished");
				return false;
			}
			return true;
		}

		/** A touch at camera coordinates, sent to the render view in its pixels. */
		private void touch(int action, float x, float y) {
			RenderSurfaceView view = ReflectionHelpers.getField(activity, "mRenderSurfaceView");
			Camera camera = activity.getEngine().getCamera();
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / camera.getWidth(),
					y * view.getHeight() / camera.getHeight(), 0));
		}

		/**
		 * Reads texts straight from the scene tree and toasts from Robolectric's record, rather
		 * than from pixels as on a screen.
		 */
		private void show() {
			System.out.println("screen: " + activity.getClass().getSimpleName());
			Scene picker = null;
			for (Scene scene = activity.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
				texts(scene);
				picker = scene;
			}
			if (activity instanceof MainGameOfflineNew && picker != activity.getEngine().getScene()) {
				// Level n's button is in column (n - 1) % 5 and row (n - 1) / 5; locked ones are tilted by 2 degrees.
				List<Integer> open = new ArrayList<>();
				for (int i = 0; i < picker.getChildCount(); i++) {
					Entity button = picker.getChildByIndex(i);
					if (button.getRotation() != 2) {
						open.add(5 * Math.round((button.getY() - 50) / (button.getHeight() * 1.05f))
								+ Math.round(button.getX() / button.getWidth()) + 1);
					}
				}
				System.out.println("  unlocked levels: " + open + " of 15");
			}
			List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toastsSeen < toasts.size(); toastsSeen++) {
				System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
			}
		}

		private static void texts(Entity entity) {
			for (int i = 0; i < entity.getChildCount(); i++) {
				Entity child = entity.getChildByIndex(i);
				if (child instanceof Text text) {
					System.out.println("  text: " + text.getText().toString().replace("\n", " / "));
				}
				texts(child);
			}
		}
	}
}
