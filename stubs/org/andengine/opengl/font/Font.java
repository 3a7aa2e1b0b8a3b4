// Stand-in for AndEngine's Font: keeps its size; nothing is rasterised.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
	private final float mSize;

	public Font(Typeface pTypeface, float pSize, int pColor) {
		mSize = pSize;
	}

	public float getSize() { return mSize; }
	public void load() { }
	public void unload() { }
}
