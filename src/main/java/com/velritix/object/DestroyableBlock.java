/*
 * Block with two static "ground" Box2D bodies built from its sprite. afterCollision has two modes:
 * a 0.1 s bounce of 20 units and back, with body2 briefly active at an offset, or hiding the block
 * and then turning off both bodies. Subclasses implement Collided, which every managed update
 * calls.
 */
package com.velritix.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class DestroyableBlock extends BlockBase
{
	public Body body;
	public int type;
	public Body body2;
	public float initPos;
	/**
	 * -999 marks "not yet captured"; afterCollision fills it in on its first call.
	 */
	public float py = -999;
	public DestroyableBlock(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom,PhysicsWorld pPhysicsWorld,final FixtureDef mFixtureDef) {
		super(pX, pY, pTextureRegion, vbom);
		
		setCullingEnabled(true);
		createPhysicsBody(pPhysicsWorld, mFixtureDef);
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
	
	public void afterCollision( boolean change ){
		// The resting y is captured only once, so a second bounce that starts mid-bounce still
		// moves from and back to the original rest position rather than an offset one.
		if( py == -999 ){
			py = getY();
		}
		if (change==false) {
			body2.setActive(true);
			// body2 is moved 0.3125 physics units from its current y for the bounce, and the
			// listener resets it to initPos.
			body2.setTransform(body2.getPosition().x, body2.getPosition().y + 0.3125f,0);
			registerEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.1f, py, py+20f), new MoveYModifier(0.1f, py+20f, py,new IEntityModifier.IEntityModifierListener()
			{
				
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						body2.setTransform(body2.getPosition().x, initPos,0);
						body2.setActive(false);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						
					}
				
			})));
		} else {
			// With change set, the block is hidden at once; body2 is offset by 0.46875 units and
			// stays active for 0.1 s.
			setVisible(false);
			body2.setActive(true);
			body2.setTransform(body2.getPosition().x, body2.getPosition().y + 0.46875f,0);
			registerEntityModifier(new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener(){
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					// After the 0.1 s delay, body2 is moved back and turned off, and the main body
					// is turned off 0.2 s later, so the block stays solid for about 0.3 s after
					// being hidden.
					body2.setTransform(body2.getPosition().x, initPos,0);
					registerUpdateHandler(new TimerHandler(0.2f,new ITimerCallback(){
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							body.setActive(false);
						}
					}));
					body2.setActive(false);
				}

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
				}
				}));
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		Collided();
	}
	
}
