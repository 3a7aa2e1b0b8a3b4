// Stand-in for AndEngine's Sprite: no rendering; keeps position, size and texture region.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final ITextureRegion mTextureRegion;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
		mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() { return mTextureRegion; }
	/**
	 * Does nothing here, whereas AndEngine's Sprite mirrors its drawn texture.
	 */
	public void setFlippedHorizontal(boolean pFlippedHorizontal) { }

	protected void preDraw(GLState pGLState, Camera pCamera) {
	}
}
