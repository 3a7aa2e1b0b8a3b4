package com.velritix.object.enemies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.velritix.extras.UserDataCustom;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Enemy of a level: walks to and fro around its start and takes lives hits to kill. Its body
 * carries a UserDataCustom, so a contact can find the enemy that was hit.
 */
public class EnemyBase extends AnimatedSprite
{
	public Body body;
	public int lives;
	private float startX;
	/**
	 * Every enemy starts walking left.
	 */
	private float speed = -2f;

	public EnemyBase(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom, PhysicsWorld pPhysicsWorld, int lives) {
		super(pX, pY, pTextureRegion, vbom);
		this.lives = lives;
		startX = pX;
		// Density 1, no bounce and no friction.
		body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		body.setFixedRotation(true);
		body.setUserData(new UserDataCustom("enemy", this));
		// The sprite follows the body's position but not its rotation.
		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
		animate(200);
	}

	/** Takes one life; true once none is left. */
	public boolean hit() {
		lives--;
		// <= 0, so hits after the last one still report the enemy dead.
		return lives <= 0;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Turns back 150 px either side of its start.
		if (getX() < startX - 150) {
			// Taking the sign with abs keeps it heading back while it is still past the bound,
			// with no flipping each frame.
			speed = Math.abs(speed);
		} else if (getX() > startX + 150) {
			speed = -Math.abs(speed);
		}
		// Only the x speed is set, so gravity still acts on y.
		body.setLinearVelocity(speed, body.getLinearVelocity().y);
		// Flipped while moving right.
		setFlippedHorizontal(speed > 0);
	}
}
