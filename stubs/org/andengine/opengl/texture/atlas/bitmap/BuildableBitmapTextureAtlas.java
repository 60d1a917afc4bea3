/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Rect;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

/** An atlas whose sources get their places only when it is built. */
public class BuildableBitmapTextureAtlas extends Texture {
	private final int mWidth, mHeight;
	private final ArrayList<Rect> mSources = new ArrayList<>();

	/**
	 * pTextureOptions is ignored in this stub, unlike AndEngine, whose atlas keeps the options it
	 * is given.
	 */
	public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		super(pTextureManager);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	void addSource(Rect pSource) {
		mSources.add(pSource);
	}

	public void build(ITextureAtlasBuilder<Rect> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		pTextureAtlasBuilder.build(mWidth, mHeight, mSources);
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
}
