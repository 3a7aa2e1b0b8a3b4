// Stand-in for AndEngine's ButtonSprite: a tiled sprite that shows its normal or pressed tile on touch.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private static final int NORMAL = 0, PRESSED = 1;

	public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		changeState(NORMAL);
	}

	private void changeState(int pTile) {
		setCurrentTileIndex(pTile < getTileCount() ? pTile : 0);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only the tile changes here; AndEngine's ButtonSprite also calls its click listener on
		// release and has a disabled state.
		if (pSceneTouchEvent.isActionDown()) changeState(PRESSED);
		else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() || pSceneTouchEvent.isActionOutside()) changeState(NORMAL);
		return true;
	}
}
