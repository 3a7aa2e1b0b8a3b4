// Stand-in for AndEngine's AlphaModifier: changes the entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	@Override
	protected void apply(IEntity pItem, float pValue) {
		pItem.setAlpha(pValue);
	}
}
