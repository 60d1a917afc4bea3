/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {
	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, pFromRotation, pToRotation, 0, 0, null);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pRotation, float pUnused) {
		pEntity.setRotation(pRotation);
	}
}
