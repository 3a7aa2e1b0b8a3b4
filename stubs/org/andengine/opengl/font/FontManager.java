// Stand-in for AndEngine's FontManager: nothing is rasterised, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
