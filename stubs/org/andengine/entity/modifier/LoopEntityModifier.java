// Stand-in for AndEngine's LoopEntityModifier: repeats a modifier forever, resetting it; never finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		do {
			used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifier.isFinished()) break;
			mModifier.reset();
		} while (used < pSecondsElapsed && mModifier.getDuration() > 0);
		return used;
	}

	public boolean isFinished() { return false; }
	public void reset() { mModifier.reset(); }
	public float getDuration() { return Float.POSITIVE_INFINITY; }
}
