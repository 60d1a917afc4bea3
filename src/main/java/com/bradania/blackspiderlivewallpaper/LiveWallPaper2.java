/*
 * Runs a live wallpaper that shows animated spiders climbing over a chosen background and leaves a
 * fading splash wherever the screen is touched. onCreateScene calls loadTextures, builds the
 * background and two layers, then fills the foreground layer through addSpiders and addTarget.
 * onResume reruns onCreateScene on the update thread, so changed preferences take effect on the
 * next rebuild. Three stored preferences choose the background and splash images, the spider count
 * and whether touches draw splashes. The scene callback saved on the first creation is reused by
 * every rebuild.
 */
package com.bradania.blackspiderlivewallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class LiveWallPaper2 extends BaseLiveWallpaperService implements IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	static int counter = 0;
	static int total = 0;
	static int bonus = 0;
	static float mEffectSpawnDelay = 3.0f;
	static float mEffectSpawnDelay_temp = 0.0f;
	RotationModifier rot;

	private Camera m_Camera;

	private Scene m_Scene;

	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mSpiderTextureRegion;
	private ITexture bgTexture;
	private ITextureRegion bgTextureRegion;
	private ITexture mSplash;
	private ITextureRegion mSplashRegion;

	Entity foregroundLayer;
	Entity backgroundLayer;

	IGameInterface.OnCreateSceneCallback tempCallback_Scene;

	int sprite_tag = 0;

	int splash = 0;

	TimerHandler spriteTimerHandler;

	int what = 0;

	/**
	 * Sized 15 because that is the largest count addSpiders spawns. A larger count would overrun
	 * this array.
	 */
	private AnimatedSprite[] target = new AnimatedSprite[15];

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public EngineOptions onCreateEngineOptions() {

		// The scene is laid out in a fixed 320 by 480 space, and FillResolutionPolicy stretches
		// that space over the whole screen.
		m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), this.m_Camera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;

	}

	/**
	 * Textures are loaded in onCreateScene instead, so each rebuild reads the current preferences;
	 * this step only reports that it is done.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		// Initializing Scene
		// -------------------------------------------------------
		this.m_Scene = new Scene();
		// Saved so that onResume can run the whole build again and hand the new scene to the same
		// callback.
		tempCallback_Scene = pOnCreateSceneCallback;
		// Setting Touch Listener Entity
		// -------------------------------------------------------
		this.m_Scene.setOnSceneTouchListener(this);

		// Must run before the background sprite is built, because it sets bgTextureRegion and
		// mSplashRegion.
		loadTextures();

		// Setting Background
		// -------------------------------------------------------
		final Sprite bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion,
				getVertexBufferObjectManager());

		this.m_Scene.setBackground(new SpriteBackground(bgSprite));

		// The background layer is attached first, so it draws beneath the foreground layer; touch
		// splashes go into it and spiders into the foreground.
		backgroundLayer = new Entity();
		foregroundLayer = new Entity();
		m_Scene.attachChild(backgroundLayer);
		m_Scene.attachChild(foregroundLayer);

		this.m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

		// Spawn Target
		// -------------------------------------------------------
		addSpiders();

		pOnCreateSceneCallback.onCreateSceneFinished(this.m_Scene);

	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// Nothing is added here, because addSpiders already ran in onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	// Creating target

	public void addTarget(int index) {

		Random rand = new Random();
		int x = rand.nextInt(CAMERA_WIDTH);
		// Each spider starts at a random x from 0 to 319 on the bottom edge, at y 480.
		target[index] = new AnimatedSprite(x, CAMERA_HEIGHT, mSpiderTextureRegion, getVertexBufferObjectManager());
		// spider.png is cut into two frames, so the sprite switches between them every 100 ms.
		target[index].animate(100);

		foregroundLayer.attachChild(target[index]);

		final float pos1_x = target[index].getX();
		// The path zigzags right, then back, then right again. For example, with x 100 and random
		// offsets 5, 3 and 40, the x values are 100, 255, 102 and 242.
		final float pos2_x = pos1_x + (rand.nextInt(10) + 150);
		final float pos3_x = pos2_x - (rand.nextInt(10) + 150);
		final float pos4_x = pos3_x + 100 + rand.nextInt(CAMERA_WIDTH);
		final float pos1_y = target[index].getY();
		// The inner nextInt picks a divisor of 1 or 2, so each upward step is 0 to 479 or 0 to 239
		// pixels.
		final float pos2_y = pos1_y - rand.nextInt(CAMERA_HEIGHT / (rand.nextInt(2) + 1));
		final float pos3_y = pos2_y - rand.nextInt(CAMERA_HEIGHT / (rand.nextInt(2) + 1));
		// The last move ends 50 pixels above the top edge, out of view.
		final float pos4_y = -50f;
		int timer_move = rand.nextInt(5) + 5;
		int timer_rotate = rand.nextInt(2) + 1;

		// The sequence tilts the sprite before each of its three moves. Because every MoveModifier
		// starts from fixed coordinates, each loop pass restarts at the bottom start point. One
		// pass lasts 3 times (timer_rotate + timer_move) seconds, for example 18 s with values 1
		// and 5.
		target[index].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(
				timer_rotate, 0, 45), new MoveModifier(timer_move, pos1_x, pos2_x, pos1_y, pos2_y),
				new RotationModifier(timer_rotate, 45, -45), new MoveModifier(timer_move, pos2_x, pos3_x, pos2_y,
						pos3_y), new RotationModifier(timer_rotate, -45, 45), new MoveModifier(timer_move, pos3_x,
						pos4_x, pos3_y, pos4_y))));
	}

	// Removing targets:

	public void removeSprite(final Sprite target) {

		// Detaching is deferred to the update thread so that the layer's child list does not
		// change while a frame is being processed.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				foregroundLayer.detachChild(target);
				System.gc();
			}
		});

	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// The rebuild runs on the update thread so the scene graph is not replaced in the middle of
		// a frame.
		this.mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					LiveWallPaper2.this.onCreateScene(LiveWallPaper2.this.tempCallback_Scene);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		counter = 0;
		splash = 0;
		total = 0;

	}

	public void loadTextures() {
		// Each rebuild loads new textures, so those of the last build are unloaded first.
		if (this.mBitmapTextureAtlas != null) {
			this.mBitmapTextureAtlas.unload();
		}
		if (this.bgTexture != null) {
			this.bgTexture.unload();
		}
		if (this.mSplash != null) {
			this.mSplash.unload();
		}
		// The atlas is 512 by 256 pixels with nearest filtering, and it holds only the spider
		// sheet.
		this.mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256,
				TextureOptions.NEAREST);

		this.mSpiderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas,
				this, "gfx/spider.png", 2, 1);

		try {
			// The builder packs the sources with no border and no spacing, and adds a 1-pixel
			// padding around each source.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));

			this.mBitmapTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Load Background
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// "2" selects bg2 and splash2, and "3" selects bg3 and splash3. Any other value, including
		// the default "1", falls back to the first pair.
		final String prefbgchoose = pref.getString("prefBackground", "1");

		try {

			// The opener captures prefbgchoose and is only called when load() reads the image.
			this.bgTexture = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					if (prefbgchoose.equals("2")) {
						return LiveWallPaper2.this.getAssets().open("gfx/bg2.png");
					} else if (prefbgchoose.equals("3")) {
						return LiveWallPaper2.this.getAssets().open("gfx/bg3.png");
					} else {
						return LiveWallPaper2.this.getAssets().open("gfx/bg1.png");
					}
				}
			});
			this.mSplash = new BitmapTexture(this.getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					if (prefbgchoose.equals("2")) {
						return LiveWallPaper2.this.getAssets().open("gfx/splash2.png");
					} else if (prefbgchoose.equals("3")) {
						return LiveWallPaper2.this.getAssets().open("gfx/splash3.png");
					} else {
						return LiveWallPaper2.this.getAssets().open("gfx/splash1.png");
					}
				}
			});
			// load() calls the openers above, so the asset chosen by prefbgchoose is read here. If
			// the read throws IOException, the error is logged and both regions keep whatever they
			// held before.
			this.bgTexture.load();
			this.mSplash.load();

			this.bgTextureRegion = TextureRegionFactory.extractFromTexture(this.bgTexture);
			this.mSplashRegion = TextureRegionFactory.extractFromTexture(this.mSplash);

		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	public void addSpiders() {

		// Load BEE SPEED

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Despite its key, this preference sets how many spiders spawn: "2" gives 10, "3" gives
		// 15, and any other value gives 5.
		final String prefSpiderCount = pref.getString("prefBeeSpeed", "1");

		if (prefSpiderCount.equals("2")) {
			for (int i = 0; i < 10; i++) {
				addTarget(i);
			}
		} else if (prefSpiderCount.equals("3")) {
			for (int i = 0; i < 15; i++) {
				addTarget(i);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				addTarget(i);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Touch splashes are on by default when the preference has never been set.
		final boolean touchEffect = pref.getBoolean("prefTouchEffect", true);
		
		if (touchEffect) {

			// A splash is created for every touch event the scene delivers, at the touch point.
			// Each one gets its own copy of the region.
			final Sprite splashSprite = new Sprite(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(),
					mSplashRegion.deepCopy(), getVertexBufferObjectManager());
			this.backgroundLayer.attachChild(splashSprite);
			// The splash fades from fully opaque to transparent over 8 seconds.
			splashSprite.registerEntityModifier(new AlphaModifier(8f, 1, 0, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Removal is deferred to the next update, because this listener runs while the
					// layer is updating its children. The sprite is also disposed so that it
					// releases its resources.
					LiveWallPaper2.this.mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							LiveWallPaper2.this.backgroundLayer.detachChild(splashSprite);
							splashSprite.dispose();
						}
					});
				}
			}));

		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}

}
