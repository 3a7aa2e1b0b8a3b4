/*
 * Hidden, culled animated projectile with a dynamic Box2D body tagged "bullet" that starts
 * inactive. Subclasses supply update, which runs on each managed update; deactivateBullet plays a
 * three-frame burst at double scale and then hides and resets the sprite. The canUpdate flag is
 * false only while that burst plays.
 */
package com.velritix.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FlameBullet extends AnimatedSprite
{
    public Body body;
    public float initVelocity;
    
    public FlameBullet(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom, PhysicsWorld pPhysicsWorld,final FixtureDef mFixtureDef) {
        super(pX, pY, pTextureRegion, vbom);
        setCullingEnabled(true);
        setVisible(false);
    	body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, mFixtureDef);
		body.setUserData("bullet");
		body.setActive(false);
		// The connector copies the body's position to the sprite but not its rotation.
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
    }
    
    public abstract void update();

    @Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		update();
		// While y velocity is negative, 1.5 is subtracted on every frame. For example, -2 becomes
		// -3.5 and then -5, so the change grows with frame count rather than elapsed time.
		if( body.getLinearVelocity().y < 0 ){
			body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y-1.5f);
		}
	}
    
    public void deactivateBullet(){
		// Frame 0 lasts 0 ms and frames 1 to 3 last 100 ms each, so the burst takes about 300 ms.
		long[] durations = new long[4];
		durations[0] = 0;
		durations[1] = durations[2] = durations[3] = 100;
		body.setActive(false);
		clearEntityModifiers();
		animate(durations, new IAnimationListener(){
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				canUpdate = false;
				setScale(2.0f);
			}
			@Override
			public void onAnimationFrameChanged(
					AnimatedSprite pAnimatedSprite, int pOldFrameIndex,
					int pNewFrameIndex) {
			}
			@Override
			public void onAnimationLoopFinished(
					AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				// The animation stops after its first loop, and the sprite is reset to tile 0,
				// hidden, at scale 1, with updates allowed again.
				stopAnimation();
				setCurrentTileIndex(0);
				setVisible(false);
				setScale(1.0f);
				canUpdate = true;
			}
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			}
		});
	}
    
    private boolean canUpdate = true;
    
    public boolean canUpdate(){
		return canUpdate;
	}
	
	public void setCanUpdate(){
		canUpdate = true;
	}
	
	/**
	 * Empty; calling it has no effect.
	 */
	public void startRotation(float pOldAngularVelocity) {
	}
}
