// Stand-in for AndEngine's Entity: no rendering; keeps position (centre), size, alpha, children, modifiers and update handlers.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.color.Color;

/**
 * Unlike AndEngine, which throws when attaching a child that already has a parent, attachChild
 * here only appends the child and overwrites its parent, so it can stay listed under the old
 * parent too. getSceneCenterCoordinates ignores every parent's rotation and scale and adds only
 * each parent's offset from its bottom-left corner. setColor and setCullingEnabled are ignored,
 * and dispose does nothing.
 */
public class Entity implements IEntity, ITouchArea {
	protected float mX, mY, mWidth, mHeight, mScaleX = 1, mScaleY = 1, mRotation, mAlpha = 1;
	protected boolean mVisible = true, mIgnoreUpdate;
	protected IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<>();
	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	protected Entity(float pX, float pY, float pWidth, float pHeight) {
		this(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public float getRotation() { return mRotation; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public float getAlpha() { return mAlpha; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public boolean isVisible() { return mVisible; }
	public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	public void setCullingEnabled(boolean pCullingEnabled) { }
	public void setColor(Color pColor) { }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pParent) { mParent = pParent; }
	public void dispose() { }

	public boolean detachSelf() {
		IEntity p = mParent;
		return p != null && p.detachChild(this);
	}

	public void attachChild(IEntity pEntity) {
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) return false;
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (IEntity c : mChildren) c.setParent(null);
		mChildren.clear();
	}

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }
	public IEntity getLastChild() { return mChildren.isEmpty() ? null : mChildren.get(mChildren.size() - 1); }

	public void registerEntityModifier(IEntityModifier pEntityModifier) { mModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mModifiers.clear(); }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { return mHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mHandlers.clear(); }

	public float[] getSceneCenterCoordinates() {
		float x = mX, y = mY;
		for (IEntity p = mParent; p != null; p = p.getParent()) {
			x += p.getX() - p.getWidth() / 2;
			y += p.getY() - p.getHeight() / 2;
		}
		return new float[] { x, y };
	}

	public boolean contains(float pX, float pY) {
		float w = Math.abs(mWidth * mScaleX), h = Math.abs(mHeight * mScaleY);
		if (w == 0 || h == 0) return false;
		float[] c = getSceneCenterCoordinates();
		return Math.abs(pX - c[0]) <= w / 2 && Math.abs(pY - c[1]) <= h / 2;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public final void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!mModifiers.isEmpty()) {
			for (IEntityModifier m : new ArrayList<>(mModifiers)) {
				if (!mModifiers.contains(m)) continue;
				m.onUpdate(pSecondsElapsed, this);
				if (m.isFinished()) mModifiers.remove(m);
			}
		}
		if (!mHandlers.isEmpty()) {
			for (IUpdateHandler h : new ArrayList<>(mHandlers)) {
				if (mHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
			}
		}
		if (!mChildren.isEmpty()) {
			for (IEntity c : new ArrayList<>(mChildren)) {
				if (c.getParent() == this) c.onUpdate(pSecondsElapsed);
			}
		}
	}
}
