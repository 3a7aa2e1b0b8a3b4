// Stand-in for AndEngine's AnimatedSprite: steps through tiles by frame durations (ms) on update; no rendering.
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	private long[] mDurations;
	private boolean mLoop, mRunning;
	private IAnimationListener mListener;
	private int mFrame, mGeneration;
	private double mElapsed;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) { animate(pFrameDurationEach, true); }
	public void animate(long pFrameDurationEach, boolean pLoop) { animate(pFrameDurationEach, pLoop, null); }

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pListener) {
		long[] d = new long[getTileCount()];
		Arrays.fill(d, pFrameDurationEach);
		start(d, pLoop, pListener);
	}

	public void animate(long[] pFrameDurations) { start(pFrameDurations.clone(), true, null); }
	public void animate(long[] pFrameDurations, IAnimationListener pListener) { start(pFrameDurations.clone(), true, pListener); }

	public void stopAnimation() {
		mRunning = false;
		mGeneration++;
	}

	private void start(long[] pDurations, boolean pLoop, IAnimationListener pListener) {
		mGeneration++;
		mDurations = pDurations;
		mLoop = pLoop;
		mListener = pListener;
		mFrame = 0;
		mElapsed = 0;
		mRunning = true;
		setCurrentTileIndex(0);
		if (pListener != null) pListener.onAnimationStarted(this, loops());
	}

	private int loops() { return mLoop ? -1 : 0; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mRunning) return;
		int gen = mGeneration;
		IAnimationListener l = mListener;
		mElapsed += pSecondsElapsed * 1000.0;
		while (gen == mGeneration && mElapsed >= mDurations[mFrame]) {
			mElapsed -= mDurations[mFrame];
			int old = mFrame;
			if (mFrame + 1 < mDurations.length) {
				setCurrentTileIndex(++mFrame);
				if (l != null) l.onAnimationFrameChanged(this, old, mFrame);
				continue;
			}
			if (l != null) l.onAnimationLoopFinished(this, loops(), loops());
			if (gen != mGeneration) return;
			if (!mLoop) {
				mRunning = false;
				if (l != null) l.onAnimationFinished(this);
				return;
			}
			mFrame = 0;
			setCurrentTileIndex(0);
			if (l != null) l.onAnimationFrameChanged(this, old, 0);
			if (Arrays.stream(mDurations).sum() <= 0) return;
		}
	}
}
