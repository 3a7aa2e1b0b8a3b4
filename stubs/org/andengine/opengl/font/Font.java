// Stand-in for AndEngine's Font: nothing is rasterised, so it keeps nothing.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	public Font(Typeface pTypeface, float pSize, int pColor) {
	}

	/**
	 * Does nothing here; AndEngine loads the font texture.
	 */
	public void load() { }
}
