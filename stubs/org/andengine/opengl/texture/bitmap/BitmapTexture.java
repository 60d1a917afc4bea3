/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Only the image's size is read in this stub; AndEngine's BitmapTexture also decodes the full
 * bitmap when loading it.
 */
public class BitmapTexture extends Texture {
	private final IInputStreamOpener mInputStreamOpener;
	private final BitmapFactory.Options mBounds;

	/** Opens the image once to read its size; an IOException reaches the caller. */
	public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener)
			throws IOException {
		super(pTextureManager);
		mInputStreamOpener = pInputStreamOpener;
		mBounds = decodeBounds(pInputStreamOpener);
	}

	public static BitmapFactory.Options decodeBounds(IInputStreamOpener pInputStreamOpener) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pInputStreamOpener.open()) {
			BitmapFactory.decodeStream(in, null, options);
		}
		return options;
	}

	public IInputStreamOpener getInputStreamOpener() {
		return mInputStreamOpener;
	}

	@Override
	public int getWidth() {
		return mBounds.outWidth;
	}

	@Override
	public int getHeight() {
		return mBounds.outHeight;
	}
}
