/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.region;

import android.graphics.Rect;

import org.andengine.opengl.texture.ITexture;

/** A region cut into pTileColumns x pTileRows equal tiles; its size is that of one tile. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(ITexture pTexture, Rect pSource, int pTileColumns,
			int pTileRows) {
		super(pTexture, pSource);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public float getWidth() {
		return mSource.width() / mTileColumns;
	}

	@Override
	public float getHeight() {
		return mSource.height() / mTileRows;
	}
}
