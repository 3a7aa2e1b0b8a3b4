// Stand-in for AndEngine's Camera: a view rectangle (bottom-left x,y) with an optional chase entity and HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
	protected float mXMin, mYMin, mXMax, mYMax;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mXMax = pX + pWidth;
		mYMax = pY + pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getYMin() { return mYMin; }
	public float getWidth() { return mXMax - mXMin; }
	public float getHeight() { return mYMax - mYMin; }
	public float getCenterX() { return (mXMin + mXMax) / 2; }
	public float getCenterY() { return (mYMin + mYMax) / 2; }

	public void setCenter(float pCenterX, float pCenterY) {
		float dx = pCenterX - getCenterX(), dy = pCenterY - getCenterY();
		mXMin += dx;
		mXMax += dx;
		mYMin += dy;
		mYMax += dy;
	}

	public void setChaseEntity(IEntity pChaseEntity) { mChaseEntity = pChaseEntity; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(HUD pHUD) { mHUD = pHUD; }
	public boolean hasHUD() { return mHUD != null; }

	public void onUpdate(float pSecondsElapsed) {
		if (mChaseEntity != null) {
			float[] c = mChaseEntity.getSceneCenterCoordinates();
			setCenter(c[0], c[1]);
		}
		if (mHUD != null) mHUD.onUpdate(pSecondsElapsed);
	}
}
