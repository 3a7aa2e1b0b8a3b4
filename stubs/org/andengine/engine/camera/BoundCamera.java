// Stand-in for AndEngine's BoundCamera: a camera whose view is kept inside bounds when enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;
	private boolean mBoundsEnabled;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			pCenterX = clamp(pCenterX, getWidth() / 2, mBoundsXMin, mBoundsXMax);
			pCenterY = clamp(pCenterY, getHeight() / 2, mBoundsYMin, mBoundsYMax);
		}
		super.setCenter(pCenterX, pCenterY);
	}

	private static float clamp(float pCenter, float pHalf, float pMin, float pMax) {
		if (pMax - pMin < 2 * pHalf) return (pMin + pMax) / 2;
		return Math.max(pMin + pHalf, Math.min(pMax - pHalf, pCenter));
	}
}
