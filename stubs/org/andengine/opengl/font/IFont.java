// Stand-in for AndEngine's IFont: a marker; nothing is rasterised.
package org.andengine.opengl.font;

public interface IFont {
}
