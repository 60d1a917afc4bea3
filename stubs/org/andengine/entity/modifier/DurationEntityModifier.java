/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves up to two values linearly from their start to their end over a duration in seconds. */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration, mFromA, mToA, mFromB, mToB;
	/**
	 * Only the one listener given to the constructor is told of start and finish, while
	 * AndEngine's modifiers keep a list of listeners that addModifierListener can add to.
	 */
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted;

	protected DurationEntityModifier(float pDuration, float pFromA, float pToA, float pFromB,
			float pToB, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mFromA = pFromA;
		mToA = pToA;
		mFromB = pFromB;
		mToB = pToB;
		mListener = pListener;
	}

	protected abstract void onSetValues(IEntity pEntity, float pA, float pB);

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (isFinished()) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pEntity);
			}
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		float percent = mSecondsElapsed / mDuration;
		onSetValues(pEntity, mFromA + (mToA - mFromA) * percent, mFromB + (mToB - mFromB) * percent);
		if (isFinished() && mListener != null) {
			mListener.onModifierFinished(this, pEntity);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mSecondsElapsed >= mDuration;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
	}
}
