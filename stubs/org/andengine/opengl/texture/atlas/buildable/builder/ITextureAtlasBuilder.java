/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import android.graphics.Rect;

import java.util.List;

public interface ITextureAtlasBuilder<S extends Rect> {
	/** Moves each source to its place in a pWidth x pHeight atlas. */
	void build(int pWidth, int pHeight, List<S> pSources) throws TextureAtlasBuilderException;

	class TextureAtlasBuilderException extends Exception {
		public TextureAtlasBuilderException(String pMessage) {
			super(pMessage);
		}
	}
}
