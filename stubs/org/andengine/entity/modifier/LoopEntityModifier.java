/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier without end; each pass restarts it from the beginning. */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		while (used < pSecondsElapsed) {
			used += mModifier.onUpdate(pSecondsElapsed - used, pEntity);
			if (mModifier.isFinished()) {
				mModifier.reset();
			}
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}
}
