// Stand-in for AndEngine's PhysicsFactory: makes fixture defs and box bodies (pixels / 32 = metres).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
	private static final float RATIO = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		FixtureDef f = new FixtureDef();
		f.density = pDensity;
		f.restitution = pElasticity;
		f.friction = pFriction;
		f.isSensor = pSensor;
		return f;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
		// Uses the entity's own position and no rotation, where AndEngine takes its scene centre
		// and rotation.
		return createBoxBody(pPhysicsWorld, pEntity.getX(), pEntity.getY(), pEntity.getWidth(), pEntity.getHeight(), pBodyType, pFixtureDef);
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, float pWidth, float pHeight, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
		BodyDef d = new BodyDef();
		d.type = pBodyType;
		d.position.set(pCenterX / RATIO, pCenterY / RATIO);
		Body b = pPhysicsWorld.createBody(d);
		PolygonShape s = new PolygonShape();
		s.setAsBox(pWidth / 2 / RATIO, pHeight / 2 / RATIO);
		pFixtureDef.shape = s;
		b.createFixture(pFixtureDef);
		s.dispose();
		return b;
	}
}
