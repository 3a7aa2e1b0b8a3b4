// Stand-in for AndEngine's IFont: only the size is kept.
package org.andengine.opengl.font;

public interface IFont {
	float getSize();
}
