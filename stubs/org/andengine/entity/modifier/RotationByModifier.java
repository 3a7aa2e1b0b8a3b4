// Stand-in for AndEngine's RotationByModifier: adds a rotation to the entity over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private float mApplied;

	public RotationByModifier(float pDuration, float pRotation) {
		super(pDuration, 0, pRotation, null, null);
	}

	@Override
	protected void onStart(IEntity pItem) {
		mApplied = 0;
	}

	@Override
	protected void apply(IEntity pItem, float pValue) {
		pItem.setRotation(pItem.getRotation() + pValue - mApplied);
		mApplied = pValue;
	}
}
