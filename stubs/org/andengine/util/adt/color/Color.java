// Stand-in for AndEngine's Color: nothing is drawn, so a colour keeps none of its parts.
package org.andengine.util.adt.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), TRANSPARENT = new Color(0, 0, 0, 0);
	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	/**
	 * Keeps nothing; AndEngine's Color stores its components.
	 */
	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
	}
}
