/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends DurationEntityModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY,
			float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pX, float pY) {
		pEntity.setPosition(pX, pY);
	}
}
