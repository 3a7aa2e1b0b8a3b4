// Stand-in for AndEngine's TimerHandler: calls back once the timer's seconds have passed, again each period if auto-reset.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mDelay;
	private final boolean mRepeating;
	private final ITimerCallback mListener;
	private float mWaited;
	private boolean mFinished;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mDelay = pTimerSeconds;
		mRepeating = pAutoReset;
		mListener = pTimerCallback;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mFinished) return;
		mWaited += pSecondsElapsed;
		// A repeating timer fires once for every whole delay in the waited time; with no delay, once per update.
		while (mWaited >= mDelay) {
			if (!mRepeating) {
				mFinished = true;
				mListener.onTimePassed(this);
				return;
			}
			mWaited = mDelay > 0 ? mWaited - mDelay : 0;
			mListener.onTimePassed(this);
			if (mDelay <= 0) return;
		}
	}
}
