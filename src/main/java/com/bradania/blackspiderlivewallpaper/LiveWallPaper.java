/*
 * Runs an Android live wallpaper on AndEngine: a preference-chosen background, animated spiders
 * climbing from the bottom edge, and splash sprites that fade out where the screen is touched. The
 * engine calls onCreateEngineOptions, then onCreateResources (which runs loadTextures), then
 * onCreateScene (which picks the background, builds two layers and calls addSpiders, which calls
 * addTarget once per spider). onResume runs onCreateScene again on the update thread, reusing the
 * saved callback. Texture regions must be loaded before any scene is built, and both layers must
 * exist before spiders are added or a touch arrives.
 */
package com.bradania.blackspiderlivewallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.andengine.engine.camera.Camera;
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

public class LiveWallPaper extends BaseLiveWallpaperService implements IOnSceneTouchListener{
	/**
	 * Fixed 320x480 design size; FillResolutionPolicy stretches it to the surface, so every
	 * position in this class is in these units.
	 */
	private static final int CAMERA_WIDTH = 320;
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera m_Camera;
	/**
	 * Replaced with a fresh scene on every onCreateScene call, including each resume.
	 */
	private Scene m_Scene;
	/**
	 * Atlas for the two-frame spider strip only.
	 */
	private BuildableBitmapTextureAtlas mBitmapTextureAtlas;
	private TiledTextureRegion mSpiderTextureRegion;
	/**
	 * Filled by loadTextures; splash region N is shown with background N in onSceneTouchEvent.
	 */
	private ITextureRegion mSplashRegion1, mSplashRegion2, mSplashRegion3,bgTextureRegion1,bgTextureRegion2,bgTextureRegion3;
	private ITexture mSplash1, mSplash2, mSplash3, bgTexture1,bgTexture2,bgTexture3;
	/**
	 * Full-screen sprite for the chosen background, rebuilt with each scene.
	 */
	Sprite bgSprite;

	// region group
	Entity backgroundLayer;
	/**
	 * Spiders go on foregroundLayer and splashes on backgroundLayer.
	 */
	Entity foregroundLayer;

	// temporary callback_scene for resume application.
	IGameInterface.OnCreateSceneCallback tempCallback_Scene;
	/**
	 * Holds up to 15 spiders, the largest count addSpiders asks for; a larger count there would run
	 * past the end of this array.
	 */
	private AnimatedSprite[] target = new AnimatedSprite[15];

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera covers the whole design area from the origin.
		m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument true asks for fullscreen.
		final EngineOptions engineOptions = new EngineOptions(true,ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), m_Camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Must finish before onCreateScene, which reads the regions this fills.
		loadTextures();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		// A new scene, so a rebuild does not stack onto the old layers.
		m_Scene = new Scene();

		// for resuming scene, scene need call this callback after resume.
		this.tempCallback_Scene = pOnCreateSceneCallback;

		// touch event attach to scene(all layer belong to m_scene).
		m_Scene.setOnSceneTouchListener(this);

		// Read on every build, so a changed setting shows after the next resume.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String prefbgchoose = pref.getString("prefBackground", "1");
		/**
		 * Default Background.
		 */
		
		if (prefbgchoose.equals("1")){
			// "1" or a missing key gives the first background, "2" the second, and any other value
			// the third.
			bgSprite = new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT,bgTextureRegion1,getVertexBufferObjectManager());
		}else if (prefbgchoose.equals("2")){
			bgSprite = new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT,bgTextureRegion2,getVertexBufferObjectManager());
		}else{
			bgSprite = new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT,bgTextureRegion3,getVertexBufferObjectManager());
		}
		// SpriteBackground draws bgSprite behind every attached child.
		m_Scene.setBackground(new SpriteBackground(bgSprite));


		/**
		 * Layer make for reduce manage entity.
		 */
		backgroundLayer = new Entity();
		foregroundLayer = new Entity();

		// Attach order sets draw order: the foreground is drawn after the background, so spiders
		// appear above splashes.
		m_Scene.attachChild(backgroundLayer);
		m_Scene.attachChild(foregroundLayer);
		// A touch area hit on ACTION_DOWN keeps receiving the later move and up events.
		m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

		/**
		 * set spider count.
		 */
		addSpiders();
		// Hands the scene to the engine. onResume calls this same callback again through
		// tempCallback_Scene.
		pOnCreateSceneCallback.onCreateSceneFinished(m_Scene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// There is nothing to populate; onCreateScene already built everything.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// ===========================================================
	// Method for spider count
	// ===========================================================


	public void addTarget(final int i) {

		Random rand = new Random();

		// The start x falls in 0..319. A y of CAMERA_HEIGHT puts the sprite's top on the bottom
		// edge, so it starts just off screen.
		int screenpos = rand.nextInt(CAMERA_WIDTH);

		// i must stay within 0..14 for the target array.
		target[i] = new AnimatedSprite(screenpos, CAMERA_HEIGHT, mSpiderTextureRegion, this.getVertexBufferObjectManager());
		// Cycles the two tiles at 100 ms per frame.
		target[i].animate(100);
		foregroundLayer.attachChild(target[i]);

		float x1 = target[i].getX();
		// x2 moves 150..159 right and x3 moves 150..159 back left, so x3 lands within 9 of x1. x4
		// is then 100..419 right of x3. Example: x1=100 gives x2=255 (+155), x3=103 (-152), and
		// x4=403 when nextInt returns 200, which is past the right edge.
		float x2 = x1 + (rand.nextInt(10)+150);
		float x3 = x2 - (rand.nextInt(10)+150);
		float x4 = x3 + rand.nextInt(CAMERA_WIDTH) + 100;

		float y1 = target[i].getY();
		// The divisor is 1 or 2, so each climb is 0..479 or 0..239 units. Example: y1=480 with
		// divisor 2 and nextInt(240)=120 gives y2=360. Two long climbs can take y3 below zero.
		float y2 = y1 -  (rand.nextInt(CAMERA_HEIGHT / (rand.nextInt(2) + 1)));
		float y3 = y2 -  (rand.nextInt(CAMERA_HEIGHT / (rand.nextInt(2) + 1)));
		// Ends 50 units above the top edge, out of view.
		float y4 = -50f;

		// Each move leg lasts 5..9 seconds and each turn 1 or 2 seconds.
		int time_speed = rand.nextInt(5) + 5;
		int time_rotate = rand.nextInt(2) + 1;

		// One pass is: turn, move, turn, move, turn, move. With time_rotate=2 and time_speed=7 a
		// pass takes 3*2+3*7=27 s. On each loop the first RotationModifier snaps the angle back to
		// 0 and the first MoveModifier puts the sprite back at (x1,y1), so the spider restarts
		// from the same bottom point.
		target[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(          
				new RotationModifier(time_rotate,0,45),
				new MoveModifier(time_speed, x1, x2,y1,y2),
				new RotationModifier(time_rotate,45,-45),
				new MoveModifier(time_speed, x2, x3, y2,y3),
				new RotationModifier(time_rotate,-45,45),
				new MoveModifier(time_speed, x3,x4,y3,y4))));
	}

	// ===========================================================
	// Method for onResume.
	// ===========================================================

	@Override
	protected synchronized void onResume() {
		super.onResume();
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Rebuilds the whole scene on every resume, on the update thread so the scene graph
					// is not replaced in the middle of a frame, and a changed background or spider count
					// takes effect. It reuses the callback and textures from the first start. If no
					// scene was created yet, the callback is null and the resulting exception is only
					// printed.
					onCreateScene(tempCallback_Scene);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// ===========================================================
	// Method for textures.
	// ===========================================================

	public void loadTextures() {

		/**
		 * Spider Animation
		 */
		mBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Splits gfx/spider.png into 2 columns by 1 row, giving the two frames animate(100) cycles
		// through.
		mSpiderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "gfx/spider.png", 2, 1);

		try {
			// Placing regions in the 512x256 atlas (0 border, 0 spacing, 1 padding) must come
			// before load uploads it. A failed build is only logged.
			this.mBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.mBitmapTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		/**
		 * Background Texture
		 */
		try{
			// Each texture gets an opener rather than a stream, so it can open the asset again
			// whenever it needs the pixels.
			bgTexture1 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg1.png");
				}
			});
			bgTexture2 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg2.png");
				}
			});
			bgTexture3 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/bg3.png");
				}
			});
			mSplash1 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/splash1.png");
				}
			});
			mSplash2 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/splash2.png");
				}
			});
			mSplash3 = new BitmapTexture(this.getTextureManager(),new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return getAssets().open("gfx/splash3.png");
				}
			});
			//postLoaded to GPU.
			bgTexture1.load();
			bgTexture2.load();
			bgTexture3.load();
			mSplash1.load();
			mSplash2.load();
			mSplash3.load();
			//cacheing in Texture Region.
			bgTextureRegion1 = TextureRegionFactory.extractFromTexture(bgTexture1);
			bgTextureRegion2 = TextureRegionFactory.extractFromTexture(bgTexture2);
			bgTextureRegion3 = TextureRegionFactory.extractFromTexture(bgTexture3);

			mSplashRegion1 = TextureRegionFactory.extractFromTexture(mSplash1);
			mSplashRegion2 = TextureRegionFactory.extractFromTexture(mSplash2);
			mSplashRegion3 = TextureRegionFactory.extractFromTexture(mSplash3);
		}catch(IOException e){
			// One IOException ends the block, so every region after the failing asset stays null.
			Debug.e(e);
		}

	}
	/**
	 * prefBeeSpeed "2" gives 10 spiders, "3" gives 15, and any other value or a missing key gives
	 * 5. Slots always fill from index 0.
	 */
	public void addSpiders() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String prefSpiderCount = pref.getString("prefBeeSpeed", "1");

		if (prefSpiderCount.equals("2")) {
			for(int i = 0 ; i < 10 ; i ++)
			{
				addTarget(i);
			}
		} else if (prefSpiderCount.equals("3")) {

			// 15 fills the target array exactly.
			for(int i = 0 ; i < 15 ; i ++)
			{
				addTarget(i);
			}
		} else {

			for(int i = 0 ; i < 5 ; i ++)
			{
				addTarget(i);
			}

		}
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Read on every touch, so toggling the effect applies at once.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean touchEffect = pref.getBoolean("prefTouchEffect", true);
		if (touchEffect){
			String prefbgchoose = pref.getString("prefBackground", "1");
			if (prefbgchoose.equals("1")){
				// The sprite's top-left sits 32 units left of and above the touch point. Each
				// splash gets its own copy of the region via deepCopy.
				final Sprite splashSprite = new Sprite(
						pSceneTouchEvent.getX()-32, pSceneTouchEvent.getY()-32,
						this.mSplashRegion1.deepCopy(),getVertexBufferObjectManager());
				backgroundLayer.attachChild(splashSprite);
				// Fades alpha from 1 to 0 over 8 seconds, then removes the sprite.
				splashSprite.registerEntityModifier(new AlphaModifier(8 ,1,0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						// Detaching is posted to the update thread rather than done inside the
						// modifier callback, which runs while the engine is updating entities.
						// dispose then frees the sprite's buffers.
						mEngine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								backgroundLayer.detachChild(splashSprite);
								splashSprite.dispose();
							}
						});
					}
				}));
			}else if (prefbgchoose.equals("2")){
				// Same as the first branch, using the second splash to match background "2".
				final Sprite splashSprite = new Sprite(
						pSceneTouchEvent.getX()-32, pSceneTouchEvent.getY()-32,
						this.mSplashRegion2.deepCopy(),getVertexBufferObjectManager());
				backgroundLayer.attachChild(splashSprite);
				splashSprite.registerEntityModifier(new AlphaModifier(8 ,1,0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						mEngine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								backgroundLayer.detachChild(splashSprite);
								splashSprite.dispose();
							}
						});
					}
				}));
			}else{
				// Same again with the third splash, used for any background value other than "1"
				// or "2".
				final Sprite splashSprite = new Sprite(
						pSceneTouchEvent.getX()-32, pSceneTouchEvent.getY()-32,
						this.mSplashRegion3.deepCopy(),getVertexBufferObjectManager());
				backgroundLayer.attachChild(splashSprite);
				splashSprite.registerEntityModifier(new AlphaModifier(8 ,1,0, new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						mEngine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								backgroundLayer.detachChild(splashSprite);
								splashSprite.dispose();
							}
						});
					}
				}));
			}
		}
		// Returns false, reporting the touch as not handled.
		return false;
	}
}
