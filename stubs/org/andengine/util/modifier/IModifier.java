/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Moves the modifier on by up to pSecondsElapsed and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
