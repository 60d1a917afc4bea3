/* Stand-in for the AndEngine live-wallpaper extension, not served here. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

/**
 * A wallpaper service that runs an AndEngine game: the game is created once, when the first surface is
 * created, and the engine is updated while the wallpaper is visible. Nothing is drawn.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	protected void onResume() {
		mEngine.start();
	}

	protected void onPause() {
		mEngine.stop();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	/** onCreateResources, then onCreateScene, then onPopulateScene, each started by the one before. */
	private void onCreateGame() {
		OnPopulateSceneCallback populated = () -> {
		};
		OnCreateSceneCallback sceneCreated = pScene -> {
			mEngine.setScene(pScene);
			try {
				onPopulateScene(pScene, populated);
			} catch (Exception e) {
				Debug.e(e);
			}
		};
		try {
			onCreateResources(() -> {
				try {
					onCreateScene(sceneCreated);
				} catch (Exception e) {
					Debug.e(e);
				}
			});
		} catch (Exception e) {
			Debug.e(e);
		}
	}

	public class LiveWallpaperEngine extends WallpaperService.Engine {
		private int mSurfaceWidth, mSurfaceHeight;

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!mGameCreated) {
				mGameCreated = true;
				onCreateGame();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pSurfaceHolder, int pFormat, int pWidth,
				int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			mSurfaceWidth = pWidth;
			mSurfaceHeight = pHeight;
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			if (pVisible) {
				onResume();
			} else {
				onPause();
			}
		}

		/** Stretches the camera over the surface, as the fill policy does, to place the touch in the scene. */
		@Override
		public void onTouchEvent(MotionEvent pMotionEvent) {
			Scene scene = mEngine.getScene();
			if (scene != null && scene.getOnSceneTouchListener() != null) {
				Camera camera = mEngine.getCamera();
				scene.getOnSceneTouchListener().onSceneTouchEvent(scene,
						new TouchEvent(pMotionEvent.getX() * camera.getWidth() / mSurfaceWidth,
								pMotionEvent.getY() * camera.getHeight() / mSurfaceHeight));
			}
		}
	}
}
