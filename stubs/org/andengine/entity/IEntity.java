/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * This interface declares only a few of AndEngine's IEntity methods.
 */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setRotation(float pRotation);

	void setAlpha(float pAlpha);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void onUpdate(float pSecondsElapsed);

	void dispose();
}
