// Stand-in for AndEngine's AssetBitmapTexture: reads a PNG asset's size from its header; nothing is uploaded.
package org.andengine.opengl.texture.bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

public class AssetBitmapTexture implements ITexture {
	private final int mWidth, mHeight;

	public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) throws IOException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			DataInputStream d = new DataInputStream(in);
			// Reads only a PNG header's size; AndEngine decodes the bounds of any bitmap Android
			// can read.
			d.readFully(new byte[16]);
			mWidth = d.readInt();
			mHeight = d.readInt();
		}
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public void load() { }
	public void unload() { }
}
