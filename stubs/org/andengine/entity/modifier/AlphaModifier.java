/* Stand-in for the AndEngine game engine, not served here. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha,
			IEntityModifierListener pListener) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, pListener);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pAlpha, float pUnused) {
		pEntity.setAlpha(pAlpha);
	}
}
