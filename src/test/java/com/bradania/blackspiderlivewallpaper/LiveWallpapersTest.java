/*
 * Drives each wallpaper service through Robolectric the way the system would start it. start()
 * finds the service among the package's wallpaper services, checks its bind permission, builds it,
 * and walks its wallpaper engine through create, surface creation, a 640x960 surface and
 * visibility, so the game is built and the frame loop is posted on the main looper. Time moves
 * only through advance(), which idles that looper, so frames, animations and fades move only as
 * far as a test asks. Tests write default shared preferences before start() or between a hide and
 * a show, then inspect layers, positions and texture bytes. The engine field always holds the
 * engine of the service started last, so touches and visibility changes go to that service.
 */
package com.bradania.blackspiderlivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1-6: each wallpaper service as the manifest declares it, run on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpapersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * Set by start(); touchSurfaceAt and the visibility calls in the tests need start() to have
	 * run first.
	 */
	private WallpaperService.Engine engine;

	/** Creates the service the manifest declares as a live wallpaper, then its surface, shown at 640x960 for a frame. */
	private <T extends BaseLiveWallpaperService> T start(Class<T> type) {
		// Only services answering the wallpaper intent are searched; findFirst().get() throws
		// NoSuchElementException when the manifest does not declare this class that way, failing
		// the test before the service is built.
		ServiceInfo declared = context.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
				.stream().map(r -> r.serviceInfo).filter(s -> s.name.equals(type.getName())).findFirst().get();
		assertEquals(android.Manifest.permission.BIND_WALLPAPER, declared.permission);
		// create() runs the service's onCreate, which builds the AndEngine engine from the options
		// the wallpaper returns.
		T service = Robolectric.buildService(type).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// Game creation happens here, once per service, because the base service remembers that
		// the game was already created.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The surface is twice the 320x480 camera that the first test checks, so touches are
		// halved on the way in: (320, 480) on the surface is (160, 240) in the scene.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 640, 960);
		// Becoming visible resumes the service, which starts the engine; its first frame is posted
		// 16 ms later.
		engine.onVisibilityChanged(true);
		// 20 ms lets exactly one 16 ms frame run, so runnables queued with runOnUpdateThread
		// during setup run, and the scene gets one update before the caller looks at it.
		advance(20);
		return service;
	}

	private void touchSurfaceAt(float x, float y) {
		// The arguments are downTime, eventTime, action, x, y and metaState; the engine maps x and
		// y from surface to camera units.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void advance(long millis) {
		// idleFor moves the paused main looper's clock and runs every message due within that
		// span, including each repost of the frame runnable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Passes only when the texture's stream gives the same bytes as the asset file; the cast
	 * throws ClassCastException for any texture that is not a BitmapTexture.
	 */
	private void assertShows(String asset, Sprite sprite) throws IOException {
		BitmapTexture texture = (BitmapTexture) sprite.getTextureRegion().getTexture();
		try (InputStream expected = context.getAssets().open(asset);
				InputStream actual = texture.getInputStreamOpener().open()) {
			assertArrayEquals(asset, expected.readAllBytes(), actual.readAllBytes());
		}
	}

	/**
	 * Only the layer's last child is checked, so that child must be an AnimatedSprite; 480 is the
	 * camera height, the bottom edge, and after 150 ms the animation must have moved on exactly
	 * one tile.
	 */
	private static void assertSpidersStartAtBottomAndMove(Entity foregroundLayer, int count) {
		assertEquals(count, foregroundLayer.getChildCount());
		AnimatedSprite spider = (AnimatedSprite) foregroundLayer.getChildByIndex(count - 1);
		assertEquals(480, spider.getY(), 0);
		float startX = spider.getX();
		advance(150);
		assertEquals(1, spider.getCurrentTileIndex());
		advance(3000);
		// Three more seconds must have changed x, so the spider has a running move.
		assertNotEquals(startX, spider.getX());
	}

	/** Splash at (x, y) in the layer, fading over 8 s, then detached and disposed. */
	private void assertSplashFadesAndGoes(Entity layer, String asset, float x, float y)
			throws IOException {
		assertEquals(1, layer.getChildCount());
		Sprite splash = (Sprite) layer.getChildByIndex(0);
		assertEquals(x, splash.getX(), 0);
		assertEquals(y, splash.getY(), 0);
		assertShows(asset, splash);
		// Four seconds in, the fade is under way: alpha lies strictly between 0 and 1 and the
		// splash is still attached.
		advance(4000);
		assertTrue(splash.getAlpha() > 0 && splash.getAlpha() < 1);
		assertEquals(1, layer.getChildCount());
		// 8.1 s in total passes the 8 s fade; the extra 100 ms covers the 16 ms frame steps before
		// removal and disposal show.
		advance(4100);
		assertEquals(0, layer.getChildCount());
		assertTrue(splash.isDisposed());
	}

	@Test
	public void liveWallPaperStartsWithChosenBackgroundAndMovingSpiders() throws IOException {
		LiveWallPaper wallpaper = start(LiveWallPaper.class);
		EngineOptions options = wallpaper.getEngine().getEngineOptions();
		assertEquals(320, options.getCamera().getWidth(), 0);
		assertEquals(480, options.getCamera().getHeight(), 0);
		assertEquals(ScreenOrientation.PORTRAIT_FIXED, options.getScreenOrientation());
		assertTrue(options.getAudioOptions().needsSound());
		// assertSame demands the very sprite held in bgSprite, not merely one built from the same
		// texture.
		assertSame(wallpaper.bgSprite, wallpaper.getEngine().getScene().getBackground().getSprite());
		assertShows("gfx/bg1.png", wallpaper.bgSprite);
		assertSpidersStartAtBottomAndMove(wallpaper.foregroundLayer, 5);
	}

	@Test
	public void liveWallPaperTouchLeavesSplashAboveLeftOfTouch() throws IOException {
		LiveWallPaper wallpaper = start(LiveWallPaper.class);
		touchSurfaceAt(320, 480);
		// The touch maps to (160, 240), and the splash is expected 32 to the left and 32 above it:
		// 160 - 32 = 128 and 240 - 32 = 208.
		assertSplashFadesAndGoes(wallpaper.backgroundLayer, "gfx/splash1.png", 128, 208);
	}

	@Test
	public void liveWallPaperResumeAppliesChangedSettings() throws IOException {
		LiveWallPaper wallpaper = start(LiveWallPaper.class);
		// commit() writes at once, so the new values are stored before the hide and show that make
		// the service reload them.
		prefs.edit().putString("prefBackground", "2").putString("prefBeeSpeed", "2").commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		advance(20);
		assertSame(wallpaper.bgSprite, wallpaper.getEngine().getScene().getBackground().getSprite());
		assertShows("gfx/bg2.png", wallpaper.bgSprite);
		// Speed "2" gives 10 spiders, against 5 with no setting and 15 for "3" further on.
		assertEquals(10, wallpaper.foregroundLayer.getChildCount());
		touchSurfaceAt(320, 480);
		assertShows("gfx/splash2.png", (Sprite) wallpaper.backgroundLayer.getChildByIndex(0));
	}

	@Test
	public void unknownChoicesFallBackToThirdBackgroundInFirstAndFirstInSecond() throws IOException {
		// "7" matches no background choice: LiveWallPaper shows the third set while LiveWallPaper2
		// shows the first; both are built after the write, so both read it when created.
		prefs.edit().putString("prefBackground", "7").putString("prefBeeSpeed", "3").commit();
		LiveWallPaper first = start(LiveWallPaper.class);
		assertShows("gfx/bg3.png", first.bgSprite);
		assertEquals(15, first.foregroundLayer.getChildCount());
		touchSurfaceAt(0, 0);
		assertShows("gfx/splash3.png", (Sprite) first.backgroundLayer.getChildByIndex(0));

		// Starting a second service replaces the engine field, so the touch after it reaches
		// LiveWallPaper2 only.
		LiveWallPaper2 second = start(LiveWallPaper2.class);
		assertShows("gfx/bg1.png", second.getEngine().getScene().getBackground().getSprite());
		touchSurfaceAt(0, 0);
		assertShows("gfx/splash1.png", (Sprite) second.backgroundLayer.getChildByIndex(0));
	}

	@Test
	public void touchEffectOffAddsNoSplash() {
		// The same stored false applies to both services, and neither adds a splash on touch.
		prefs.edit().putBoolean("prefTouchEffect", false).commit();
		LiveWallPaper first = start(LiveWallPaper.class);
		touchSurfaceAt(100, 100);
		assertEquals(0, first.backgroundLayer.getChildCount());
		LiveWallPaper2 second = start(LiveWallPaper2.class);
		touchSurfaceAt(100, 100);
		assertEquals(0, second.backgroundLayer.getChildCount());
	}

	@Test
	public void liveWallPaper2StartsWithOnlyChosenBackgroundAndMovingSpiders() throws IOException {
		prefs.edit().putString("prefBackground", "3").putString("prefBeeSpeed", "2").commit();
		LiveWallPaper2 wallpaper = start(LiveWallPaper2.class);
		assertShows("gfx/bg3.png", wallpaper.getEngine().getScene().getBackground().getSprite());
		assertSpidersStartAtBottomAndMove(wallpaper.foregroundLayer, 10);
	}

	@Test
	public void liveWallPaper2TouchLeavesChosenSplashAtTouch() throws IOException {
		prefs.edit().putString("prefBackground", "2").commit();
		LiveWallPaper2 wallpaper = start(LiveWallPaper2.class);
		touchSurfaceAt(320, 480);
		// LiveWallPaper2 puts the splash at the mapped touch point itself, (160, 240), with no
		// offset.
		assertSplashFadesAndGoes(wallpaper.backgroundLayer, "gfx/splash2.png", 160, 240);
	}

	@Test
	public void liveWallPaper2ResumeRebuildsSceneAndResetsCounts() throws IOException {
		LiveWallPaper2 wallpaper = start(LiveWallPaper2.class);
		// A baseline taken after start(); the resume below must not load any further textures.
		int texturesLoaded = wallpaper.getTextureManager().getTexturesLoadedCount();
		wallpaper.removeSprite((Sprite) wallpaper.foregroundLayer.getChildByIndex(0));
		advance(20);
		// Five spiders become four within one frame, so the removal takes effect by the next
		// update.
		assertEquals(4, wallpaper.foregroundLayer.getChildCount());

		// These values are written into the service's state so that the resume must put them back
		// to zero.
		LiveWallPaper2.counter = 3;
		LiveWallPaper2.total = 9;
		wallpaper.splash = 2;
		prefs.edit().putString("prefBackground", "2").putString("prefBeeSpeed", "3").commit();
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		advance(20);
		assertShows("gfx/bg2.png", wallpaper.getEngine().getScene().getBackground().getSprite());
		// 15 rather than 4 + 15 shows that resume rebuilds the layer instead of adding to the old
		// spiders.
		assertEquals(15, wallpaper.foregroundLayer.getChildCount());
		assertEquals(0, LiveWallPaper2.counter + LiveWallPaper2.total + wallpaper.splash);
		assertEquals(texturesLoaded, wallpaper.getTextureManager().getTexturesLoadedCount());
	}
}
