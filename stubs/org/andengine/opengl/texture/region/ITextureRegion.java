/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	float getWidth();

	float getHeight();

	ITextureRegion deepCopy();
}
