// Stand-in for AndEngine's PhysicsWorld: wraps a real Box2D World and updates its physics connectors.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		new SharedLibraryLoader().load("gdx-box2d");
	}

	private final World mWorld;
	private final ArrayList<PhysicsConnector> mConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public Body createBody(BodyDef pBodyDef) { return mWorld.createBody(pBodyDef); }
	public void setContactListener(ContactListener pContactListener) { mWorld.setContactListener(pContactListener); }
	public void registerPhysicsConnector(PhysicsConnector pConnector) { mConnectors.add(pConnector); }
	public void dispose() { mWorld.dispose(); }

	public void onUpdate(float pSecondsElapsed) {
		// Uses 8 velocity and 3 position iterations, where AndEngine's PhysicsWorld defaults to 8
		// and 8.
		mWorld.step(pSecondsElapsed, 8, 3);
		for (PhysicsConnector c : new ArrayList<>(mConnectors)) c.onUpdate(pSecondsElapsed);
	}
}
