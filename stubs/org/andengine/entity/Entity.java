/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private final ArrayList<IEntity> mChildren = new ArrayList<>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();
	private float mX, mY, mRotation, mAlpha = 1;
	private boolean mDisposed;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public boolean isDisposed() {
		return mDisposed;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/**
	 * Children are added with no parent check in this stub; AndEngine's Entity throws
	 * IllegalStateException when the child already has a parent.
	 */
	@Override
	public void attachChild(IEntity pEntity) {
		mChildren.add(pEntity);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		return mChildren.remove(pEntity);
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	/** Moves this entity's modifiers, dropping the finished ones, then updates its children. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		for (Iterator<IEntityModifier> it = mEntityModifiers.iterator(); it.hasNext();) {
			IEntityModifier modifier = it.next();
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				it.remove();
			}
		}
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void dispose() {
		mDisposed = true;
	}
}
