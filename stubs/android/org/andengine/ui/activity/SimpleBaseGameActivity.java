// Stands in for AndEngine's SimpleBaseGameActivity (with BaseGameActivity): creates the engine and
// the render view, builds the game after the first onResume has returned, and runs 60 frames per
// second on the main looper while resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean gameCreated;
	private long loopStart;
	private int frame;

	// Frame n is due at loopStart + n/60 s, so each second holds exactly 60 frames.
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			mEngine.onUpdate(1f / 60);
			frame++;
			handler.postAtTime(this, loopStart + frame * 1000L / 60);
		}
	};

	private final Runnable startTask = () -> {
		if (!gameCreated) {
			gameCreated = true;
			onCreateResources();
			mEngine.setScene(onCreateScene());
			onGameCreated();
		}
		loopStart = SystemClock.uptimeMillis();
		frame = 1;
		handler.postAtTime(frameTask, loopStart + 1000L / 60);
	};

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	public void onGameCreated() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
	}

	// Like AndEngine, whose game starts when the surface appears after the first resume.
	@Override
	protected void onResume() {
		super.onResume();
		handler.post(startTask);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(startTask);
		handler.removeCallbacks(frameTask);
		super.onPause();
	}

	/** Frames and touches run on the main looper here, so that is the update thread. */
	public void runOnUpdateThread(Runnable runnable) {
		handler.post(runnable);
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public FontManager getFontManager() {
		return fontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
