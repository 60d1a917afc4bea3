/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.input.touch;

/** A touch in camera coordinates. */
public class TouchEvent {
	private final float mX, mY;

	public TouchEvent(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
