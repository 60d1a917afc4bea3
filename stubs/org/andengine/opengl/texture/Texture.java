/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture;

public abstract class Texture implements ITexture {
	private final TextureManager mTextureManager;

	protected Texture(TextureManager pTextureManager) {
		mTextureManager = pTextureManager;
	}

	/** Hands the texture to its TextureManager, which keeps it as loaded until unload. */
	@Override
	public void load() {
		mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		mTextureManager.unloadTexture(this);
	}
}
