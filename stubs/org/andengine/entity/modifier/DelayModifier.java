// Stand-in for AndEngine's DelayModifier: waits for its duration and changes nothing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, 0, 0, pListener, null);
	}

	@Override
	protected void apply(IEntity pItem, float pValue) {
	}
}
