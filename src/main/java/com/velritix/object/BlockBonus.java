/*
 * Animated block with two static Box2D bodies tagged "ground", built from the sprite's own shape.
 * body2 starts inactive; afterCollision turns it on at an offset while the sprite bounces 20 units
 * and back, then puts it back at initPos and turns it off. Subclasses supply Collided, which runs
 * on every managed update after the sprite's own update.
 */
package com.velritix.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class BlockBonus extends BlockBase
{
	public Body body;
	public Body body2;
	
	public float initPos;
	
	public BlockBonus(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom, PhysicsWorld pPhysicsWorld,final FixtureDef mFixtureDef) {
		super(pX, pY, pTextureRegion, vbom);
		setCullingEnabled(true);
		// The animation loops over six frames: four at 110 ms each, one held for 1000 ms, and a
		// final frame of 0 ms, so one cycle lasts 1440 ms.
		long[] durations = new long[6];
		durations[0] = durations[1] = durations[2] = durations[3] = 110;
		durations[4] = 1000;
		durations[5] = 0;
		animate(durations);
		createPhysicsBody(pPhysicsWorld, mFixtureDef);
		// The resting physics y is recorded here so afterCollision can return body2 to it.
		initPos = body.getPosition().y;
	}
	
	public void createPhysicsBody(PhysicsWorld pPhysicsWorld,final FixtureDef mFixtureDef){
		body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, mFixtureDef);
		body.setUserData("ground");
		body2 = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, mFixtureDef);
		body2.setUserData("ground");
		body2.setActive(false);
	}
	
	public abstract void Collided();
	
	public void afterCollision() {
		final float py = getY();
		body2.setActive(true);
		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				// At the start of the return move, the animation stops on tile 5, which the
				// looping animation passes at 0 ms, and the block is kept visible with body
				// active.
				stopAnimation();
				body.setActive(true);
				setVisible(true);
				setCurrentTileIndex(5);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// After the bounce, the sprite ignores updates, which also stops the Collided
				// calls from onManagedUpdate.
				pItem.setIgnoreUpdate(true);
				body2.setTransform(body2.getPosition().x, initPos,0);
				body2.setActive(false);
			}
			
		};
		// The body2 offset is added to its current y, and initPos is used only to restore it
		// afterwards.
		body2.setTransform(body2.getPosition().x, body2.getPosition().y + 0.46875f,0);
		registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, py, py+20f), new MoveYModifier(0.1f, py+20f, py, listener)));
	};
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}
}
