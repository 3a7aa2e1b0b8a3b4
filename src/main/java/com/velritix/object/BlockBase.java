/*
 * Animated sprite that only passes its arguments to AnimatedSprite and adds two public int fields
 * and a Body reference that other code sets.
 */
package com.velritix.object;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BlockBase extends AnimatedSprite
{
	public int colArray;
	public int rowArray;
	public Body lineBody;
	public BlockBase(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom){
		super(pX, pY, pTextureRegion, vbom);
	}
	
	
}
