// Stand-in for AndEngine's entity modifiers: moves a value from/to over a duration, optionally eased.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration, mFrom, mTo;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) mListener.onModifierStarted(this, pItem);
			onStart(pItem);
		}
		float left = mDuration - mElapsed;
		if (pSecondsElapsed < left) {
			mElapsed += pSecondsElapsed;
			float p = mEaseFunction == null ? mElapsed / mDuration : mEaseFunction.getPercentage(mElapsed, mDuration);
			apply(pItem, mFrom + (mTo - mFrom) * p);
			return pSecondsElapsed;
		}
		mElapsed = mDuration;
		apply(pItem, mTo);
		mFinished = true;
		if (mListener != null) mListener.onModifierFinished(this, pItem);
		return Math.max(left, 0);
	}

	protected void onStart(IEntity pItem) {
	}

	protected abstract void apply(IEntity pItem, float pValue);

	public boolean isFinished() { return mFinished; }
	public float getDuration() { return mDuration; }

	public void reset() {
		mElapsed = 0;
		mStarted = mFinished = false;
	}
}
