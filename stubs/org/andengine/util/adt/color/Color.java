// Stand-in for AndEngine's Color: red, green, blue and alpha in 0..1.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), RED = new Color(1, 0, 0), GREEN = new Color(0, 1, 0), BLUE = new Color(0, 0, 1), YELLOW = new Color(1, 1, 0), TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF, BLACK_ARGB_PACKED_INT = 0xFF000000;
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
}
