/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.region;

import android.graphics.Rect;

import org.andengine.opengl.texture.ITexture;

/** A part of a texture; mSource is where it lies in the texture, set again when an atlas is built. */
public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	protected final Rect mSource;

	public TextureRegion(ITexture pTexture, Rect pSource) {
		mTexture = pTexture;
		mSource = pSource;
	}

	@Override
	public ITexture getTexture() {
		return mTexture;
	}

	@Override
	public float getWidth() {
		return mSource.width();
	}

	@Override
	public float getHeight() {
		return mSource.height();
	}

	@Override
	public TextureRegion deepCopy() {
		return new TextureRegion(mTexture, new Rect(mSource));
	}
}
