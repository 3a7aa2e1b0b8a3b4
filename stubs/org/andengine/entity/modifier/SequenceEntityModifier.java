// Stand-in for AndEngine's SequenceEntityModifier: runs modifiers one after another, passing leftover time on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mIndex < mModifiers.length) {
			used += mModifiers[mIndex].onUpdate(pSecondsElapsed - used, pItem);
			if (!mModifiers[mIndex].isFinished()) break;
			mIndex++;
		}
		return used;
	}

	public boolean isFinished() { return mIndex >= mModifiers.length; }

	public void reset() {
		mIndex = 0;
		for (IEntityModifier m : mModifiers) m.reset();
	}

	public float getDuration() {
		float d = 0;
		for (IEntityModifier m : mModifiers) d += m.getDuration();
		return d;
	}
}
