/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;

import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	/**
	 * Adds the asset to the atlas as a source of its size, cut into pTileColumns x pTileRows tiles. An asset
	 * that can't be read is logged and gives an empty source.
	 */
	public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas,
			Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
		Rect source = new Rect();
		try {
			BitmapFactory.Options bounds = BitmapTexture.decodeBounds(() -> pContext.getAssets().open(pAssetPath));
			source.set(0, 0, bounds.outWidth, bounds.outHeight);
		} catch (IOException e) {
			Debug.e(e);
		}
		pAtlas.addSource(source);
		return new TiledTextureRegion(pAtlas, source, pTileColumns, pTileRows);
	}
}
