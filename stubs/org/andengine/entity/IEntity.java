// Stand-in for AndEngine's IEntity: the entity members game code calls; no rendering.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	void setScale(float pScale);
	float getScaleX();
	float getScaleY();
	void setRotation(float pRotation);
	float getRotation();
	void setAlpha(float pAlpha);
	float getAlpha();
	void setVisible(boolean pVisible);
	boolean isVisible();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	IEntity getParent();
	void setParent(IEntity pParent);
	boolean detachSelf();
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void onUpdate(float pSecondsElapsed);
	float[] getSceneCenterCoordinates();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	void dispose();
}
