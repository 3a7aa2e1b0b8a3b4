// Stand-in for AndEngine's Scene: no rendering; dispatches touches to touch areas, from the first registered to the
// last, and runs an optional child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private boolean mBindOnDown, mChildModalTouch, mChildModalUpdate;
	private ITouchArea mBound;
	private Scene mChildScene;

	public Scene() {
	}

	/**
	 * Does nothing here, since nothing is drawn; AndEngine's Scene uses it to turn drawing of its
	 * background on or off.
	 */
	public void setBackgroundEnabled(boolean pEnabled) { }
	public void registerTouchArea(ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(ITouchArea pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	public void clearTouchAreas() {
		mTouchAreas.clear();
		mBound = null;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mBindOnDown = pEnabled;
		if (!pEnabled) mBound = null;
	}

	public void setChildScene(Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	/**
	 * pModalDraw is ignored here; in AndEngine a modal-draw child scene stops the parent from
	 * drawing itself.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.setParent(this);
		mChildScene = pChildScene;
		mChildModalUpdate = pModalUpdate;
		mChildModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (mChildScene != null && mChildScene.getParent() == this) mChildScene.setParent(null);
		mChildScene = null;
	}

	public boolean hasChildScene() { return mChildScene != null; }
	public Scene getChildScene() { return mChildScene; }

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		Scene child = mChildScene;
		if (child != null) {
			if (child.onSceneTouchEvent(pSceneTouchEvent)) return true;
			if (mChildModalTouch) return false;
		}
		int a = pSceneTouchEvent.getAction();
		if (mBindOnDown && mBound != null && a != TouchEvent.ACTION_DOWN) {
			ITouchArea t = mBound;
			if (a == TouchEvent.ACTION_UP || a == TouchEvent.ACTION_CANCEL) mBound = null;
			return deliver(t, pSceneTouchEvent);
		}
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		ArrayList<ITouchArea> areas = new ArrayList<>(mTouchAreas);
		for (ITouchArea t : areas) {
			if (t != null && t.contains(x, y) && deliver(t, pSceneTouchEvent)) {
				if (a == TouchEvent.ACTION_DOWN && mBindOnDown) mBound = t;
				return true;
			}
		}
		return false;
	}

	private boolean deliver(ITouchArea pArea, TouchEvent pEvent) {
		float x = pEvent.getX(), y = pEvent.getY();
		if (pArea instanceof IEntity) {
			IEntity e = (IEntity) pArea;
			float[] c = e.getSceneCenterCoordinates();
			float sx = e.getScaleX() == 0 ? 1 : e.getScaleX(), sy = e.getScaleY() == 0 ? 1 : e.getScaleY();
			// Ignores rotation and treats a zero scale as 1, where AndEngine maps through the
			// entity's full scene-to-local transform.
			x = (x - c[0]) / sx + e.getWidth() / 2;
			y = (y - c[1]) / sy + e.getHeight() / 2;
		}
		return onTouchArea(pArea, pEvent, x, y);
	}

	protected boolean onTouchArea(ITouchArea pArea, TouchEvent pEvent, float pLocalX, float pLocalY) {
		return pArea.onAreaTouched(pEvent, pLocalX, pLocalY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mChildScene == null || !mChildModalUpdate) super.onManagedUpdate(pSecondsElapsed);
		if (mChildScene != null) mChildScene.onUpdate(pSecondsElapsed);
	}
}
