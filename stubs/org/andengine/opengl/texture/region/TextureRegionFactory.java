// Stand-in for AndEngine's TextureRegionFactory: makes whole-texture and tiled regions.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegionFactory {
	public static TextureRegion extractFromTexture(ITexture pTexture) {
		return new TextureRegion(pTexture, pTexture.getWidth(), pTexture.getHeight());
	}

	public static TiledTextureRegion extractTiledFromTexture(ITexture pTexture, int pTileColumns, int pTileRows) {
		return new TiledTextureRegion(pTexture, (float) pTexture.getWidth() / pTileColumns, (float) pTexture.getHeight() / pTileRows, pTileColumns * pTileRows);
	}
}
