/*
 * Puff sprite that stays hidden until show places it 10 units below the given point, moves it 25
 * units the other way over 0.4 s, and plays its frames once at 100 ms each before hiding again.
 */
package com.velritix.object;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fog extends AnimatedSprite
{

	public Fog(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager vbom) {
		super(pX, pY, pTextureRegion, vbom);
		setVisible(false);
	}

	public void show( float pX, float pY ){
		setVisible(true);
		setPosition(pX, pY+10f);
		registerEntityModifier(new MoveYModifier(0.4f, getY(), getY()-25f));
		// The animation does not loop, so hiding happens once, in onAnimationFinished, after every
		// tile has shown for 100 ms.
		animate(100,false,new IAnimationListener(){

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
				
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {
				
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				setVisible(false);
			}
			
		});
	}
}
