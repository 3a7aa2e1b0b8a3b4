// Stand-in for AndEngine's FontFactory: makes a Font that keeps nothing.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	/**
	 * Ignores all but typeface, size and colour, unlike AndEngine.
	 */
	public static Font create(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pTypeface, pSize, pColor);
	}
}
