/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.region;

import android.graphics.Rect;

import org.andengine.opengl.texture.ITexture;

public final class TextureRegionFactory {
	private TextureRegionFactory() {
	}

	/** Gives a region over the whole texture. */
	public static TextureRegion extractFromTexture(ITexture pTexture) {
		return new TextureRegion(pTexture, new Rect(0, 0, pTexture.getWidth(), pTexture.getHeight()));
	}
}
