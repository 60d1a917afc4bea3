/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * This class extends Sprite directly and keeps the tile index in its own field, while AndEngine's
 * AnimatedSprite extends TiledSprite.
 */
public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long mFrameDurationMillis;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	/** Shows each tile in turn for pFrameDurationMillis, looping without end. */
	public void animate(long pFrameDurationMillis) {
		mFrameDurationMillis = pFrameDurationMillis;
		mAnimationSeconds = 0;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mFrameDurationMillis > 0) {
			mAnimationSeconds += pSecondsElapsed;
			mCurrentTileIndex = (int) (mAnimationSeconds * 1000 / mFrameDurationMillis) % mTileCount;
		}
	}
}
