/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import android.graphics.Rect;

import java.util.List;

/** Packs the sources into the atlas by splitting its free space as a binary tree. */
public class BlackPawnTextureAtlasBuilder<S extends Rect> implements ITextureAtlasBuilder<S> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(int pBorderSpacing, int pSourceSpacing,
			int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(int pWidth, int pHeight, List<S> pSources)
			throws TextureAtlasBuilderException {
		Node root = new Node(new Rect(mBorderSpacing, mBorderSpacing, pWidth - mBorderSpacing,
				pHeight - mBorderSpacing));
		// Sources are placed in list order in this stub, while AndEngine's builder first sorts a
		// copy of them by size, so placements can differ.
		for (S source : pSources) {
			Node node = root.insert(source.width() + 2 * mSourcePadding + mSourceSpacing,
					source.height() + 2 * mSourcePadding + mSourceSpacing);
			if (node == null) {
				throw new TextureAtlasBuilderException("A source of " + source.width() + "x" + source.height()
						+ " does not fit in the " + pWidth + "x" + pHeight + " atlas.");
			}
			source.offsetTo(node.mRect.left + mSourcePadding, node.mRect.top + mSourcePadding);
		}
	}

	private static class Node {
		Rect mRect;
		Node mFirst, mSecond;
		boolean mTaken;

		Node(Rect pRect) {
			mRect = pRect;
		}

		Node insert(int pWidth, int pHeight) {
			if (mFirst != null) {
				Node node = mFirst.insert(pWidth, pHeight);
				return node != null ? node : mSecond.insert(pWidth, pHeight);
			}
			Rect r = mRect;
			if (mTaken || pWidth > r.width() || pHeight > r.height()) {
				return null;
			}
			if (pWidth == r.width() && pHeight == r.height()) {
				mTaken = true;
				return this;
			}
			if (r.width() - pWidth > r.height() - pHeight) {
				mFirst = new Node(new Rect(r.left, r.top, r.left + pWidth, r.bottom));
				mSecond = new Node(new Rect(r.left + pWidth, r.top, r.right, r.bottom));
			} else {
				mFirst = new Node(new Rect(r.left, r.top, r.right, r.top + pHeight));
				mSecond = new Node(new Rect(r.left, r.top + pHeight, r.right, r.bottom));
			}
			return mFirst.insert(pWidth, pHeight);
		}
	}
}
